package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Stand-in for PatternLockView's utilities (not served).
 */
public class PatternLockUtils {

    /**
     * The dots' ids (row * 3 + column) in drawing order, e.g. "0124".
     */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        // The library builds each id from the view's dot count; this stub ignores view and uses
        // its fixed grid of 3.
        StringBuilder text = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            text.append(dot.getId());
        }
        return text.toString();
    }

    /**
     * SHA-1 of patternToString, as lower-case hex.
     */
    public static String patternToSha1(PatternLockView view, List<PatternLockView.Dot> pattern) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(patternToString(view, pattern).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
