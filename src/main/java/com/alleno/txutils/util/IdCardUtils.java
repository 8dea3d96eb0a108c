/*
 * Static helpers that slice fixed positions of an 18-character ID number. A null value, or one of
 * any other length, gives "" or 0 instead of throwing.
 */
package com.alleno.txutils.util;

import java.util.Calendar;

/**
 * Reads the birthday and gender coded in an 18-digit ID card number.
 */
public class IdCardUtils {

    /**
     * "F" when the 17th digit is even (female), "M" when odd, "" for a number that is not 18 long.
     */
    public static String getGender(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return "";
        }
        // charAt(16) is the 17th character. Subtracting '0' gives its digit, for example '3' gives
        // 3, which is odd, so the result is "M".
        return (idCard.charAt(16) - '0') % 2 == 0 ? "F" : "M";
    }

    /**
     * yyyy-MM-dd from digits 7 to 14, or "" for a number that is not 18 long.
     */
    public static String getBirthday(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return "";
        }
        // Characters 6 to 13, for example 19900307, become 1990-03-07. The text is cut out as it
        // stands and not checked as a date.
        return idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
    }

    /**
     * Full years from the birthday to today, or 0 for a number that is not 18 long.
     */
    public static int getAge(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return 0;
        }
        // parseInt throws NumberFormatException if these positions are not digits. A final
        // character such as X is never parsed.
        int year = Integer.parseInt(idCard.substring(6, 10));
        // The month and day form one number, month*100+day, so 0307 is 307.
        int monthDay = Integer.parseInt(idCard.substring(10, 14));
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        // Today becomes the same kind of number, with MONTH counted from 0. Example: born
        // 1990-03-07 and today is 6 March 2024, so 306 < 307 and the age is 34 minus 1, which is
        // 33.
        if ((today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return age;
    }
}
