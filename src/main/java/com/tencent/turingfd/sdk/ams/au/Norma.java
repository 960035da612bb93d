package com.tencent.turingfd.sdk.ams.au;

/** A value from a Lyra provider, or the code of why there is none. */
public class Norma {
    public final int code;
    public final String value;

    public Norma(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public static Norma error(int code) {
        return new Norma(code, String.valueOf(code));
    }
}
