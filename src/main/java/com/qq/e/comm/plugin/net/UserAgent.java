/*
 * Builds the User-Agent header value from three parts: a fixed base plus device system
 * information, an optional caller-supplied extra, and a suffix that embeds a JVM system property.
 * All parts are computed once when the class loads.
 */
package com.qq.e.comm.plugin.net;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DeviceUtil;

public class UserAgent {

    private static String baseUserAgent = decrypt_string.decrypt(new int[]{52819, 20, 23, 7, 30, 60, 49, 0, 23, 24})
            + DeviceUtil.getSystemInfo();
    private static String userAgentHeader = "User-Agent";
    private static String userAgentSuffix = decrypt_string.decrypt(new int[]{54934, 187, 205}) +
            System.getProperty(decrypt_string.decrypt(new int[]{59553, 201, 213, 213, 209, 143, 192, 198, 196, 207, 213}))
            + decrypt_string.decrypt(new int[]{28637, 128});

    public static String getUserAgent() {
        return baseUserAgent + userAgentSuffix;
    }

    /**
     * extra is placed between the base and the suffix, and nothing else in the value changes per
     * call.
     */
    public static String buildUserAgent(String extra) {
        return baseUserAgent + extra + userAgentSuffix;
    }

    public static String getUserAgentHeader() {
        return userAgentHeader;
    }

}
