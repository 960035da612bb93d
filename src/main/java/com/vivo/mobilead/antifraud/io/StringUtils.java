/*
 * Converts text to and from hex strings whose bytes have every bit inverted, and adds
 * null-tolerant text checks and random helpers. decode runs fromHex and then bitwiseNot, and
 * builds a String with the platform default charset. encode runs the same steps in reverse. All
 * methods are static and share no state.
 */
package com.vivo.mobilead.antifraud.io;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Locale;
import java.util.Random;

public final class StringUtils {

    /**
     * The input must have an even length and hold only hex digits; otherwise fromHex throws
     * StringIndexOutOfBoundsException or NumberFormatException.
     */
    public static String decode(String hex) {
        return new String(bitwiseNot(fromHex(hex)));
    }

    /**
     * 按位取反（打散字符)
     */
    private static byte[] bitwiseNot(byte[] input) {
        byte[] bs = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            // The byte is promoted to int, inverted, and cut back to its low 8 bits, so 0x41
            // becomes 0xBE.
            bs[i] = (byte) (~input[i]);
        }

        return bs;
    }

    private static String encode(String s) {
        byte[] buffer = bitwiseNot(s.getBytes());
        StringBuilder sb = new StringBuilder(buffer.length << 1);
        for (byte b : buffer) {
            int temp = (int) b;
            // Runs at most once because a byte is never below -128; for example, -66 becomes 190
            // and prints as "be".
            while (temp < 0) {
                temp += 256;
            }
            if (temp < 16) {
                sb.append(decrypt_string.decrypt(new int[]{34808, 200}));
            }

            sb.append(Integer.toString(temp, 16));
        }

        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        byte[] binary = hex.getBytes();
        byte[] out    = new byte[binary.length / 2];

        int n = binary.length;
        for (int i = 0; i < n; i += 2) {
            String item  = new String(binary, i, 2);
            // Each pair yields 0 to 255, and the byte cast wraps the upper half, so "ff" is stored
            // as -1.
            int    value = Integer.parseInt(item, 16);
            out[i / 2] = (byte) value;
        }

        return out;
    }

    private static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder(buffer.length << 1);
        for (byte b : buffer) {
            int temp = (int) b;
            while (temp < 0) {
                temp += 256;
            }
            if (temp < 16) {
                sb.append(decrypt_string.decrypt(new int[]{49494, 102}));
            }

            sb.append(Integer.toString(temp, 16));
        }

        return sb.toString();
    }

    private static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Null, "" and whitespace-only strings such as "   " all count as blank.
     */
    private static boolean isBlank(String str) {
        return isEmpty(trimToNull(str));
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    private static String orDefault(String str) {
        // A null input is replaced by a fixed decrypted constant, and any other value is returned
        // unchanged.
        return str != null ? str : decrypt_string.decrypt(new int[]{63217});
    }

    private static String trimToNull(String str) {
        if (str == null) {
            return null;
        }
        return str.trim();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean textEquals(String a, String b) {
        // Returns true when both arguments are null or both hold equal text.
        return TextUtils.equals(a, b);
    }

    /**
     * Produces n lowercase letters a to z from a new Random on each call; a negative n throws
     * NegativeArraySizeException.
     */
    private static String randomLetters(int n) {
        char[]         chs  = new char[n];
        final Random   rnd  = new Random();
        for (int i = 0; i < n; i++) {
            int v = rnd.nextInt(26);
            chs[i] = (char) ('a' + v);
        }

        return new String(chs);
    }

    public static String buildRequestId() {
        // The pattern receives the current epoch milliseconds and a random int from 0 to 99999.
        // The fixed Locale keeps the number formatting the same whatever the device's locale.
        return String.format(Locale.CHINA, decrypt_string.decrypt(new int[]{3016, 237, 172, 229, 237, 248, 253, 172}), System.currentTimeMillis(), new Random().nextInt(100 * 1000));
    }
}
