/*
 * Checks CleanMessageUtil's cache measuring and clearing over the internal and external cache
 * directories, and its byte formatting across units. A size is formatted in binary units with two
 * decimal places, and anything under 1024 bytes is shown as "0K".
 */
package com.melrobex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CleanMessageUtilTest {
    /**
     * The Robolectric application, whose cache directories are the ones measured and cleared.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a file of zero bytes of the given size, creating the directory and any missing
     * parents first.
     */
    private static File write(File dir, String name, int bytes) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void measuresAndClearsBothCaches() throws Exception {
        // Mounted so that the external cache directory exists and is counted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Placed one level down, so the file is counted only if the size walks nested directories.
        File nested = write(new File(app.getCacheDir(), "images"), "a.png", 1024);
        write(app.getExternalCacheDir(), "b.bin", 2048);
        // 1024 + 2048 = 3072 bytes, and 3072 / 1024 = 3.00 KB.
        assertEquals("3.00KB", CleanMessageUtil.getTotalCacheSize(app));

        // Clearing must remove the nested file as well as the top-level one.
        CleanMessageUtil.clearAllCache(app);
        assertFalse(nested.exists());
        // Nothing is left, and a total under 1024 bytes is formatted as "0K".
        assertEquals("0K", CleanMessageUtil.getTotalCacheSize(app));
    }

    @Test
    public void formatsEachUnit() {
        // 1023 is the largest value still below one kilobyte.
        assertEquals("0K", CleanMessageUtil.getFormatSize(1023));
        // 1536 / 1024 = 1.5, which is shown with two decimal places.
        assertEquals("1.50KB", CleanMessageUtil.getFormatSize(1536));
        assertEquals("1.50MB", CleanMessageUtil.getFormatSize(1.5 * 1024 * 1024));
        assertEquals("1.50GB", CleanMessageUtil.getFormatSize(1.5 * 1024 * 1024 * 1024));
        assertEquals("2.00TB", CleanMessageUtil.getFormatSize(2.0 * 1024 * 1024 * 1024 * 1024));
        // 1.005 KB becomes "1.01KB", so this half is rounded up at two decimal places.
        assertEquals("1.01KB", CleanMessageUtil.getFormatSize(1.005 * 1024));
    }
}
