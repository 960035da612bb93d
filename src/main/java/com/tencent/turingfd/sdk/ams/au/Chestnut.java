package com.tencent.turingfd.sdk.ams.au;

public final class Chestnut {

    public static final char[] hexDigits = "0123456789abcdef".toCharArray();
    /** Build flags of the SDK; none is set in this build. */
    public static int flags = 0;

    private Chestnut() {
    }

    /** The bytes as lowercase hex; null for null. */
    public static String encode(byte[] bytes) {
        if (bytes == null) return null;
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = hexDigits[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = hexDigits[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /** The input with each occurrence of target replaced; null stays null. */
    public static String replaceAll(String target, String replacement, String input) {
        return input == null ? null : input.replace(target, replacement);
    }
}
