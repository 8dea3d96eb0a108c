/*
 * String helpers: checks for blank and "null" values, a dash placeholder for empty values, a
 * full-string regex match, and a JSON pretty-printer that adds line breaks and tab indents by
 * scanning characters.
 */
package com.alleno.txutils.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {


    private static int lastIndex = 0;
    private static int depth = 0;

    private static String indent(int number) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < number; i++) {
            result.append("\t");
        }
        return result.toString();
    }

    /**
     * 判断字符串是否为""或者 "null"
     *
     * @param value
     * @return
     */
    public static boolean isEmptyOrNull(String value) {
        // True for null, for "", and for the four-letter text "null".
        return TextUtils.isEmpty(value) || "null".equals(value);
    }

    /**
     * 格式化 Json
     *
     * @param json json字符串
     * @return 格式化的json字符串
     */
    public static String formatJson(String json) {
        // Tracks depth in number and indents by that many tabs after each newline; quotes are not
        // tracked, so braces and commas inside string values also break lines. Example: {"a":1}
        // becomes "{", a newline, a tab and "a":1, another newline, then "}".
        StringBuffer result = new StringBuffer();

        int number = 0;

        for (int i = 0; i < json.length(); i++) {
            char key = json.charAt(i);
            // number > 0 is tested first, so charAt is never reached while the buffer is still
            // empty.
            if (number > 0 && '\n' == result.charAt(result.length() - 1)) {
                result.append(indent(number));
            }
            switch (key) {
                case '{':
                case '[':
                    result.append(key + "\n");
                    number++;
                    break;
                case ',':
                    result.append(key + "\n");
                    break;
                case '}':
                case ']':
                    result.append("\n");
                    number--;
                    result.append(indent(number));
                    result.append(key);
                    break;
                default:
                    result.append(key);
                    break;
            }

        }
        return result.toString();
    }

    public static boolean matchesPattern(String number) {
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(number);

        return m.matches();
    }

    public static boolean isBlank(String message) {
        // Only spaces are stripped, so a string of tabs or newlines does not count as blank.
        return TextUtils.isEmpty(message) || (TextUtils.isEmpty(message.replace(" ", "")));
    }

    /**
     * 空字符串或无值的处理
     * @param value
     * @return
     */
    public static String valueOrDash(String value) {
        // Returns "--" for every value that isEmptyOrNull accepts.
        if (StringUtils.isEmptyOrNull(value)) {
            return "--";
        } else {
            return value;
        }
    }
}
