package com.qq.e.ads.dfa;

/**
 * A downloaded app that the SDK offers to install: what the app shows of it.
 */
public interface GDTApk {
    String getAppName();

    String getDesc();

    String getLogoUrl();

    String getPackageName();

    String getTitle();
}
