package com.tencent.turingfd.sdk.ams.au;

import java.security.MessageDigest;

public final class Lacerta {

    private Lacerta() {
    }

    /** The MD5 digest of the bytes (a certificate) as lowercase hex. */
    public static String encode(byte[] bytes) throws Exception {
        return Chestnut.encode(MessageDigest.getInstance("MD5").digest(bytes));
    }
}
