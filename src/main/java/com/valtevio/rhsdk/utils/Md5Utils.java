/*
 * Hashes a string with a MessageDigest named by decrypt_string, then writes each byte as a
 * two-character hex pair, putting a decrypted prefix before single-digit values. If the algorithm
 * is missing, it returns another decrypted string.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5Summary(String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{49386, 135, 142, 223}));

            // 将字符串转换成字节数组并计算摘要
            byte[] bytes = messageDigest.digest(key.getBytes());

            // 将字节数组转换成字符串格式，便于阅读
            StringBuffer buf = new StringBuffer();

            for (byte aByte : bytes) {
                // 每个字节转换为16进制形式的数字
                String hexString = Integer.toHexString(aByte & 0xFF);
                // 如果转换出来的数字长度为1，先追加前缀
                if (hexString.length() == 1) {
                    buf.append(decrypt_string.decrypt(new int[]{2665, 89}));
                }
                // 添加到字符串
                buf.append(hexString);
            }

            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // This is reached only after NoSuchAlgorithmException.
        return decrypt_string.decrypt(new int[]{31457});
    }
}
