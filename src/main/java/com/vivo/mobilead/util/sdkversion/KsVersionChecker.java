/*
 * Returns whether KsAdSDK.getSDKVersion reports exactly one fixed expected version, which is
 * decoded on each call.
 */
package com.vivo.mobilead.util.sdkversion;

import com.common.decrypt_string;
import com.kwad.sdk.api.KsAdSDK;

public class KsVersionChecker {
    public static boolean isVersionMatch() {
        String version = KsAdSDK.getSDKVersion();
        String matchVersion = decrypt_string.decrypt(new int[]{ 7409, 194, 223, 194, 223, 196, 192, 223, 192 });
        // Calling equals on the decoded constant means a null SDK version gives false instead of
        // throwing.
        boolean isMatch = matchVersion.equals(version);
        return isMatch;
    }
}
