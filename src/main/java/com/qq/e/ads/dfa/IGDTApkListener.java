package com.qq.e.ads.dfa;

import com.qq.e.comm.util.AdError;

/** Told by the SDK which downloaded app it offers to install, or why it offers none. */
public interface IGDTApkListener {
    void onApkLoad(GDTApk apk);

    void onError(AdError error);
}
