package com.vivo.mobilead.config.sdk;

/**
 * The number under which this SDK's own ads are told apart from other SDKs' in mediation results.
 */
public class SdkConfig {
    public static final Integer SDK_TYPE = 1;
}
