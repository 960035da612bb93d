package com.valtevio.rhsdk.utils;

/**
 * Base64 text of the SDK's keys and signatures, without line breaks.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * Accepts text with line breaks, as keys are often stored.
     */
    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
