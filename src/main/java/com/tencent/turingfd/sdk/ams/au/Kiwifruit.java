package com.tencent.turingfd.sdk.ams.au;

/**
 * What the transport got back: code 0 with the reply's body, or a failure code with the HTTP
 * status or the reply's status as subCode and the stage that failed.
 */
public class Kiwifruit {
    public final int code;
    public final int subCode;
    public final int stage;
    public final byte[] body;

    public Kiwifruit(int code, int subCode, int stage, byte[] body) {
        this.code = code;
        this.subCode = subCode;
        this.stage = stage;
        this.body = body;
    }
}
