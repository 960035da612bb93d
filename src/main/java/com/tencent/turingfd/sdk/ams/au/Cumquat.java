package com.tencent.turingfd.sdk.ams.au;

/** The kernel's version. */
public final class Cumquat {

    private Cumquat() {
    }

    public static String collect() {
        return System.getProperty("os.version");
    }
}
