/*
 * A singleton that holds at most one pending callback between request and handleResult. A second
 * request made before the first result arrives replaces the stored callback. When every permission
 * is already held, the callback is answered at once, inside request, and no system prompt appears.
 */
package com.alleno.txutils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. The activity that asked forwards its onRequestPermissionsResult
 * to handleResult, which answers the pending callback: onDenied for each refused permission, or
 * onGranted when all were given.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 0x7e1;
    private static final PermissionManager instance = new PermissionManager();
    private PermissionCallback pendingCallback;

    public static PermissionManager getInstance() {
        return instance;
    }

    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        // Only the permissions not yet held are asked for. The system therefore sees, and
        // handleResult gets back, just this subset.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Nothing is missing, so the reply is given synchronously, and any stored pendingCallback
        // is left as it was.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // Stored before the prompt is requested, so the callback is in place whenever the
        // forwarded result comes back.
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void handleResult(String[] permissions, int[] grantResults) {
        PermissionCallback callback = pendingCallback;
        if (callback == null) {
            return;
        }
        // Cleared before any callback runs, so a callback may call request again without its new
        // callback being wiped. A second result for the same request finds null and is ignored.
        pendingCallback = null;
        // An empty result means the request was interrupted, which grants nothing.
        boolean granted = grantResults.length > 0;
        // Example: with grantResults [GRANTED, DENIED], onDenied is called for the second
        // permission and onGranted is not called. With [GRANTED, GRANTED], onGranted runs once.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // permissions[i] and grantResults[i] go together, so a denial names the exact
                // permission refused.
                callback.onDenied(permissions[i]);
            }
        }
        if (granted) {
            callback.onGranted();
        }
    }
}
