/*
 * Hashes a string with a MessageDigest whose algorithm name is decoded at run time, and returns
 * the digest as lowercase hexadecimal text.
 */
package com.vivo.mobilead.network;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    public final static String toHexDigest(String source) throws NoSuchAlgorithmException {
        final char[] HEX_CHAR_ARRAY = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};

        byte[] sourceInByte = source.getBytes();
        MessageDigest digest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{16644, 73, 64, 49}));
        digest.update(sourceInByte);
        byte[] digested = digest.digest();
        int length = digested.length;
        char[] returnValue = new char[length * 2];
        int k = 0;
        for (int i = 0; i < length; i++) {
            byte bite = digested[i];
            // Each byte yields two characters, high nibble first, and the mask drops the sign bits
            // of the widened byte: 0xAB gives 'A' then 'B', lowercased to "ab".
            returnValue[k++] = HEX_CHAR_ARRAY[bite >>> 4 & 0x0f];
            returnValue[k++] = HEX_CHAR_ARRAY[bite & 0x0f];
        }
        return new String(returnValue).toLowerCase();
    }
}
