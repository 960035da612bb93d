/*
 * Offers string and byte encryption and decryption entry points. Each forwards to
 * gdtadv.getobjresult or getVresult with a fixed integer id and the caller's argument. The class
 * also holds per-thread Cipher instances built from TRANSFORMATION and the bytes returned by
 * getKeyBytes. Giving each thread its own Cipher matters because a Cipher keeps state during an
 * operation and is not meant to be shared between threads.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import yaq.gdtadv;

public class CryptoUtil {

    private static final byte[] keyBytes;

    static {

        PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{52696, 171, 168, 185}), 0);
        // placeholder key bytes
        keyBytes = new byte[]{0, 0};
    }

    private static final ThreadLocal<Cipher> encryptCipher = new ThreadLocal<Cipher>() {
        @Override
        protected Cipher initialValue() {
            // Runs lazily on a thread's first get, not while the field is initialized, so
            // TRANSFORMATION, declared later, is already set by then.
            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                byte[] bytes = getKeyBytes();
                SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, decrypt_string.decrypt(new int[]{18291, 50, 54, 32}));
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
                return cipher;
            } catch (Exception ex) {
                // On failure the error is reported with encrypt=true and code 1, and null is
                // returned. ThreadLocal stores that null, so the same thread keeps getting null
                // and never retries.
                reportCipherError(true, 1, ex);
            }
            return null;
        }
    };
    private static final ThreadLocal<Cipher> decryptCipher = new DecryptCipher();
    /**
     * The full transformation string is assembled with String.format from two parts.
     */
    public static final String TRANSFORMATION = String.format(decrypt_string.decrypt(new int[]{57622, 87, 83, 69, 57, 51, 101, 57, 70, 93, 85, 69, 33, 70,
            119, 114, 114, 127, 120, 113}), decrypt_string.decrypt(new int[]{64183, 242, 244, 245}));
    public static final byte[] PUBLIC_KEY = Base64.decode(decrypt_string.decrypt(new int[]{64352, 84, 45, 83, 48, 16, 53, 35, 84, 54, 21, 81, 21, 45,
            16, 75, 57, 80, 45, 24, 4, 75, 22, 6, 3, 86, 22, 84, 7, 7, 42, 33, 41, 46, 6, 7, 52, 12, 40, 87, 84, 16,
            9, 19, 93}), Base64.DEFAULT);

    public static String decryptString(String encryptedString) throws DecryptException {
        return (String) gdtadv.getobjresult(398, 1, encryptedString);
    }

    private static byte[] decryptInternal(byte[] input) throws EncryptException {
        return (byte[]) gdtadv.getobjresult(401, 1, new Object[]{input});
    }

    public static String encryptString(String plainText) throws DecryptException {
        return (String) gdtadv.getobjresult(402, 1, plainText);
    }


    private static void reportCipherError(boolean encrypt, int errorCode, Exception ex) {
        gdtadv.getVresult(403, 1, encrypt, errorCode, ex);
    }

    private static byte[] getKeyBytes() {
        return (byte[]) gdtadv.getobjresult(404, 1);
    }

    private static byte[] encryptInternal(byte[] bs) throws EncryptException {
        return (byte[]) gdtadv.getobjresult(405, 1, new Object[]{bs});
    }

    public static byte[] decryptBytes(byte[] encryptedBytes) throws DecryptException {
        return (byte[]) gdtadv.getobjresult(406, 1, new Object[]{encryptedBytes});
    }

    public static byte[] encryptBytes(byte[] plainBytes) throws DecryptException {
        return (byte[]) gdtadv.getobjresult(407, 1, new Object[]{plainBytes});
    }

    private static byte[] hashBytes(byte[] plainBytes) {
        return (byte[]) gdtadv.getobjresult(408, 1, new Object[]{plainBytes});
    }

    private static byte[] digestBytes(byte[] plainBytes) {
        return (byte[]) gdtadv.getobjresult(409, 1, new Object[]{plainBytes});
    }

    /**
     * Checked exception that carries a message and a cause; the public encrypt methods declare it
     * as well as the decrypt methods.
     */
    public static class DecryptException extends Exception {

        public DecryptException(String msg, Throwable tr) {
            super(msg, tr);
        }
    }

    /**
     * Private checked exception declared only by the internal byte helpers.
     */
    private static class EncryptException extends Exception {

        public EncryptException(String msg, Throwable tr) {
            super(msg, tr);
        }
    }

    /**
     * Same as the encrypt ThreadLocal but initialized in DECRYPT_MODE, with failures reported as
     * encrypt=false, code 1. A null from a failure is likewise kept for that thread.
     */
    private static class DecryptCipher extends ThreadLocal<Cipher> {
        @Override
        protected Cipher initialValue() {
            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                byte[] bytes = getKeyBytes();
                SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, decrypt_string.decrypt(new int[]{46313, 168, 172, 186}));
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                return cipher;
            } catch (Exception ex) {
                reportCipherError(false, 1, ex);
            }
            return null;
        }
    }

}
