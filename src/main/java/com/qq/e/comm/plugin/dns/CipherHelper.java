/*
 * Converts between byte arrays and hexadecimal text, and hands string encryption and decryption to
 * gdtadv.getobjresult. toHex and fromHex are inverse directions of the same conversion, and
 * fromHex decodes through the hexDigitValues table, which accepts both upper- and lower-case
 * digits. encrypt and decrypt share no state with the hex helpers and just return what gdtadv
 * produces, cast to String.
 */
package com.qq.e.comm.plugin.dns;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import yaq.gdtadv;

class CipherHelper {

    /**
     * Maps each hex digit character to its 4-bit value. Upper- and lower-case letters map to the
     * same value, so 'b' and 'B' both give 11.
     */
    private static final Map<Character, Byte> hexDigitValues = new HashMap<Character, Byte>() {
        {
            put('0', (byte) 0);
            put('1', (byte) 1);
            put('2', (byte) 2);
            put('3', (byte) 3);
            put('4', (byte) 4);
            put('5', (byte) 5);
            put('6', (byte) 6);
            put('7', (byte) 7);
            put('8', (byte) 8);
            put('9', (byte) 9);
            put('A', (byte) 10);
            put('B', (byte) 11);
            put('C', (byte) 12);
            put('D', (byte) 13);
            put('E', (byte) 14);
            put('F', (byte) 15);
            put('a', (byte) 10);
            put('b', (byte) 11);
            put('c', (byte) 12);
            put('d', (byte) 13);
            put('e', (byte) 14);
            put('f', (byte) 15);
        }
    };

    private static final HashMap<String, Cipher> cipherCache = new HashMap<>();
    private static final HashMap<String, Cipher> cipherCacheAlt = new HashMap<>();

    /**
     * Passes 293, 1 and both arguments to gdtadv.getobjresult and casts the returned object to
     * String.
     */
    static String encrypt(String encryptkey, String plainText) throws Exception {
        return (String) gdtadv.getobjresult(293, 1, encryptkey, plainText);
    }

    private static String toHex(byte[] buf) { //字节数组转16进制字符串
        // A null or empty array returns a fixed decoded constant instead of building any text.
        if (buf == null || buf.length == 0) return decrypt_string.decrypt(new int[]{549});
        final String hexDigits = decrypt_string.decrypt(new int[]{60089, 137, 136, 139, 138, 141, 140, 143, 142, 129, 128, 248, 251, 250, 253, 252, 255});
        StringBuilder result = new StringBuilder(2 * buf.length);
        for (byte b : buf) {
            // Masking with 0x0f after the shift drops the sign extension of negative bytes. For
            // example, (byte) 0xAB gives index 10 for the high digit and 11 for the low digit.
            result.append(hexDigits.charAt((b >> 4) & 0x0f)).append(hexDigits.charAt(b & 0x0f));
        }
        return result.toString();
    }

    private static byte[] toBytes(String str) {
        // Encodes with the charset fixed in EncodingConstants, so the byte output does not depend
        // on the platform default.
        return str.getBytes(EncodingConstants.charset);
    }

    static String decrypt(String encrypt, String plainText) throws Exception {
        // Passes 294, 1 and both arguments to gdtadv.getobjresult and casts the returned object to
        // String.
        return (String) gdtadv.getobjresult(294, 1, encrypt, plainText);
    }

    private static byte[] fromHex(String hexString) { //16进制字符串转字节数组
        // Null or empty input returns null rather than an empty array.
        if (hexString == null || hexString.length() == 0) return null;
        // Each byte needs two characters, so an odd length cannot be decoded.
        if (hexString.length() % 2 != 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{35544, 177, 182, 174, 185, 180, 177, 188, 248, 176, 189, 160, 248, 189, 182, 187, 183, 188, 189, 188, 248, 171, 172, 170, 177, 182, 191}));
        }
        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0, j = 0; i < result.length; i++) {
            // A character that is not in hexDigitValues makes get return null, and unboxing that
            // null throws NullPointerException. For "ff", 15 << 4 = 240, which the cast turns into
            // -16, and OR-ing in 15 gives -1.
            byte value = (byte) (hexDigitValues.get(hexString.charAt(j++)) << 4);
            value |= hexDigitValues.get(hexString.charAt(j++));
            result[i] = value;
        }
        return result;
    }

}
