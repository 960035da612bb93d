package com.valtevio.rhsdk.plugin;

import com.valtevio.rhsdk.UMengSDK;
import com.valtevio.rhsdk.YDSDK;

/**
 * Singleton facade over the analytics SDK: init starts it for the game Activity.
 */
public class YDAnalytics {
    private static YDAnalytics instance;

    public static YDAnalytics getInstance() {
        if (instance == null) {
            instance = new YDAnalytics();
        }
        return instance;
    }

    public void init() {
        UMengSDK.getInstance().initSDK(YDSDK.getInstance().getContext());
    }
}
