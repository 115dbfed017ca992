/*
 * Stand-in for the channel SDK (QuickSDK), which no registry serves. Init succeeds a moment after
 * it is asked, on the main looper; the lifecycle calls have nothing to do here; exit is confirmed
 * at once.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    /**
     * This stub ignores productCode and productKey, so init never fails; QuickSDK checks them and
     * can answer through onFailed.
     */
    public void init(Activity activity, String productCode, String productKey) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().getInitNotifier().onSuccess();
            }
        }, 500);
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
