/*
 * Walks the app's start-up path under Robolectric, the way the launcher would, and prints each
 * step to stdout. It resolves the launcher activity from the manifest and lets its delayed
 * hand-off run. It then opens whichever activity each screen started next, granting the
 * permissions along the way. Finally it asks the game, as Lua would, whether the SDK is ready. The
 * assertions come last so that the whole path is printed even when one of them fails.
 */
package com.melrobex.sanguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the host does, from the launcher activity to the game, printing each step. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Every line carries a "[start]" prefix so the steps can be picked out of the test output.
     */
    private static void step(String text) {
        System.out.println("[start] " + text);
    }

    /**
     * Reads the next start from the application's queue, which holds starts made by any of the
     * activities, and records whether the opener finished.
     */
    private static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        step(from.getLocalClassName() + (from.isFinishing() ? " finishes" : " stays")
                + " and opens " + intent.getComponent().getShortClassName());
        return intent;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startsFromTheLauncherThroughThePermissionScreenToTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        step("application created: " + app.getClass().getName());
        // The launch intent comes from the manifest, so the test follows whatever activity is
        // declared as the launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from that intent, which is why the cast to an Activity
        // subclass is unchecked.
        Activity splash = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        step("launcher activity shown: " + splash.getLocalClassName());
        // Two seconds of looper time let the launcher's delayed start of the next screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        intent = nextStarted(splash);

        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, intent)
                .setup().get();
        // Records what the permission screen actually asked for; the array is compared with
        // GameProbe's list at the end.
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        step("permission screen shown, asks for " + Arrays.toString(asked) + "; the player allows");
        // Granted before the answer so that SGActivity, once opened, finds the permissions in
        // place.
        GameProbe.grantPermissions();
        permission.onRequestPermissionsResult(1, asked,
                new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
        intent = nextStarted(permission);

        SGActivity game = Robolectric.buildActivity(SGActivity.class, intent).setup().get();
        step("game created: " + game.getLocalClassName());
        // Handle 1 should be called with an empty string and then released once idle delivers the
        // init answer.
        SGActivity.sdkInitedCall(1);
        GameProbe.idle();
        step("Lua asked when the SDK is ready; the engine heard: " + GameProbe.lua());

        // Checked only after every step has been printed.
        assertTrue(app instanceof SGApplication);
        assertTrue(splash instanceof MySplashActivity);
        assertEquals(Arrays.asList(GameProbe.PERMISSIONS), Arrays.asList(asked));
        assertEquals(SGActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("callLuaFunctionWithString 1 ", "releaseLuaFunction 1"), GameProbe.lua());
    }
}
