/*
 * Checks SystemTool's helpers against a Robolectric device with mounted external storage. They
 * build game directories under external storage, read application meta-data with fallbacks, read
 * the version from the manifest, compute free space in bytes, and build the install intent for an
 * APK. Tests that need storage in another state change it within the test, since mountStorage
 * restores the mounted state before each one.
 */
package com.melrobex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class SystemToolTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() {
        // Runs before each test, so a test that unmounts storage affects only itself.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void gameDirectoryIsMadeUnderExternalStorage() {
        // Returned paths end with a separator, so this root is built with one too.
        String root = Environment.getExternalStorageDirectory() + File.separator;
        assertEquals(root + ".melrobex/", SystemTool.getGameExternalStorageDirectory(app, ".melrobex"));
        // A subdirectory name is appended, and the directory is created on disk.
        String save = SystemTool.getGameExternalStorageDirectory(app, ".melrobex", "save");
        assertEquals(root + ".melrobex/save/", save);
        assertTrue(new File(save).isDirectory());

        // Without mounted storage no path is returned, so callers must handle null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(SystemTool.getGameExternalStorageDirectory(app, ".melrobex", "save"));
    }

    @Test
    public void metaDataFallsBackToEmptyAndDbVersionToTheDate() throws Exception {
        // A key missing from the meta-data comes back as an empty string, not null.
        assertEquals("", SystemTool.getApplicationMetaDataFromAndroidManifestFile(app, "GAME_CHANNEL"));
        Calendar now = Calendar.getInstance();
        // the date as yyyymmdd, so the version never falls from one day to the next
        assertEquals(now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100
                + now.get(Calendar.DAY_OF_MONTH), SystemTool.getDBVersion(app, "DB_VERSION"));

        // Both value types are stored: the channel as a string and the DB version as an int.
        Bundle metaData = new Bundle();
        metaData.putString("GAME_CHANNEL", "qq");
        metaData.putInt("DB_VERSION", 7);
        // Robolectric's package info is changed in place, so the helpers read this bundle on their
        // next call.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("qq", SystemTool.getApplicationMetaDataFromAndroidManifestFile(app, "GAME_CHANNEL"));
        // With meta-data present, a key it lacks still falls back to an empty string.
        assertEquals("", SystemTool.getApplicationMetaDataFromAndroidManifestFile(app, "OTHER"));
        assertEquals(7, SystemTool.getDBVersion(app, "DB_VERSION"));
    }

    @Test
    public void versionComesFromTheManifest() throws Exception {
        // Both values come from the manifest of the test package.
        assertEquals(1, SystemTool.getVersionCode(app));
        assertEquals("1.0", SystemTool.getVersionName(app));
    }

    @Test
    public void freeSpaceIsCountedInLongAndZeroWithoutStorage() {
        // The arguments are the path, 2,000,000 total blocks, 1,000,000 free blocks and 1,000,000
        // available blocks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000000, 1000000, 1000000);
        // 1,000,000 blocks times the block size exceeds Integer.MAX_VALUE once a block is 2148
        // bytes or more, so the product has to be computed in long.
        assertEquals(1000000L * ShadowStatFs.BLOCK_SIZE, SystemTool.getFreeSpaceOnSd());
        // Read-only storage counts as having no free space, so 0 is returned.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertEquals(0, SystemTool.getFreeSpaceOnSd());
    }

    @Test
    public void installApkOpensTheFileOrThrowsWhenItIsMissing() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File apk = new File(app.getCacheDir(), "update.apk");
        // A missing file makes installApk throw FileNotFoundException before any intent is
        // started.
        assertThrows(FileNotFoundException.class, () -> SystemTool.installApk(activity, apk));
        assertTrue(apk.createNewFile());
        // Once the file exists, installApk starts an activity with an install intent.
        SystemTool.installApk(activity, apk);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // from Android 7 the installer gets a content URI that it may read, not a file URI
        assertEquals("content", intent.getData().getScheme());
        // The read grant is what lets the installer open the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
