/*
 * Keeps the activity it was given and starts the system app-details settings screen from it. The
 * package URI built from this app's package name opens that screen on this app rather than on the
 * list of apps.
 */
package com.alleno.dtrmyy_public.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system page where the user can change this app's permissions.
 */
public class PermissionSettings {
    private final Activity activity;

    public PermissionSettings(Activity activity) {
        this.activity = activity;
    }

    public void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
