/*
 * Checks under Robolectric that ToastTool.show cancels the toast it showed before, shows the
 * newest text, and shows it with the long duration.
 */
package com.melrobex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastToolTest {
    @Test
    public void aNewToastReplacesTheLast() {
        ToastTool.show(RuntimeEnvironment.getApplication(), "first");
        // The first toast is captured here, because the second call makes a new toast the latest
        // one.
        Toast first = ShadowToast.getLatestToast();
        ToastTool.show(RuntimeEnvironment.getApplication(), "second");
        assertTrue(shadowOf(first).isCancelled());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
