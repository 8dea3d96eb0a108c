/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null",
 * because Log does not accept a null message.
 */
package com.alleno.txutils.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "TxLogger";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
