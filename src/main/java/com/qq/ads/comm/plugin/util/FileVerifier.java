package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import java.io.File;

/** Checks a downloaded file against the digest its config names. */
public class FileVerifier {
    private static final FileVerifier INSTANCE = new FileVerifier();

    public static FileVerifier getInstance() {
        return INSTANCE;
    }

    /** True only when the file's digest equals the expected one (case aside). */
    public boolean verify(String expectedDigest, File file) {
        return !TextUtils.isEmpty(expectedDigest) && file != null && file.exists()
                && expectedDigest.equalsIgnoreCase(DigestUtil.getFileDigest(file));
    }
}
