/*
 * Reduces a set of permission names to those the app does not hold, checking each one through the
 * Context. They are returned as an array in the order they were given, so an empty array means
 * none failed the check.
 */
package com.alleno.dtrmyy_public.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检测器，找出尚未授予的权限
 */

public class PermissionCheckHelper {

    private boolean isNotGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
            return true;
        }
        return false;
    }

    public String[] getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissionList = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            if (isNotGranted(context, permissions[i])) {
                deniedPermissionList.add(permissions[i]);
            }
        }

        // Sizing the array exactly lets toArray fill it in place. A permission listed twice in the
        // input and not granted appears twice in the result.
        String[] deniedPermissions = new String[deniedPermissionList.size()];
        deniedPermissionList.toArray(deniedPermissions);
        return deniedPermissions;
    }
}
