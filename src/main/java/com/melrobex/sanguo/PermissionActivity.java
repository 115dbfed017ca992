/*
 * Gates entry to the game on two runtime permissions. onCreate shows the layout and asks for the
 * whole array as soon as any one of them is missing; otherwise it goes straight on. The answer
 * callback goes on whatever the results say. Going on always means starting SGActivity and
 * finishing this screen.
 */
package com.melrobex.sanguo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.melrotro.hsw.R;

/**
 * Shows the permission screen and asks for what the game needs, then opens SGActivity, which
 * handles a refusal itself.
 */
public class PermissionActivity extends Activity {
    private static final String[] PERMISSIONS = { "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsw_permission_activity);
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission is enough to ask again for both, under request code 1.
                // The return stops the loop from sending a second request or starting the game
                // before the answer arrives.
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                return;
            }
        }
        startGame();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        startGame();
    }

    private void startGame() {
        startActivity(new Intent(this, SGActivity.class));
        // Finishing takes this screen off the back stack, so Back from the game does not come
        // here.
        finish();
    }
}
