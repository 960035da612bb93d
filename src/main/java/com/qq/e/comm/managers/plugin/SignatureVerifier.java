/*
 * Checks that a file's contents match a signed digest. A single shared instance, built on first
 * access through the holder class, parses a built-in Base64 public key once. verifyFileSignature
 * hashes the file in chunks, turns the hash into text with NibbleEncoder and hands it to
 * verifySignature. verifySignature decrypts the Base64 signature with the public key and compares
 * the result to that text. Failures inside these steps, such as a missing file, a key that did not
 * load or a cipher error, end in false rather than an exception.
 */
package com.qq.e.comm.managers.plugin;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

class SignatureVerifier {

    private PublicKey publicKey;
    /**
     * This is false when key parsing failed, and verifySignature then rejects every signature.
     */
    private final boolean keyLoaded;

    /**
     * Cipher transformation name used to decrypt signatures.
     */
    private static final byte[] transformBytes = {82, 83, 65, 47, 69, 67, 66, 47, 80, 75, 67, 83, 49, 80, 97, 100, 100, 105, 110, 103};
    private static final String publicKey64 =  decrypt_string.decrypt(new int[]{4519,234,238,224,193,234,230,151,224,228,244,214,224,244,238,197,148,227,246,226,229,230,246,242,230,230,147,224,233,230,227,228,229,206,246,236,229,192,246,227,236,211,198,149,197,146,241,208,146,254,204,240,239,228,230,205,147,213,237,228,208,244,149,149,144,170,136,148,146,225,253,149,158,194,147,238,145,215,244,149,229,159,221,244,214,149,245,192,229,215,255,242,210,234,192,144,200,253,225,150,246,211,148,223,151,206,222,192,159,247,194,222,197,203,222,233,194,228,245,229,145,192,238,234,194,207,225,243,207,194,170,150,254,144,202,150,225,198,246,222,198,253,215,140,228,237,254,232,243,235,234,147,136,243,239,236,215,158,242,201,195,213,226,192,237,136,146,198,159,148,209,247,150,148,144,146,254,228,241,149,203,234,209,240,230,245,213,233,203,229,194,215,147,245,233,170,201,226,244,242,237,207,246,221,146,159,224,213,136,225,148,158,243,208,238,227,230,246,230,229});

    /**
     * The JVM initializes this nested class on the first access to INSTANCE, so the key is parsed
     * once, under the class-initialization lock.
     */
    final static class SingletonHolder {
        public final static SignatureVerifier INSTANCE = new SignatureVerifier();
    }

    private SignatureVerifier() {
        boolean _keyLoaded = false;
        try {
            // Any failure is swallowed, which leaves publicKey null and keyLoaded false.
            publicKey = parsePublicKey(publicKey64);
            _keyLoaded = true;
        } catch (Throwable e) {
        }
        this.keyLoaded = _keyLoaded;
    }
    /**
     * 获取公钥
     *
     * @param publicKey 密钥字符串（经过base64编码）
     */
    private PublicKey parsePublicKey(String publicKey)
            throws Exception {
        String algorithm = decrypt_string.decrypt(new int[]{23416,42,43,57});
        try {
            // The Base64 text is decoded into X.509 SubjectPublicKeyInfo bytes, which the key
            // factory turns into a public key.
            byte[] buffer = Base64.decode(publicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(
                    decrypt_string.decrypt(new int[]{8712,83944,84332,88479,85725}));
        } catch (InvalidKeySpecException e) {
            throw new Exception(
                    decrypt_string.decrypt(new int[]{63473,108189,90964,90287,105252}));
        } catch (NullPointerException e) {
            throw new Exception(
                    decrypt_string.decrypt(new int[]{26965,79929,130544,68645,68155,75631,70447}));
        }
    }


    /**
     * 验证文件签名.
     *
     * @param signature 签名字符串
     * @param file      文件
     * @return 是否验证通过
     */
    public boolean verifyFileSignature(String signature, File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        String fileDigest = null;
        if (file.exists()) {
            FileInputStream in = null;
            String digestAlgorithm = decrypt_string.decrypt(new int[]{47682,15,6,119});
            try {
                MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
                in = new FileInputStream(file);
                // The file is read in 16 KB chunks until read returns 0 or -1, so files of any
                // size are hashed without being loaded whole.
                byte[] buf = new byte[16 * 1024];
                int readBytes;
                while ((readBytes = in.read(buf)) > 0) {
                    digest.update(buf, 0, readBytes);
                }
                byte[] digestBytes = digest.digest();
                // Each digest byte becomes two table symbols, matching how PluginUtils.digestOf
                // encodes its digests.
                fileDigest = NibbleEncoder.encode(digestBytes);
            } catch (Exception e) {
            } finally {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        // When hashing failed, a fixed string is compared in place of a digest.
        if (fileDigest == null) {
            fileDigest = decrypt_string.decrypt(new int[]{63934});
        }
        return verifySignature(signature, fileDigest);
    }

    /**
     * verify signature
     *
     * @param signature sig
     */
    public boolean verifySignature(String signature, String expectedDigest) {
        String charset = decrypt_string.decrypt(new int[]{49077,224,225,243,152,141});

        // An empty expected digest is rejected before any cryptographic work.
        if (TextUtils.isEmpty(expectedDigest)) {
            return false;
        }
        if (!keyLoaded) {
            return false;
        }
        String decryptedDigest = null;
        if (publicKey != null) {
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            try {
                String transformedStr = new String(transformBytes, charset);
                Cipher cipher = Cipher.getInstance(transformedStr);
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                // The decrypted bytes are decoded with the same charset and trimmed, so
                // surrounding whitespace does not affect the match.
                decryptedDigest = new String(cipher.doFinal(signatureBytes), charset).trim();
            } catch (Throwable e) {
                // On any cipher failure decryptedDigest stays null, which makes the comparison
                // below fail.
                GDTLogger.d(decrypt_string.decrypt(new int[]{65404,57,14,14,19,14,43,20,21,16,25,42,25,14,21,26,5,47,21,27,50,29,8,9,14,25}));
            }
        }
        // equals is called on expectedDigest, which is known to be non-empty, so a null decrypted
        // value gives false instead of an exception.
        boolean res = expectedDigest.equals(decryptedDigest);
        // Both the expected and the decrypted value are logged at debug level along with the
        // result.
        GDTLogger.d(decrypt_string.decrypt(new int[]{5783,193,242,229,254,241,238,183,197,242,228,226,251,227}) + res + decrypt_string.decrypt(new int[]{51877,214,215,198,152}) + expectedDigest + decrypt_string.decrypt(new int[]{7302,166,160,166,242,231,244,225,227,242,187}) + decryptedDigest);

        return res;
    }
}
