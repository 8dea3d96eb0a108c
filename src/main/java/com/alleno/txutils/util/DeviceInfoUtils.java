/*
 * Static device lookups: the Android ID from secure settings, and the model and OS release strings
 * from Build. Each call reads the value again.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfoUtils {

    public static String getDeviceId(Context context) {
        // Read from secure settings. TestCustomApplication writes a value into this setting before
        // the app starts.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }
}
