/*
 * Stand-in for the Cocos2d-x engine's activity. There is no GL thread here, so work for it runs on
 * the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    /**
     * Cocos2d-x hands this runnable to its GL render thread instead.
     */
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
