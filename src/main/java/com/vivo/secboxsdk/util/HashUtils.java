/*
 * Computes upper-case hex digests of files and byte arrays, checks strings and arrays for
 * emptiness, and reads class path entries out of the class loader's text form. Both hash methods
 * share toHex for formatting and log failures through SecLog, returning a fixed fallback string
 * instead of throwing.
 */
package com.vivo.secboxsdk.util;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * Parses the class loader's toString output: returns null if there is no loader or the marker
     * text is missing; otherwise it keeps the text from the marker on, removes a prefix and a
     * regex pattern, and splits the rest into entries.
     */
    public static String[] getClassPathEntries() {
        ClassLoader classLoader = HashUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        } else {
            String obj = classLoader.toString();
            int indexOf = obj.indexOf(decrypt_string.decrypt(new int[]{33891, 13, 2, 23, 10, 21, 6, 47, 10, 1, 17, 2, 17, 26, 39, 10, 17, 6, 0, 23, 12, 17, 10, 6, 16}));
            if (indexOf == -1) {
                return null;
            } else {
                return obj.substring(indexOf)
                        .replace(decrypt_string.decrypt(new int[]{38368, 142, 129, 148, 137, 150, 133, 172, 137, 130, 146, 129, 146, 153, 164, 137, 146, 133, 131, 148, 143, 146, 137, 133, 147, 221, 187}), decrypt_string.decrypt(new int[]{60312}))
                        .replaceAll(decrypt_string.decrypt(new int[]{17973, 104}), decrypt_string.decrypt(new int[]{60312}))
                        .split(decrypt_string.decrypt(new int[]{32061, 17}));
            }
        }
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyBytes(byte[] bArr) {
        return bArr == null || bArr.length == 0;
    }

    /**
     * Masking with 255 maps each signed byte to 0..255, so (byte) -1 gives 255, "ff" and finally
     * "FF" after upper-casing; one-character results, such as 10 giving "a", get a pad string
     * appended before them.
     */
    private static String toHex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            String hexString = Integer.toHexString(bArr[i] & 255);
            if (hexString.length() == 1) {
                stringBuffer.append(decrypt_string.decrypt(new int[]{62601, 185}));
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString().toUpperCase();
    }

    /**
     * Returns the fallback when the path is not a regular file or when any step throws; the stream
     * is closed in finally whatever happens, and a failed close is only logged.
     */
    public static String hashFile(File file) {
        String errorPrefix = decrypt_string.decrypt(new int[]{14763, 238, 217, 217, 196, 217, 145, 139});
        String SecLogTag = decrypt_string.decrypt(new int[]{32250, 137, 159, 153, 152, 149, 130});

        if (!file.isFile()) {
            return decrypt_string.decrypt(new int[]{7741});
        } else {
            int readCount = 0;
            FileInputStream fileInputStream = null;
            // The file is digested in 20480-byte chunks, so a 50000-byte file is read piece by
            // piece until read returns -1, never loaded whole.
            byte[] bArr = new byte[20480];
            MessageDigest instance;
            try {
                instance = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{49417, 90, 65, 72, 36, 59, 60, 63}));
                fileInputStream = new FileInputStream(file);
                while (true) {
                    readCount = fileInputStream.read(bArr);
                    if (readCount == -1) {
                        break;
                    }
                    // Only readCount bytes are fed, so a short final read does not include stale
                    // bytes left from the previous chunk.
                    instance.update(bArr, 0, readCount);
                }
            } catch (Exception ex) {
                SecLog.logErrorWithCause(SecLogTag, new StringBuilder(errorPrefix).append(ex.getMessage()).toString(), ex);
                return decrypt_string.decrypt(new int[]{7741});
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        SecLog.logErrorWithCause(SecLogTag, new StringBuilder(errorPrefix).append(e.getMessage()).toString(), e);
                    }
                }
            }
            // Reached only when the try block completed normally, so instance is always assigned
            // here.
            return toHex(instance.digest());
        }
    }

    /**
     * Digests the whole array in one update; any exception is logged and leaves digest null, which
     * selects the fallback string below.
     */
    public static String hashBytes(byte[] bArr) {
        byte[] digest;
        String SecLogTag = decrypt_string.decrypt(new int[]{49993, 58, 44, 42, 43, 38, 49});
        String str2 = decrypt_string.decrypt(new int[]{42793, 108, 91, 91, 70, 91, 19, 9});
        try {
            MessageDigest instance = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{3064, 171, 176, 185, 213, 202, 205, 206}));
            instance.update(bArr);
            digest = instance.digest();
        } catch (NoSuchAlgorithmException e) {
            SecLog.logErrorWithCause(SecLogTag, new StringBuilder(str2).append(e.getMessage()).toString(), e);
            digest = null;
        } catch (Exception e2) {
            SecLog.logErrorWithCause(SecLogTag, new StringBuilder(str2).append(e2.getMessage()).toString(), e2);
            digest = null;
        }
        if (digest != null) {
            return toHex(digest);
        }
        return decrypt_string.decrypt(new int[]{8018});
    }
}
