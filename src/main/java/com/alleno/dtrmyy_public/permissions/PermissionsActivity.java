/*
 * Runs a one-shot permission request. onCreate checks that the extra is present and reads it into
 * the permissions field. requestDeniedPermissions narrows the list to those still denied and asks
 * for them, or finishes at once when there is nothing to ask. onRequestPermissionsResult then
 * finishes the activity. No result data is set, so the starting code learns the outcome by
 * checking the permissions again after this activity closes.
 */
package com.alleno.dtrmyy_public.permissions;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

/**
 * Requests the permissions passed in the intent extra that are still denied,
 * then finishes itself.
 */

public class PermissionsActivity extends Activity {
    private String[] permissions = null;

    private void readPermissionsExtra() {
        // getStringArrayExtra returns null when the extra holds something other than a string
        // array. onCreate only checks that the extra exists, so such a value reaches the null
        // branch below and the activity finishes.
        permissions = getIntent().getStringArrayExtra("extra_permission");
    }

    private void requestDeniedPermissions(String[] permissions) {
        if (permissions != null && permissions.length >= 1) {

            // Below API 23, permissions are granted at install time, so there is nothing to
            // request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // This path does not call overridePendingTransition, so the normal exit animation
                // plays here.
                finish();
                return;
            }

            String[] denyPermissions = new PermissionCheckHelper().getDeniedPermissions(this, permissions);

            // Only permissions that are still denied are requested. If none remain, the activity
            // finishes immediately.
            if (denyPermissions.length > 0) {
                ActivityCompat.requestPermissions(this, denyPermissions, 101);
            } else {
                //finish self
                finish();
            }

        } else {
            // A null or empty array leaves nothing to request.
            finish();
            // A zero transition hides the exit animation.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting this activity without the "extra_permission" extra fails at once with an
        // exception.
        if (getIntent() == null || !getIntent().hasExtra("extra_permission")) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        readPermissionsExtra();
        requestDeniedPermissions(permissions);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed so the screen cannot be left while the permission request is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        // Keys other than back keep their normal handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 101 must match the request code used in requestDeniedPermissions. The activity finishes
        // whatever the user chose.
        if (requestCode == 101) {
            //finish self
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
