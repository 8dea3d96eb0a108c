/*
 * Receives the outcome of PermissionManager.request: onDenied once for each refused permission, or
 * onGranted when nothing was refused.
 */
package com.alleno.txutils.permission;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
