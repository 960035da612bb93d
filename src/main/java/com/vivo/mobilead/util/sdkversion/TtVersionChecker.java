/*
 * Returns whether the version from TTAdSdk's ad manager equals one fixed expected version, which
 * is decoded on each call.
 */
package com.vivo.mobilead.util.sdkversion;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.common.decrypt_string;

public class TtVersionChecker {

    public static boolean isVersionMatch() {
        String version = TTAdSdk.getAdManager().getSDKVersion();
        String matchVersion = decrypt_string.decrypt(new int[]{ 54073, 15, 23, 13, 23, 15, 23, 15 });
        // Calling equals on the decoded constant means a null SDK version gives false instead of
        // throwing.
        boolean isMatch = matchVersion.equals(version);
        return isMatch;
    }
}
