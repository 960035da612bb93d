/*
 * Turns strings into Base64 ciphertext and back with a cipher keyed by the raw bytes of a caller's
 * key string, where the algorithm and transformation names come from decrypt_string.decrypt at run
 * time. encrypt and decrypt take an explicit IV. decryptLegacy runs without an IV and caches its
 * transformation name in a static field, which it gets by passing a decoded name through
 * xorString, which in turn calls xorBytes. Failures are logged or printed and become a null
 * result.
 */
package com.bytedance.sdk.component.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * Filled by decryptLegacy on its first successful call and reused afterward; a null or empty
     * value causes a recompute.
     */
    private static String cachedTransformation;

    /**
     * 加密后以 Base64 返回
     */
    public static String encrypt(String data, String iv, String secretKey) {
        String ALGORITHM = decrypt_string.decrypt(new int[]{52530, 115, 119, 97});
        String TRANSFORMATION = decrypt_string.decrypt(new int[]{39392, 161, 165, 179, 207, 163, 162, 163, 207, 176, 171, 163, 179, 213, 176, 129, 132, 132, 137, 142, 135});
        String ENCODING = decrypt_string.decrypt(new int[]{30882, 215, 214, 196, 143, 154});
        // This is built outside the try block, so a null secretKey or an empty key throws to the
        // caller instead of returning null. getBytes() uses the platform default charset, so the
        // key bytes depend on it.
        SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(), ALGORITHM);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));
            // Base64.DEFAULT inserts line breaks into long output; decrypt decodes with the same
            // flag, so the two match.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(ENCODING)), Base64.DEFAULT);
        } catch (Throwable e) {
            // Any failure inside the try, such as a bad IV length or a key the cipher rejects, is
            // logged and yields null.
            LogUtils.log(e.getMessage());
        }
        return null;
    }

    /**
     * 解密 Base64 编码的密文
     */
    public static String decrypt(String data, String iv, String secretKey) {
        // Null or empty input returns null before any decoding is tried.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        byte[] rawData;
        byte[] keyData;
        try {
            rawData = Base64.decode(data, Base64.DEFAULT);
            // The key bytes are taken inside the try, so here a null secretKey returns null rather
            // than throwing.
            keyData = secretKey.getBytes();
        } catch (Throwable e) {
            LogUtils.log(e.getMessage());
            return null;
        }

        String ALGORITHM = decrypt_string.decrypt(new int[]{15802, 251, 255, 233});
        SecretKeySpec secretKeySpec;
        try {
            secretKeySpec = new SecretKeySpec(keyData, ALGORITHM);
        } catch (Throwable e) {
            LogUtils.log(e.getMessage());
            return null;
        }

        String transformation = decrypt_string.decrypt(new int[]{37160, 105, 109, 123, 7, 107, 106, 107, 7, 120, 99, 107, 123, 29, 120, 73, 76, 76, 65, 70, 79});
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            byte[] ivData = iv.getBytes();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivData);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] ret = cipher.doFinal(rawData);
            // The plaintext is rebuilt with the platform default charset, while encrypt encodes
            // with an explicitly named one, so the text round-trips only where the two charsets
            // agree.
            return new String(ret);
        } catch (Throwable e) {
            LogUtils.log(e.getMessage());
        }
        return null;
    }

    @Deprecated
    public static String decryptLegacy(String data, String secretKey) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        byte[] rawData;
        byte[] keyData;
        try {
            rawData = Base64.decode(data, Base64.DEFAULT);
            keyData = secretKey.getBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        String ALGORITHM = decrypt_string.decrypt(new int[]{24199, 198, 194, 212});
        SecretKeySpec secretKeySpec;
        try {
            secretKeySpec = new SecretKeySpec(keyData, ALGORITHM);
            // Only the first successful call computes the name; later calls skip xorString and
            // reuse the cached string.
            if (TextUtils.isEmpty(cachedTransformation)) {
                cachedTransformation = xorString(decrypt_string.decrypt(new int[]{406, 215, 211, 197, 185, 213, 212, 213, 185, 198, 221, 213, 197, 163, 198, 247, 242, 242, 255, 248, 241}));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(cachedTransformation);
            // No IV is supplied, so this path works only with transformations that need none.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] ret = cipher.doFinal(rawData);
            return new String(ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用固定位置的数值对字符串的字节做异或
     *
     * @param src 源字符串
     * @return 异或后的字符串
     */
    public static String xorString(String src) {
        // keys has one slot per character and is zero except at positions 4 to 6, so only those
        // bytes change. A string shorter than seven characters makes these assignments throw
        // ArrayIndexOutOfBoundsException. For "abcdefg", byte 4 'e' ^ 6 becomes 'c', and ^1 turns
        // bytes 5 and 6 into 'g' and 'f', giving "abcdcgf".
        int[] keys = new int[src.length()];
        keys[4] = 6;
        keys[5] = 1;
        keys[6] = 1;
        return new String(xorBytes(src.getBytes(), keys));
    }

    /**
     * 字节数组异或
     *
     * @param src 源字节数组
     * @param key 异或所用的数组
     * @return 返回字节数组，参数为空时返回原数组
     */
    public static byte[] xorBytes(byte[] src, int[] key) {
        if (null == src || 0 == src.length || null == key || 0 == key.length) {
            // Null or empty arguments return the same src reference unchanged, not a copy.
            return src;
        }
        byte[] dst = new byte[src.length];
        for (int i = 0; i < src.length; i++) {
            // The key repeats by index modulo its length: with a 3-entry key, byte 3 uses key[0]
            // and byte 4 uses key[1]. Only the low 8 bits of each key value affect the result
            // after the cast.
            dst[i] = (byte) ((src[i]) ^ key[i % key.length]);
        }
        return dst;
    }


}
