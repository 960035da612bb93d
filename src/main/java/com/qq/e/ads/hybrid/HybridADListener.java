package com.qq.e.ads.hybrid;

/** The host's listener for a hybrid ad page. */
public interface HybridADListener {
    /** The page's activity has been asked to open. */
    void onPageShow();
}
