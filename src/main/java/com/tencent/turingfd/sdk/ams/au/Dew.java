package com.tencent.turingfd.sdk.ams.au;

/**
 * The risk token and its result code. A code other than 0 is a failure with an empty token;
 * expireTime is in seconds since the epoch.
 */
public class Dew {
    public static final String EMPTY = "";
    public final int code;
    public final String token;
    public final long expireTime;
    public final String tag;
    public final String detail;
    public final String extra;
    public final String payload;
    public final int subCode;
    public final int stage;

    public static class Builder {
        public final int code;
        public long expireTime;
        public String token = EMPTY;
        public String tag = EMPTY;
        public String detail = EMPTY;
        public String extra = EMPTY;
        public String payload = EMPTY;

        public Builder(int code) {
            this.code = code;
        }
    }

    public Dew(int code, String token, int subCode, int stage) {
        this.code = code;
        this.token = token;
        this.expireTime = 0L;
        this.tag = EMPTY;
        this.detail = EMPTY;
        this.extra = EMPTY;
        this.payload = EMPTY;
        this.subCode = subCode;
        this.stage = stage;
    }

    public Dew(Builder builder) {
        this.code = builder.code;
        this.token = builder.token;
        this.expireTime = builder.expireTime;
        this.tag = builder.tag;
        this.detail = builder.detail;
        this.extra = builder.extra;
        this.payload = builder.payload;
        this.subCode = 0;
        this.stage = 0;
    }

    public static Dew withCode(int code) {
        return new Dew(code, EMPTY, 0, 0);
    }
}
