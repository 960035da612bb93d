package com.vivo.secboxsdk.jni;

/**
 * The JNI bridge of the security box: AES with a caller's key and IV, and RSA wrapping of a
 * session key, both done by the native library SecBoxNative, loaded when the class is first used.
 */
public class SecBoxNative {

    static {
        System.loadLibrary("SecBoxNative");
    }

    public static native byte[] aesEncrypt(byte[] data, byte[] key, byte[] iv);

    public static native byte[] aesDecrypt(byte[] data, byte[] key, byte[] iv);

    public static native byte[] rsaEncrypt(byte[] key);
}
