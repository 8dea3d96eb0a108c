/*
 * Hashes the bytes of info with the MessageDigest named in getInstance and returns the digest as
 * lowercase hex, two characters per byte; on NoSuchAlgorithmException it returns an empty string.
 */
package com.alleno.txutils.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    // 计算摘要并转成十六进制字符串
    public static String hash(String info) {
        String result = new String();
        try {
            // 获取一个摘要对象
            MessageDigest md = MessageDigest.getInstance("");
            md.update(info.getBytes());
            byte[] digestBytes = md.digest();
            StringBuffer hexBuff = new StringBuffer("");
            for (int i = 0; i < digestBytes.length; i++) {
                //字节数组每个字节转换成十六进制
                int b=digestBytes[i];
                // Bytes are signed, so negative values are shifted into 0 to 255, and values below
                // 16 get a leading zero: byte -1 becomes 255, written "ff", and byte 10 becomes
                // "0a".
                if (b < 0) {
                    b =b+ 256;
                }
                if (b < 16) {
                    hexBuff.append("0");
                }
                hexBuff.append(Integer.toHexString(b));
            }
            result = hexBuff.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
