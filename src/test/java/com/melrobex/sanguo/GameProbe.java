/*
 * Helpers for Robolectric tests of the game that observe it from outside. They run the main
 * looper, grant the permissions SGActivity needs, read logged messages by tag, and catch a
 * System.exit without letting it end the JVM. lua() is a view of the logs under the engine
 * bridge's tag, so assertions made after idle() see what the posted work delivered.
 */
package com.melrobex.sanguo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the tests see of the game from outside: what reached Lua, and an exit of the process. */
public final class GameProbe {
    /**
     * Must match the array that SGActivity and PermissionActivity request, because tests grant,
     * deny and compare exactly these.
     */
    public static final String[] PERMISSIONS = { "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    /**
     * Extends SecurityException so that the manager can throw it from checkExit; it carries the
     * requested status back out through System.exit to exitStatus.
     */
    private static final class ExitRefused extends SecurityException {
        final int status;

        ExitRefused(int status) {
            this.status = status;
        }
    }

    /** Runs what is due on the main looper within a second: GL-thread work and the SDK's init answer. */
    public static void idle() {
        // idleFor, unlike idle, also runs messages posted with a delay of up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** The messages logged under a tag: the stand-ins log what they are given. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The calls that the engine stand-in logged, as "callLuaFunctionWithString 3 value" etc. */
    public static List<String> lua() {
        return logs("Cocos2dxLuaJavaBridge");
    }

    /**
     * Runs the action and what it posts to the main looper with System.exit refused, and gives the
     * status that an exit asked for, or null when none did.
     */
    public static Integer exitStatus(Runnable action) {
        // checkPermission is left empty so that every other check, including the one that lets the
        // manager be removed afterwards, passes; only exits are refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitRefused(status);
            }
        });
        try {
            action.run();
            // Running the looper catches exits that the action only posted.
            shadowOf(Looper.getMainLooper()).idle();
            // Reached only when nothing in the action or the looper asked to exit.
            return null;
        } catch (ExitRefused e) {
            return e.status;
        } finally {
            // Removed in every case, so later tests run without this manager.
            System.setSecurityManager(null);
        }
    }
}
