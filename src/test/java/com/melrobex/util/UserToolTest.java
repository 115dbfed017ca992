/*
 * Checks that UserTool.exitGame, called once an SGActivity is running, ends the process with
 * status 0, as GameProbe.exitStatus reports it.
 */
package com.melrobex.util;

import static org.junit.Assert.assertEquals;

import com.melrobex.sanguo.GameProbe;
import com.melrobex.sanguo.SGActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserToolTest {
    @Test
    public void exitGameEndsTheProcessThroughTheGameActivity() {
        Robolectric.setupActivity(SGActivity.class);
        assertEquals(Integer.valueOf(0), GameProbe.exitStatus(UserTool::exitGame));
    }
}
