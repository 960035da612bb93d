package com.vivo.mobilead.manager.config;

/**
 * The number under which the GDT SDK's ads (com.qq.e) are told apart from the other SDKs' in
 * mediation results and reports. No file gives it; this build's own number, next to this SDK's 1
 * (config.sdk.SdkConfig.SDK_TYPE).
 */
public class SdkConfig {
    public static final Integer sourceId = 2;
}
