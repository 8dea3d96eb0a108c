/*
 * Pins the input rules of ValidateUtils. A phone must be exactly eleven digits and start with 1. A
 * password must be six to twenty characters with no spaces or Chinese characters. Both checks
 * return false for null.
 */
package com.alleno.dtrmyy_public.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidateUtilsTest {

    @Test
    public void phoneIsElevenDigitsBeginningWithOne() {
        assertTrue(ValidateUtils.isValidPhone("13800138000"));
        assertFalse(ValidateUtils.isValidPhone("12345"));
        assertFalse(ValidateUtils.isValidPhone("23800138000"));
        // Twelve digits fail even though the first eleven would pass.
        assertFalse(ValidateUtils.isValidPhone("138001380001"));
        assertFalse(ValidateUtils.isValidPhone("1380013800a"));
        assertFalse(ValidateUtils.isValidPhone(null));
    }

    @Test
    public void passwordIsSixToTwentyWithoutSpacesOrChinese() {
        assertTrue(ValidateUtils.isValidPassword("123456"));
        // Exactly twenty characters, including _ and #, are accepted, so the upper limit is
        // inclusive; twenty-one fail.
        assertTrue(ValidateUtils.isValidPassword("Ab_#1234567890123456"));
        assertFalse(ValidateUtils.isValidPassword("12345"));
        assertFalse(ValidateUtils.isValidPassword("123456789012345678901"));
        assertFalse(ValidateUtils.isValidPassword("abc 123"));
        assertFalse(ValidateUtils.isValidPassword("密码abc123"));
        assertFalse(ValidateUtils.isValidPassword(null));
    }
}
