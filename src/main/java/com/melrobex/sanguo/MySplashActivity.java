/*
 * Once the QuickSDK splash stops, opens PermissionActivity on a white background and finishes
 * itself, so Back does not return here.
 */
package com.melrobex.sanguo;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class MySplashActivity extends QuickSdkSplashActivity {

    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this,PermissionActivity.class);
        startActivity(intent);

        finish();
    }
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
