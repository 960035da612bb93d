package com.tencent.turingfd.sdk.ams.au;

/** The encoded request, or the code of the step that failed to make it. */
public class Hickory {
    public final int code;
    public final byte[] data;

    public Hickory(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    public static Hickory error(int code) {
        return new Hickory(code, null);
    }
}
