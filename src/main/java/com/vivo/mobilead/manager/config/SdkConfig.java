package com.vivo.mobilead.manager.config;

/**
 * The number under which the com.qq.e SDK's ads are told apart from the other SDKs' in
 * mediation results and reports: 2, next to this SDK's 1 (config.sdk.SdkConfig.SDK_TYPE).
 */
public class SdkConfig {
    public static final Integer sourceId = 2;
}
