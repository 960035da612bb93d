package com.bytedance.sdk.openadsdk.tools;

import com.bytedance.sdk.component.utils.LogUtils;

/**
 * The SDK's integration check for the app's developer: each check item's result (item 3 is the
 * manifest's provider) is written to the debug log under this class's tag.
 */
public final class AdCheckUtil {
    public static final String TAG = "AdCheck";

    private AdCheckUtil() {
    }

    public static void report(int item, String result) {
        LogUtils.info(TAG, item + ": " + result);
    }
}
