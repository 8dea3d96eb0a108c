/*
 * Static helpers that read facts about the installed app from its PackageManager entry.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * The installed versionCode, or 0 if the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 ask for no extra package details; only versionCode is read from the result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
