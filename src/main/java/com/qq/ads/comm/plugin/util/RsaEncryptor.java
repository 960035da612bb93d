/*
 * Encrypts a string with an RSA public key and returns the ciphertext as Base64 text.
 * encryptWithDefaultKey supplies an embedded key string. encrypt turns the content into bytes,
 * rsaEncrypt splits them into blocks and joins the encrypted blocks, and the result is
 * Base64-encoded without line breaks. Failures inside rsaEncrypt are logged and give an empty
 * string instead of an exception.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
    public static String encryptWithDefaultKey(String string) {
        // Key text in the form rsaEncrypt expects: Base64 of an X.509-encoded public key, decoded
        // at call time and passed straight to encrypt.
        String encode = decrypt_string.decrypt(new int[]{41488, 93, 89, 89, 82, 89, 122, 81, 94, 82, 119, 123, 97, 120, 123, 121, 87, 41, 103, 32, 82, 81, 65, 85, 86, 81, 81, 95, 83, 81, 65, 40, 81, 93, 89, 89, 82, 83, 119, 91, 83, 81, 65, 85, 81, 103, 36, 33, 120, 94, 82, 96, 120, 103, 81, 102, 102, 95, 90, 37, 66, 101, 106, 97, 33, 29, 85, 73, 104, 125, 91, 72, 93, 120, 34, 115, 66, 100, 104, 101, 41, 66, 99, 74, 91, 115, 85, 92, 117, 106, 96, 90, 120, 122, 73, 82, 33, 89, 118, 97, 120, 85, 41, 98, 82, 90, 86, 92, 34, 119, 104, 123, 39, 115, 114, 41, 87, 98, 106, 101, 113, 117, 101, 123, 72, 81, 92, 37, 101, 81, 29, 35, 100, 73, 85, 114, 74, 40, 97, 35, 127, 66, 85, 34, 118, 113, 66, 125, 124, 99, 83, 82, 105, 123, 100, 115, 118, 68, 38, 40, 126, 119, 99, 68, 123, 34, 113, 98, 97, 82, 117, 103, 82, 103, 115, 114, 119, 115, 122, 81, 64, 100, 63, 127, 126, 105, 67, 96, 99, 118, 41, 103, 91, 69, 119, 29, 85, 120, 98, 71, 127, 117, 66, 41, 34, 82, 64, 94, 83, 113, 70, 85, 71, 96, 82, 84, 97, 91, 115, 89, 119, 87, 84, 98, 63, 71, 36, 124, 96, 69, 40, 120, 125, 73, 41, 84, 73, 98, 102, 32, 82, 93, 40, 97, 96, 86, 73, 73, 84, 126, 98, 59, 81, 115, 98, 119, 66, 85, 114, 36, 29, 102, 64, 97, 59, 82, 32, 38, 87, 69, 103, 68, 92, 70, 120, 63, 94, 81, 81, 36, 81, 118, 114, 39, 66, 33, 116, 84, 96, 104, 101, 72, 68, 34, 83, 93, 118, 72, 63, 34, 102, 64, 119, 71, 71, 59, 87, 121, 97, 81, 124, 40, 114, 33, 65, 34, 83, 122, 87, 71, 92, 38, 64, 69, 63, 29, 125, 115, 122, 90, 69, 103, 67, 105, 115, 116, 99, 127, 66, 98, 59, 120, 70, 122, 89, 95, 93, 89, 125, 94, 96, 84, 116, 40, 125, 95, 94, 38, 106, 64, 99, 85, 115, 115, 90, 93, 83, 63, 59, 99, 98, 115, 66, 68, 122, 74, 126, 39, 40, 106, 94, 100, 84, 117, 93, 100, 73, 121, 95, 100, 29, 84, 103, 89, 84, 81, 65, 81, 82});
        return encrypt(string, encode);
    }

    public static String encrypt(String content, String secretKey) {
        // Uses the platform default charset; a null content throws here, before the try block.
        byte[] encrypted = content.getBytes();
        // Stays empty if encryption fails, so the Base64 result is then an empty string.
        byte[] encryptedData = new byte[0];
        try {
            encryptedData = rsaEncrypt(encrypted, secretKey);
        } catch (Exception e) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{63230, 172, 141, 159, 222, 155, 144, 157, 140, 135, 142, 138, 222, 155, 144, 157, 145, 139, 144, 138, 155, 140, 222, 155, 140, 140, 145, 140, 196, 222}) + e.getMessage(), new Object[0]);
        }
        String encryptedString = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        return encryptedString;
    }

    private static byte[] rsaEncrypt(byte[] data, String key) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        // The key text is Base64-decoded, parsed as an X.509 public-key spec, and then turned into
        // a PublicKey by the key factory.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{33427, 193, 192, 210}));
        PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
        Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{40241, 99, 98, 112, 30, 116, 114, 115, 30, 97, 122, 114, 98, 0, 97, 80, 85, 85, 88, 95, 86}));
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // Each doFinal call encrypts at most 245 input bytes and its output is appended; for
        // example, a 500-byte input is encrypted as blocks of 245, 245 and 10 bytes.
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > 245) {
                cache = cipher.doFinal(data, offSet, 245);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block count rather than advanced by the bytes
            // consumed; the two agree because every block except the last is exactly 245 bytes.
            offSet = i * 245;
        }
        // The output is the blocks' ciphertexts placed back to back, with no separators or length
        // fields, so a reader must know the size of each block's output.
        byte[] bytes = out.toByteArray();
        out.close();
        return bytes;
    }
}
