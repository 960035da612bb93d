/*
 * Turns a string into a hex digest: digestHex hashes the string's bytes with MessageDigest and
 * hands the raw digest to encodeHex, which checks for null and delegates to encodeHexRange over
 * the whole array, mapping each byte through a 16-entry character table.
 */
package com.bytedance.sdk.component.hash;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.util.Objects;

public class DigestUtils {
    /**
     * Indexed only by a nibble value from 0 to 15, so every lookup stays inside its 16 entries.
     */
    private static final char[] HEX_DIGITS = new char[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};

    // Returns null for null or empty input and on any failure.
    public static String digestHex(String s){
        try {
            if (s != null && s.length() != 0) {
                // The algorithm and charset names are resolved at run time; an unknown name throws
                // and the catch turns that into null.
                MessageDigest digest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{41578, 39, 46, 95}));
                digest.update(s.getBytes(decrypt_string.decrypt(new int[]{6246, 51, 50, 32, 75, 94})));
                return encodeHex(digest.digest());
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String encodeHex(byte[] bytes) {
        Objects.requireNonNull(bytes, decrypt_string.decrypt(new int[]{23092, 86, 77, 64, 81, 71, 20, 93, 71, 20, 90, 65, 88, 88}));
        return encodeHexRange(bytes, 0, bytes.length);
    }

    public static String encodeHexRange(byte[] bytes, int offset, int length) {
        Objects.requireNonNull(bytes, decrypt_string.decrypt(new int[]{4447, 61, 38, 43, 58, 44, 127, 54, 44, 127, 49, 42, 51, 51}));
        // Rejects a negative offset or a range running past the end, e.g. offset 2 with length 4
        // on a 5-byte array fails because 6 > 5.
        if (offset >= 0 && offset + length <= bytes.length) {
            // Output is exactly twice the input length, since length << 1 doubles it.
            char[] chars = new char[length << 1];
            int i = 0;

            // Two lowercase hex characters per byte, high nibble first.
            for(int pos = 0; i < length; ++i) {
                // Masking with 255 turns a signed byte such as -1 into 255, so value >> 4 gives 15
                // instead of a negative index.
                int value = bytes[i + offset] & 255;
                chars[pos++] = HEX_DIGITS[value >> 4];
                chars[pos++] = HEX_DIGITS[value & 15];
            }

            return new String(chars, 0, chars.length);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

}
