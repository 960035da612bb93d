package com.tencent.turingfd.sdk.ams.au;

/** A device id that Cherry read: code 0 with the value, or a failure code. */
public class Cantaloupe {
    public final int code;
    public final String value;

    public Cantaloupe(int code, String value) {
        this.code = code;
        this.value = value;
    }

    @Override
    public String toString() {
        return code + ":" + value;
    }
}
