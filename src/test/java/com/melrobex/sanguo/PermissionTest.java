/*
 * Covers both ways into the game's permission flow. PermissionActivity passes straight through
 * when everything is granted. SGActivity handles a refusal with a dialog whose positive button
 * opens the app's system settings for a result and whose negative button exits. While permissions
 * stay refused, a Lua call to sdkInitedCall is held. Each return from settings checks the
 * permissions again and either shows a fresh dialog or releases the held call.
 */
package com.melrobex.sanguo;

import static com.melrobex.sanguo.GameProbe.PERMISSIONS;
import static com.melrobex.sanguo.GameProbe.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /** The game after the SDK's init, with both permissions refused. */
    private static SGActivity refused() {
        // No permissions are granted in this test, so the activity asks for them; idle delivers
        // the SDK's init answer.
        SGActivity game = Robolectric.setupActivity(SGActivity.class);
        GameProbe.idle();
        // Code 1 is the request code that onRequestPermissionsResult is answered with below.
        assertEquals(1, shadowOf(game).getLastRequestedPermission().requestCode);
        // Answering with two denials brings up the settings dialog.
        game.onRequestPermissionsResult(1, PERMISSIONS,
                new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
        return game;
    }

    @Test
    public void grantedPermissionScreenGoesStraightToTheGame() {
        GameProbe.grantPermissions();
        PermissionActivity screen = Robolectric.setupActivity(PermissionActivity.class);
        // No request is made when both permissions are already granted.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertEquals(SGActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusalOpensTheSettingsAndRechecksOnReturn() {
        SGActivity game = refused();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限设置", shadowOf(dialog).getTitle().toString());
        // Made while the permissions are refused, so it is held rather than answered.
        SGActivity.sdkInitedCall(31);
        // The positive button opens the settings screen; the looper then runs what the click
        // posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
        // Request code 1000 is the one that the return from settings is matched on.
        assertEquals(1000, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The data URI names this app's package, so settings opens on its own details page.
        assertEquals("package:com.melrotro.hsw", settings.intent.getDataString());

        // Permissions are still refused on return, whatever the result code, so a new dialog is
        // shown and call 31 stays held.
        shadowOf(game).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(lua().contains("callLuaFunctionWithString 31 "));

        // The permissions are now granted, and the return checks them again.
        GameProbe.grantPermissions();
        shadowOf(game).receiveResult(settings.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The held call is answered only after this return.
        assertTrue(lua().contains("callLuaFunctionWithString 31 "));
    }

    @Test
    public void exitButtonEndsTheGame() {
        SGActivity game = refused();
        // The negative button is clicked inside exitStatus so that its exit is caught rather than
        // ending the JVM.
        Integer status = GameProbe.exitStatus(() -> ShadowAlertDialog.getLatestAlertDialog()
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        assertEquals(Integer.valueOf(0), status);
        // The activity is finished before the process exits.
        assertTrue(game.isFinishing());
    }
}
