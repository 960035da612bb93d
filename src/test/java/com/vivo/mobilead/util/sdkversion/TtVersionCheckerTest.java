package com.vivo.mobilead.util.sdkversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;

/**
 * vivo's checker reads the other ad SDK's version through TTAdSdk and wants one exact version,
 * which is a hidden string here, so the SDK's own version doesn't match it.
 */
public class TtVersionCheckerTest {

    @Test
    public void readsTheSdkVersionThroughTTAdSdk() {
        assertEquals("6.4.6.6", TTAdSdk.getAdManager().getSDKVersion());
        assertFalse(TtVersionChecker.isVersionMatch());
    }
}
