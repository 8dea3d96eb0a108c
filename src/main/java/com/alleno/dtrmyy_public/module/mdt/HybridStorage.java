/*
 * Static helpers keep string values in one app-private key-value store through Android
 * SharedPreferences, and each call looks the store up again from the given Context. Writes use
 * apply, so memory changes at once while the disk write runs in the background.
 */
package com.alleno.dtrmyy_public.module.mdt;

import android.content.Context;

import java.util.Map;

/**
 * Every method works on the same private preferences file, "hybrid_zz". clear removes every key
 * in it.
 */
public class HybridStorage {

    /**
     * An absent key returns the default given here, so it reads the same as a stored empty value.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences("hybrid_zz", Context.MODE_PRIVATE).getString(key, "");
    }

    public static Map<String, ?> getAll(Context context) {
        return context.getSharedPreferences("hybrid_zz", Context.MODE_PRIVATE).getAll();
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("hybrid_zz", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void clear(Context context) {
        context.getSharedPreferences("hybrid_zz", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
