/*
 * Checks that md5 returns the lower-case hex digest of the string's UTF-8 bytes.
 */
package com.alleno.txutils.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilsTest {

    @Test
    public void lowerCaseHexOfTheUtf8Bytes() {
        // The server keeps 123456 (the seed user's password) as this digest.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Utils.md5("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.md5(""));
        // Chinese characters make the encoding matter, since another charset gives other bytes and
        // another digest.
        assertEquals("a8105204604a0b11e916f3879aae3b0b", Md5Utils.md5("密码"));
    }
}
