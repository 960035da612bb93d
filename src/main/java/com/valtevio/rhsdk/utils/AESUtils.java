/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using the UTF-8 bytes of
 * the key string directly as the AES key. Ciphertext is carried as Base64 text, so
 * decrypt(encrypt(s, k), k) returns s. Neither method throws: any failure is printed and a fixed
 * fallback string is returned instead.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    /**
     * Both methods use this transformation, so text encrypted here can only be read back with the
     * same mode and padding.
     */
    private static String transformation = "AES/ECB/PKCS5Padding";

    /**
     * 加密
     *
     * @param str content
     * @param key  key
     * @return base64 格式的密文
     */
    public static String encrypt(String str, String key) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            // AES accepts only 16, 24 or 32 key bytes; any other UTF-8 length fails at cipher.init
            // and falls through to the fallback return.
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, decrypt_string.decrypt(new int[]{54421, 212, 208, 198}));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
            return Base64.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{20477});
    }

    /**
     * 解密
     *
     * @param str base64 格式的密文
     * @param key  key
     * @return 明文
     */
    public static String decrypt(String str, String key) {
        try {
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, decrypt_string.decrypt(new int[]{59099, 154, 158, 136}));
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // Malformed Base64, a wrong key or bad padding all raise exceptions that are caught
            // below.
            byte[] encrypted1 = Base64.decode(str);
            byte[] original = cipher.doFinal(encrypted1);
            return new String(original, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{41607});
    }

}
