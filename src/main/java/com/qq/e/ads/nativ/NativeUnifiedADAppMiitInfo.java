package com.qq.e.ads.nativ;

/**
 * The app facts that a download ad shows before the download (name, author, version and so on).
 */
public class NativeUnifiedADAppMiitInfo {
}
