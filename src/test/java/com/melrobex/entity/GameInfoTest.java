/*
 * Checks that the GameInfo singleton, once initialised with the test application and a directory
 * name, reports the channel, version code and name, device model, game name and a MAC address.
 */
package com.melrobex.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameInfoTest {
    @Test
    public void initGameInfoFillsTheDeviceAndPackageFacts() {
        GameInfo info = GameInfo.getInstance().initGameInfo(RuntimeEnvironment.getApplication(), ".melrobex");
        assertEquals("local", info.getGameChannel());
        assertEquals("1", info.getVersionCode());
        assertEquals("1.0", info.getVersionName());
        assertEquals(Build.MODEL, info.getModel());
        assertEquals("SanGuo", info.getGameName());
        // Only presence is checked for the MAC address, not a value.
        assertNotNull(info.getMacAddr());
    }
}
