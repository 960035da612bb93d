package com.valtevio.rhsdk.bean;

/**
 * Shared channel state. state: 1 not inited, 2 initing, 3 inited, 4 login failed or logged out,
 * 5 logging in, 6 logged in (VIVOSDK.isInited is state >= 3, isLogined state >= 6).
 */
public class UConfigs {
    public static int state = 0;
    public static int loginErrorNum = 0;
    public static boolean isHWNewLogin = false;
    /**
     * URL scheme that WebViewActivity hands to the system instead of loading.
     */
    public static String FLAG = "weixin://";
}
