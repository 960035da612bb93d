package com.tencent.turingfd.sdk.ams.au;

public final class Chestnut {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Chestnut() {
    }

    /** The bytes as lowercase hex; null for null. */
    public static String encode(byte[] bytes) {
        if (bytes == null) return null;
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
