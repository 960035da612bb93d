package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's entry (a third-party SDK): its version is the stand-in's own.
 */
public class KsAdSDK {

    public static String getSDKVersion() {
        return "stand-in";
    }
}
