/*
 * Returns whether the version reported by SDKStatus.getSDKVersion equals one fixed expected
 * version, which is decoded on each call.
 */
package com.vivo.mobilead.util.sdkversion;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;

public class GdtVersionChecker {
    public static boolean isVersionMatch() {
        String version = SDKStatus.getSDKVersion();
        String matchVersion = decrypt_string.decrypt(new int[]{ 51030, 98, 120, 99, 110, 102 });
        // Calling equals on the decoded constant means a null SDK version gives false instead of
        // throwing.
        boolean isMatch = matchVersion.equals(version);
        return isMatch;
    }
}
