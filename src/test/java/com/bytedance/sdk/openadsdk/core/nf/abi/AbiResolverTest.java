package com.bytedance.sdk.openadsdk.core.nf.abi;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbiResolverTest {

    /**
     * The ApplicationInfo field and the APK's library pattern are hidden names, so neither step
     * finds an ABI and the device's first supported ABI is the answer.
     */
    @Test
    public void fallsBackToTheDevicesFirstAbi() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        assertEquals(Build.SUPPORTED_ABIS[0], AbiResolver.getAbi());
    }
}
