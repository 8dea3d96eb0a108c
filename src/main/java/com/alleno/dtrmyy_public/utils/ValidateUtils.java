/*
 * Plain string checks on phone numbers and passwords. Each check returns false for null instead of
 * throwing.
 */
package com.alleno.dtrmyy_public.utils;

import android.text.TextUtils;

public class ValidateUtils {

    /**
     * A mainland mobile number: 11 digits beginning with 1.
     */
    public static boolean isValidPhone(String phone) {
        // matches tests the whole string, so a number typed with spaces, dashes or a country
        // prefix fails; pass it through formatPhone first.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 6 to 20 characters, without spaces or Chinese characters.
     */
    public static boolean isValidPassword(String password) {
        // Length is counted in Java chars. Whitespace and the common CJK ideograph range are the
        // only characters refused.
        return password != null && password.matches("[^\\s\\u4e00-\\u9fa5]{6,20}");
    }

    /**
     * The number without the spaces and dashes it was typed or stored with.
     */
    public static String formatPhone(String phone) {
        // Null and empty input are returned as they are.
        return TextUtils.isEmpty(phone) ? phone : phone.replaceAll("[\\s-]", "");
    }
}
