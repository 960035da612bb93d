package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's event agent (MobclickAgent). It keeps the signed-in profile
 * and the page mode; it sends nothing.
 */
public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL
    }

    public static PageMode pageMode;
    public static String profileProvider;
    public static String profileUserId;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onProfileSignIn(String provider, String userId) {
        profileProvider = provider;
        profileUserId = userId;
    }

    public static void onProfileSignOff() {
        profileProvider = null;
        profileUserId = null;
    }

    public static void onKillProcess(Context context) {
    }
}
