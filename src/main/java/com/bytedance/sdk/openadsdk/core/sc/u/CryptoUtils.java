/*
 * Static helpers for keyed hashing, public-key encryption and symmetric encryption or decryption,
 * each taking its key material as a string. Algorithm and transformation names are stored encoded
 * and decoded on every call. hmacHex and rsaEncryptHex return hex from DigestUtils.encodeHex, or
 * null on failure. aesCrypt returns hex ciphertext or decrypted text, or a decoded fallback string
 * on failure. The only state the methods share is the fixed IV that aesCrypt uses.
 */
package com.bytedance.sdk.openadsdk.core.sc.u;

import android.util.Base64;

import com.common.decrypt_string;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * Built once from a decoded string using the platform default charset, and used as the IV for
     * every aesCrypt call.
     */
    private static final byte[] IV = decrypt_string.decrypt(new int[]{5541, 149, 149, 149, 149, 149, 149, 149, 149, 149, 149, 149, 149, 149, 149, 149, 149}).getBytes();

    /**
     * Key and content are both taken as UTF-8 bytes; only a missing algorithm or a rejected key
     * returns null, while a null argument throws out of the method.
     */
    public static String hmacHex(String content, String source) {
        String algorithm = decrypt_string.decrypt(new int[]{32403, 219, 254, 242, 240, 192, 219, 210, 162});
        try {
            byte[] key = source.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKey = new SecretKeySpec(key, algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(secretKey);
            byte[] contentBytes = content.getBytes(StandardCharsets.UTF_8);
            byte[] doFinal = mac.doFinal(contentBytes);
            return com.bytedance.sdk.component.hash.DigestUtils.encodeHex(doFinal);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * source must be Base64 of an X.509-encoded public key; a failure in decoding, key parsing or
     * encryption returns null, including content too long for the key and padding.
     */
    public static String rsaEncryptHex(byte[] content, String source) {
        byte[] dataBytes;
        try {
            dataBytes = Base64.decode(source, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
        String algorithm = decrypt_string.decrypt(new int[]{50276, 54, 55, 37});
        RSAPublicKey key;
        try {
            key = (RSAPublicKey) KeyFactory.getInstance(algorithm).generatePublic(new X509EncodedKeySpec(dataBytes));
        } catch (Exception e) {
            return null;
        }
        algorithm = decrypt_string.decrypt(new int[]{37341, 143, 142, 156, 242, 152, 158, 159, 242, 141, 150, 158, 142, 236, 141, 156, 153, 153, 148, 147, 154});
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return com.bytedance.sdk.component.hash.DigestUtils.encodeHex(cipher.doFinal(content));
        } catch (Exception e) {
        }
        return null;
    }

    public static String aesCrypt(boolean isEnc, byte[] data, String source) {
        // Unlike hmacHex, the key bytes use the platform default charset, and their length must be
        // one the cipher accepts or init throws and the fallback is returned.
        byte[] key = source.getBytes();
        String algorithm = decrypt_string.decrypt(new int[]{47697, 16, 20, 2});
        SecretKeySpec secretKey;
        try {
            // SecretKeySpec rejects null or empty key bytes with IllegalArgumentException, which
            // is caught here.
            secretKey = new SecretKeySpec(key, algorithm);
        } catch (Exception e) {
            return decrypt_string.decrypt(new int[]{64821});
        }
        algorithm = decrypt_string.decrypt(new int[]{19537, 16, 20, 2, 126, 18, 19, 18, 126, 1, 26, 18, 2, 100, 1, 48, 53, 53, 56, 63, 54});
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(IV);
            if (isEnc) {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            }
            byte[] doFinal = cipher.doFinal(data);
            // Encryption returns the ciphertext as hex, whereas decryption expects raw ciphertext
            // bytes in data and returns text decoded with the default charset.
            if (isEnc) {
                return com.bytedance.sdk.component.hash.DigestUtils.encodeHex(doFinal);
            } else {
                return new String(doFinal);
            }
        } catch (Exception e) {
        }
        // Any cipher failure returns the same fallback as an unusable key.
        return decrypt_string.decrypt(new int[]{64821});
    }

}
