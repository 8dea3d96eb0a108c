/*
 * Checks gender, birthday and age read from an 18-character ID number, and that short, empty or
 * null input gives an empty string or 0.
 */
package com.alleno.txutils.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class IdCardUtilsTest {

    @Test
    public void genderComesFromTheSeventeenthDigit() {
        // The seventeenth character here is 3, which is odd and gives M. In the next number it is
        // 2, which gives F. A 16-character number gives an empty string.
        assertEquals("M", IdCardUtils.getGender("320102199001011234"));
        assertEquals("F", IdCardUtils.getGender("11010519491231002X"));
        assertEquals("", IdCardUtils.getGender("3201021990010112"));
        assertEquals("", IdCardUtils.getGender(null));
    }

    @Test
    public void birthdayAndAge() {
        assertEquals("1949-12-31", IdCardUtils.getBirthday("11010519491231002X"));
        assertEquals("", IdCardUtils.getBirthday("123"));

        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR) - 30;
        // Born on 1 January exactly 30 years ago, the birthday has passed already, giving 30. Born
        // on 31 December, the age is 30 only on that last day and 29 before it.
        assertEquals(30, IdCardUtils.getAge("110105" + year + "0101002X"));
        boolean lastDayOfYear = today.get(Calendar.MONTH) == Calendar.DECEMBER && today.get(Calendar.DAY_OF_MONTH) == 31;
        assertEquals(lastDayOfYear ? 30 : 29, IdCardUtils.getAge("110105" + year + "1231002X"));
        assertEquals(0, IdCardUtils.getAge(""));
    }
}
