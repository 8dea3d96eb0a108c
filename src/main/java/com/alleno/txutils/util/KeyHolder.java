/*
 * Assembles the key string that DesUtil reads into defaultKey by concatenating literals, the salt,
 * the separator and the output of decodeString. Loading the class first loads the native library
 * KeyUtils.
 */
package com.alleno.txutils.util;

import android.text.TextUtils;

public class KeyHolder {
    public static String getSalt() {
        return "SALT_PLACEHOLDER";
    }

    public static String getSeparator() {
        return "&&";
    }

    public static String decodeString() {
        String str = "";
        char[] ca = str.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            // Each char is XORed with the same constant, so running the loop twice gives back the
            // input.
            ca[i] ^= (short) 20000;
        }
        return new String(ca);
    }

    static {
        System.loadLibrary("KeyUtils");
    }

    public static String getSecretKey() {
        return TextUtils.concat("ilove", getSalt(), getSeparator(), "ilove", decodeString()).toString();
    }

}
