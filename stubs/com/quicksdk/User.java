/*
 * Stand-in for the channel SDK (QuickSDK), which no registry serves. No sign-in service is here, so
 * login fails; logout succeeds; the reported role is logged under "User".
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        // Login fails at once here; QuickSDK first opens the channel's sign-in screen.
        QuickSDK.getInstance().getLoginNotifier().onFailed("no sign-in service", "-1");
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreateRole) {
        Log.i("User", "setGameRoleInfo " + isCreateRole + " " + info);
    }
}
