package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertTrue;

import android.app.ApplicationPackageManager;
import android.content.pm.ProviderInfo;
import android.util.Log;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/** In a debug run, an app whose manifest declares another provider but not the SDK's is warned of it, by class name and by authority. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProviderCheckerTest.OneProviderPackageManager.class)
public class ProviderCheckerTest {
    /** Robolectric answers no provider list at all; a device lists the app's providers. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class OneProviderPackageManager extends ShadowApplicationPackageManager {
        @Implementation
        protected List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
            ProviderInfo other = new ProviderInfo();
            other.name = "com.example.OtherProvider";
            other.authority = "com.example.other";
            return Collections.singletonList(other);
        }
    }

    @After
    public void tearDown() {
        LogUtils.setLogListener(null);
    }

    @Test
    public void aMissingProviderIsWarnedOfInADebugRun() {
        final List<String> warnings = new ArrayList<>();
        LogUtils.setLogListener((priority, tag, msg) -> {
            if (priority == Log.WARN) {
                warnings.add(msg);
            }
        });
        LogUtils.openDebugLog();
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());

        ProviderChecker.checkManifest();

        assertTrue(warnings.toString(), warnings.contains(decrypt_string.decrypt(new int[]{41656, 111, 111, 115216, 118297, 116145, 78837,
                122326, 236, 236, 245, 205, 212, 204, 209, 232, 202, 215, 206, 209, 220, 221, 202, 89524, 76111, 127354, 74427, 114973,
                127965, 116543, 117467, 89524, 128670, 127137, 130505, 128629, 77268, 127406, 111, 111})));
        assertTrue(warnings.toString(), warnings.contains(decrypt_string.decrypt(new int[]{2912, 183, 183, 93128, 92097, 93289, 105005,
                95246, 52, 52, 38, 9, 12, 5, 48, 18, 15, 22, 9, 4, 5, 18, 128108, 98455, 88226, 101219, 92357, 88581, 93927, 90883,
                128108, 89926, 88441, 87057, 90029, 99340, 88182, 183, 183})));
    }
}
