/*
 * Hashes a string with a MessageDigest and returns the digest as lowercase hex. md5 and sha each
 * pass an algorithm name from decrypt_string, and encrypt falls back to another when given a blank
 * one. The input is encoded in a named charset, and hex turns each byte into two digits. The
 * result is null for null or whitespace-only input, or when hashing throws.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class EncryptUtils {

    public static String md5(String srcString) {
        return encrypt(srcString, decrypt_string.decrypt(new int[]{41071, 2, 11, 90}));
    }

    public static String sha(String srcString) {
        return encrypt(srcString, decrypt_string.decrypt(new int[]{14417, 34, 57, 48}));
    }

    private static String encrypt(String srcString, String algorithm) {
        String result = null;
        // Null, empty or whitespace-only input skips hashing and returns null.
        if (srcString != null && srcString.trim().length() != 0) {
            if (algorithm == null || algorithm.trim().length() == 0) {
                algorithm = decrypt_string.decrypt(new int[]{1736, 133, 140, 253});
            }
            try {
                MessageDigest md = MessageDigest.getInstance(algorithm);
                // reset clears the new instance before the single update.
                md.reset();
                md.update(srcString.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{24382, 107, 106, 120, 19, 6}))));

                result = hex(md.digest());
            } catch (Exception e) {
                // On failure the exception is only printed, and result stays null.
                e.printStackTrace();
            }

        }

        return result;
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; ++i) {
            // OR-ing 0x100 forces three hex digits. Byte 0x0A gives "10a", then "0a", and byte -1
            // gives 255, then "1ff", then "ff".
            builder.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1, 3));
        }
        return builder.toString();
    }

}
