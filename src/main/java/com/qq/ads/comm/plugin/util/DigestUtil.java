/*
 * Computes a message digest over a file's bytes or a string's encoded bytes and turns the digest
 * into text. Both digest methods pass the raw digest to bytesToText, which converts each byte
 * through byteToText and the 16-entry lookup table. Failures are swallowed rather than thrown: a
 * file problem gives a fixed fallback string, and a string problem gives null or the unchanged
 * input.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtil {
    /**
     * Sixteen entries indexed 0 to 15; byteToText picks two of them per byte, so each byte always
     * becomes the concatenation of exactly two entries.
     */
    private static final String[] NIBBLE_TABLE = {decrypt_string.decrypt(new int[]{9615, 191}),
            decrypt_string.decrypt(new int[]{44213, 132}), decrypt_string.decrypt(new int[]{35032, 234}),
            decrypt_string.decrypt(new int[]{60188, 47}), decrypt_string.decrypt(new int[]{11729, 229}),
            decrypt_string.decrypt(new int[]{51200, 53}), decrypt_string.decrypt(new int[]{49609, 255}),
            decrypt_string.decrypt(new int[]{34052, 51}), decrypt_string.decrypt(new int[]{28401, 201}),
            decrypt_string.decrypt(new int[]{48875, 210}), decrypt_string.decrypt(new int[]{64520, 105}),
            decrypt_string.decrypt(new int[]{42122, 232}), decrypt_string.decrypt(new int[]{15019, 200}),
            decrypt_string.decrypt(new int[]{31397, 193}), decrypt_string.decrypt(new int[]{61745, 84}),
            decrypt_string.decrypt(new int[]{11550, 120})};

    private static String byteToText(byte value) {
        // Java bytes are signed, so negatives are shifted by 256 into 0..255; for example -1
        // becomes 255, which gives quotient 15 and remainder 15, and 58 gives 3 and 10, so both
        // are always valid table indexes.
        int n = value;
        if (n < 0) {
            n += 256;
        }
        int quotient = n / 16;
        int remainder = n % 16;
        return new StringBuilder()
                .append(NIBBLE_TABLE[quotient])
                .append(NIBBLE_TABLE[remainder])
                .toString();
    }

    public static String getFileDigest(File file) {
        // A null or missing file returns the same fallback string as a read or digest failure
        // below, so callers cannot tell these cases apart.
        if (file == null || !file.exists()) {
            return decrypt_string.decrypt(new int[]{55921});
        }

        FileInputStream fis = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{64092, 17, 24, 105}));
            fis = new FileInputStream(file);
            byte[] buffer = new byte[16384];
            int bytesRead;
            // Reads in 16 KB chunks and feeds only the bytes actually read; the loop ends when
            // read returns -1 at end of file.
            while ((bytesRead = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, bytesRead);
            }
            return bytesToText(digest.digest());
        } catch (Exception e) {
            return decrypt_string.decrypt(new int[]{55921});
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static String getStringDigest(String input) {
        String result = null;
        try {
            // A null input throws here and is caught, so null is returned; if the digest or
            // charset step fails instead, result still holds this copy, and the input text is
            // returned unchanged.
            result = new String(input);
            MessageDigest digest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{48156, 81, 88, 41}));
            result = bytesToText(digest.digest(result.getBytes(decrypt_string.decrypt(new int[]{7113, 156, 157, 143, 228, 241}))));
        } catch (Exception ignored) {
        }
        return result;
    }

    public static String bytesToText(byte[] bytes) {
        // An empty array yields an empty string; a null array throws.
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            text.append(byteToText(bytes[i]));
        }
        return text.toString();
    }

}
