/*
 * Checks a Base64 signature over raw bytes against a public key held as an encoded string in the
 * class, and reads a whole file into a byte array. verify rebuilds the key through PublicKeyParser
 * on every call, then runs initVerify, update and verify on a fresh Signature and returns that
 * result. Errors while decoding or parsing the key surface as exceptions rather than as false.
 * readFile shares no state with verify.
 */
package com.vivo.adloadsdk.security;

import android.util.Base64;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.Signature;

public class SignatureVerifier {

    /**
     * 用于验证签名的方法。
     *
     * @param data 待验证的数据。
     * @param signature 要验证的签名，格式为 Base64。
     * @return 如果验证成功则返回 true，否则返回 false。
     */
    public static boolean verify(byte[] data, String signature) throws Exception {
        // 从 PublicKeyParser 中获取公钥

        String publicKeyString = decrypt_string.decrypt(new int[]{31630, 195, 199, 199, 204, 199, 228, 207, 192, 204, 233, 229, 255, 230, 229, 231, 201, 183, 249, 190, 204, 207, 223, 203, 200, 207, 207, 193, 205, 207, 223, 182, 207, 195, 199, 199, 204, 205, 233, 197, 205, 207, 223, 203, 207, 253, 249, 191, 183, 188, 247, 220, 231, 224, 212, 220, 239, 222, 229, 200, 192, 194, 228, 195, 251, 193, 250, 229, 204, 227, 183, 217, 247, 189, 182, 232, 249, 218, 190, 215, 221, 225, 219, 232, 219, 253, 183, 192, 244, 161, 217, 212, 230, 252, 204, 202, 219, 223, 183, 190, 204, 198, 253, 204, 230, 228, 186, 182, 219, 225, 214, 192, 233, 227, 248, 202, 189, 190, 219, 189, 189, 221, 214, 216, 232, 218, 161, 247, 190, 203, 222, 201, 216, 198, 217, 207, 216, 190, 165, 207, 182, 221, 234, 237, 203, 212, 200, 216, 246, 229, 244, 224, 199, 184, 230, 237, 223, 189, 246, 188, 198, 237, 218, 188, 195, 189, 161, 182, 214, 185, 215, 161, 233, 222, 207, 233, 234, 192, 218, 200, 194, 184, 192, 219, 217, 200, 188, 212, 184, 249, 205, 216, 186, 185, 194, 189, 225, 183, 250, 201, 225, 190, 194, 215, 190, 215, 232, 229, 226, 220, 255, 185, 230, 205, 205, 221, 232, 246, 219, 161, 187, 248, 225, 255, 193, 212, 232, 236, 185, 202, 253, 161, 186, 232, 186, 255, 184, 236, 222, 216, 182, 225, 239, 239, 221, 182, 224, 234, 195, 226, 207, 225, 187, 247, 223, 233, 222, 239, 232, 192, 230, 246, 193, 190, 217, 202, 221, 185, 197, 232, 251, 183, 191, 232, 216, 232, 182, 204, 221, 198, 252, 193, 232, 200, 227, 192, 204, 214, 186, 185, 244, 195, 229, 187, 236, 185, 235, 212, 188, 226, 187, 199, 236, 239, 183, 255, 200, 203, 239, 190, 234, 185, 186, 250, 253, 237, 227, 196, 235, 227, 203, 239, 225, 201, 195, 204, 253, 221, 231, 198, 246, 247, 253, 215, 212, 237, 200, 225, 224, 184, 200, 192, 184, 186, 235, 236, 225, 244, 196, 188, 216, 222, 222, 254, 202, 237, 222, 217, 236, 253, 200, 184, 188, 189, 215, 229, 225, 183, 216, 232, 192, 195, 191, 224, 237, 254, 235, 187, 214, 233, 249, 218, 232, 184, 207, 216, 223, 199, 202, 207, 223, 207, 204});
        // Nothing is cached, so each verification repeats the Base64 decoding and KeyFactory
        // parsing of the same key.
        PublicKey publicKey = PublicKeyParser.parsePublicKey(publicKeyString);

        // 初始化签名验证对象
        Signature sig = Signature.getInstance(decrypt_string.decrypt(new int[]{32662, 197, 222, 215, 164, 163, 160, 225, 255, 226, 254, 196, 197, 215}));
        // initVerify must come before update, since update on an uninitialised Signature throws
        // SignatureException.
        sig.initVerify(publicKey);
        // The whole array goes in one update call; an empty array is accepted and the signature is
        // then checked over zero bytes.
        sig.update(data);

        // 对签名进行验证
        return sig.verify(Base64.decode(signature.getBytes(), Base64.DEFAULT));
    }

    /**
     * 读取文件内容。
     *
     * @param file 要读取的文件。
     * @return 文件内容的字节数组。
     * @throws IOException 如果读取过程中发生错误。
     */
    public static byte[] readFile(File file) throws IOException {
        // Try-with-resources closes both streams even when read throws.
        try (InputStream in = new FileInputStream(file); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // The 1024-byte buffer only limits each read; the whole file still ends up in memory.
            byte[] buffer = new byte[1024];
            int n;
            // read returns -1 at end of file and may fill fewer than 1024 bytes, so only the first
            // n bytes of the buffer are written out.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // An empty file yields a zero-length array.
            return out.toByteArray();
        }
    }
}
