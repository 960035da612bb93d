package com.qq.e.comm.plugin.adinfo;

/**
 * An ad that opens a landing page of its own: the full-screen ad's interface (its URL, landing
 * flags, pause and ready state). AdInfo2 answers the members that an implementer does not.
 */
public interface AdLifecycle {
    String getLandingUrl();

    AdInfo2 getAdInfo();

    String getPackageName();

    int getProductType();

    boolean isLandingForced();

    boolean isDidMissing();

    boolean isPaused();

    boolean isReady();

    boolean isInvalid();

    boolean isSupported();
}
