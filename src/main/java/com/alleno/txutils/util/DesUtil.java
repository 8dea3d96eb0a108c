/*
 * Triple-DES string encryption: encrypt shapes the key with buildKey, encrypts the
 * platform-charset bytes with a DESede Cipher and Base64-encodes the result, and decrypt reverses
 * those steps. The Default variants use defaultKey, which is built once when the class loads.
 * Cipher.getInstance("DESede") takes the provider's default mode and padding, so both directions
 * depend on the same provider defaults.
 */
package com.alleno.txutils.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据加解密工具类
 */
public class DesUtil {


    static String defaultKey = KeyHolder.getSecretKey();

    /**
     * 加密
     * @param str 加密内容
     * @param key 秘钥
     * @return 加密内容
     */
    public static String encrypt(String str, String key) {
        // 加密
        return new String(base64Encode(desEncrypt(buildKey(key)
                .getBytes(), str.getBytes())));
    }

    public static String encryptDefault(String str) {
        return encrypt(str, defaultKey);
    }

    /**
     * Returns 24 characters whenever defaultKey has at least 24: a longer key is cut to its first
     * 24, and a shorter one is left-padded with the start of defaultKey. Example: key "abc" gives
     * the first 21 characters of defaultKey followed by "abc", and a null key becomes the
     * four-character "null" through the + "" step.
     */
    public static String buildKey(String key) {
        String result = defaultKey;
        key = key + "";
        if (key.length() > 24) {
            key = key.substring(0, 24);
        }
        if (key.length() < 24) {
            result = result.substring(0, 24 - key.length()) + key;
        }else{
            result = key;
        }
        return result;
    }

    /*
     * 加密
     *
     * @param key byte[]
     *
     * @param src byte[]
     *
     * @return byte[]
     */
    @SuppressLint("TrulyRandom")
    public static byte[] desEncrypt(byte[] key, byte[] src) {
        try {
            // The 24 characters give the 24-byte DESede key only when each one encodes to a single
            // byte in the platform charset.
            SecretKey deskey = new SecretKeySpec(key, "DESede");
            // 加密
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, deskey);
            return cipher.doFinal(src);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Any failure is printed and reported as null rather than thrown.
        return null;
    }

    /*
     * base64 编码
     *
     * @param input byte[]
     *
     * @return byte[]
     */
    public static byte[] base64Encode(byte[] input) {
        return Base64.encode(input, Base64.DEFAULT);
    }

    /*
     * base64 解码
     *
     * @param input byte[]
     *
     * @return byte[]
     */
    public static byte[] base64Decode(byte[] input) {
        return Base64.decode(input, Base64.DEFAULT);
    }

    /*
     * 解密
     *
     * @param key byte[]
     *
     * @param src byte[]
     *
     * @return byte[]
     */
    public static byte[] desDecrypt(byte[] key, byte[] src) {
        try {
            SecretKey deskey = new SecretKeySpec(key, "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, deskey);
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String decrypt(String encodeStr, String key) {
        // A null from desDecrypt makes new String throw NullPointerException, and malformed Base64
        // makes Base64.decode throw IllegalArgumentException; both are caught, so the input comes
        // back unchanged.
        try {
            // 解密
            encodeStr = new String(desDecrypt(buildKey(key).getBytes(), base64Decode(encodeStr.getBytes())));
        } catch (NullPointerException e) {
            // 解密失败时返回原文
        } catch (IllegalArgumentException e) {
            // 解密失败时返回原文
        }
        return encodeStr;
    }

    public static String decryptDefault(String encodeStr) {
        // Null and empty input both return "" without touching the cipher.
        if (!TextUtils.isEmpty(encodeStr)) {
            return decrypt(encodeStr, defaultKey);
        } else {
            return "";
        }
    }
}
