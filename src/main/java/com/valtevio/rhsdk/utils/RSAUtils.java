/*
 * Generates RSA key pairs, exports them as Base64 text, and signs or verifies strings with them.
 * The two getters read keys from the map that generateKeys fills. Their Base64 output is the key
 * text that sign and verify take: PKCS#8 for the private key, X.509 for the public one. Every
 * algorithm name and map key comes from decrypt_string.decrypt on a fixed int array. sign and
 * verify catch all their own failures, print the stack trace, and return null or false.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public class RSAUtils {
    /**
     * 密钥算法 RSA 。
     */
    public static final String KEY_ALGORITHM = "RSA";

    /**
     * 签名算法 。
     */
    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";

    /**
     * 获取公钥的 key 。
     */
    private static final String PUBLIC_KEY = "RSAPublicKey";

    /**
     * 获取私钥的 key 。
     */
    private static final String PRIVATE_KEY = "RSAPrivateKey";

    /**
     * 生成密钥对 。
     *
     * @return 返回密钥对 Map 。
     */
    public static Map<String, Object> generateKeys() throws Exception {

        // The pair is 2048-bit, and the casts below throw ClassCastException unless the generator
        // yields RSA keys.
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(decrypt_string.decrypt(new int[]{57758, 204, 205, 223}));
        keyPairGenerator.initialize(2048);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        // Capacity 2 fits the two entries. The getters must look keys up with strings equal to the
        // ones decoded here, or they get null.
        Map<String, Object> keyMap = new HashMap<>(2);
        keyMap.put(decrypt_string.decrypt(new int[]{14099, 65, 64, 82, 67, 102, 113, 127, 122, 112, 88, 118, 106}), publicKey);
        keyMap.put(decrypt_string.decrypt(new int[]{7762, 0, 1, 19, 2, 32, 59, 36, 51, 38, 55, 25, 55, 43}), privateKey);
        return keyMap;
    }

    /**
     * 验证签名 。
     *
     * @param content            明文 。
     * @param signatureStr       签名 。
     * @param appPublicKeyBase64 公钥 。
     * @param charset            字符编码 。
     * @return 返回是否验证通过 。
     */
    public static boolean verify(String content, String signatureStr, String appPublicKeyBase64, String charset) {

        String keyAlgorithm = decrypt_string.decrypt(new int[]{56027, 137, 136, 154});
        PublicKey publicKey;

        // Bad Base64 or bytes that are not an X.509 public key end here with false, the same
        // result as a wrong signature.
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
            byte[] encodedKey = Base64.decode(appPublicKeyBase64);
            publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        String signatureAlgorithm = decrypt_string.decrypt(new int[]{7001, 20, 29, 108, 46, 48, 45, 49, 11, 10, 24});
        try {
            Signature signature = Signature.getInstance(signatureAlgorithm);
            signature.initVerify(publicKey);
            // The signer must encode content with the same charset, or the bytes differ and
            // verification fails. A null content or an unknown charset throws, and the catch turns
            // that into false.
            signature.update(content.getBytes(charset));

            // A well-formed signature that does not match returns false. Malformed signature bytes
            // throw and are caught below.
            return signature.verify(Base64.decode(signatureStr));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 签名 。
     *
     * @param content           待签名的明文 。
     * @param appPrivateKey_PCS 私钥 PCS8 格式 。
     * @param charset           字符编码 。
     * @return 返回经过签名的字符串 。
     */
    public static String sign(String content, String appPrivateKey_PCS, String charset) {

        // Decoding, key parsing and signing each return null on failure, so a caller cannot tell
        // which step failed.
        PKCS8EncodedKeySpec priPKCS8;

        try {
            priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(appPrivateKey_PCS));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        String keyAlgorithm = decrypt_string.decrypt(new int[]{32255, 173, 172, 190});
        PrivateKey privateKey;

        try {
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
            privateKey = keyFactory.generatePrivate(priPKCS8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        String signatureAlgorithm = decrypt_string.decrypt(new int[]{22427, 214, 223, 174, 236, 242, 239, 243, 201, 200, 218});
        try {
            Signature signature = Signature.getInstance(signatureAlgorithm);
            signature.initSign(privateKey);
            signature.update(content.getBytes(charset));
            // The raw signature bytes are Base64-encoded, the form verify decodes.
            return Base64.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 取出私钥 。
     *
     * @param keyMap 密钥对 。
     * @return 返回私钥 。
     * @throws Exception
     */
    public static String getPrivateKey(Map<String, Object> keyMap) throws Exception {
        // A missing entry gives null, and the getEncoded call then throws NullPointerException,
        // which this method passes on to the caller.
        Key key = (Key) keyMap.get(decrypt_string.decrypt(new int[]{60743, 21, 20, 6, 23, 53, 46, 49, 38, 51,
                34, 12, 34, 62}));
        // An RSA private key encodes as PKCS#8, so this text can be passed straight to sign.
        return Base64.encode(key.getEncoded());
    }

    /**
     * 取出公钥 。
     *
     * @param keyMap 密钥对 。
     * @return 返回公钥 。
     * @throws Exception
     */
    public static String getPublicKey(Map<String, Object> keyMap) throws Exception {
        Key key = (Key) keyMap.get(decrypt_string.decrypt(new int[]{6876, 142, 143, 157, 140, 169, 190, 176,
                181, 191, 151, 185, 165}));
        // An RSA public key encodes as X.509, the form verify parses.
        return Base64.encode(key.getEncoded());
    }
}
