/*
 * Formats and parses dates with a new SimpleDateFormat on each call. SimpleDateFormat is not
 * thread-safe, and no instance is shared here. Locale.CHINA fixes the locale used for any month or
 * weekday names in a pattern.
 */
package com.alleno.dtrmyy_public.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date) {
        return format(date, DATE_PATTERN);
    }

    public static String formatNow(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * Reads a yyyy-MM-dd date; null when the text is not one.
     */
    public static Date parseDate(String text) {
        try {
            // The parser is lenient by default and reads only a leading match, so a month of 13
            // rolls into the next year and trailing text is ignored. A null text throws
            // NullPointerException, which is not caught.
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
