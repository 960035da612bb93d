package com.tencent.turingfd.sdk.ams.au;

/** The mode that the request is encoded and the reply decoded in (0: the default). */
public final class Date {
    public static int mode = 0;

    private Date() {
    }
}
