/*
 * Hashes strings into uppercase hex text using one MessageDigest created when the class loads. If
 * the algorithm is not available, or the input is empty, hash returns a fixed fallback string
 * instead of a digest. Calls to the shared digest are locked on the class, and toHex turns the raw
 * bytes into two characters per byte.
 */
package com.bykv.vk.openvk.component.video.api.log;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    private static final MessageDigest digest = createDigest();

    private HashUtils() {
    }

    /**
     * Returns null if the platform lacks the algorithm; hash checks for that null before every
     * use.
     */
    private static MessageDigest createDigest() {
        String decrypt = decrypt_string.decrypt(new int[]{});
        try {
            return MessageDigest.getInstance(decrypt);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String hash(String content) {
        if (digest == null || TextUtils.isEmpty(content)) {
            return decrypt_string.decrypt(new int[]{});
        }
        byte[] data = content.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{})));
        byte[] digestResult;
        // One MessageDigest instance is shared by all callers, and digest() both finishes and
        // resets it, so the lock stops concurrent calls from mixing their input.
        synchronized (HashUtils.class) {
            digestResult = digest.digest(data);
        }
        return toHex(digestResult);
    }

    private static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'
    };

    /**
     * Returns null for a null or empty array; otherwise the string is twice the array's length.
     */
    public static String toHex(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        char[] out = new char[data.length << 1];

        for (int i = 0, j = 0; i < data.length; i++) {
            // The mask works on the byte widened to int, so a negative byte still yields 0 to 15;
            // for example, byte -1 gives 0xF0 >> 4 = 15 ('F') here and 0x0F ('F') below, giving
            // "FF".
            out[j++] = hexDigits[(0xF0 & data[i]) >> 4];
            out[j++] = hexDigits[0x0F & data[i]];
        }
        return new String(out);
    }
}
