package com.qq.e.comm.plugin.crash;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a crash report for upload with AES under a key made from the app id (its MD5), so the
 * crash server, which knows the app, can read it. Null when encryption fails.
 */
public class DataEncryptor {

    public static byte[] encrypt(byte[] data) {
        try {
            byte[] key = MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(SdkEnvironment.getAppId()).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
