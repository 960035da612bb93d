/*
 * Reports whether the host app's ApplicationInfo has FLAG_DEBUGGABLE set. It reads the package
 * info once through the SDK context and keeps the answer in a static field for every later call.
 */
package com.bytedance.sdk.openadsdk.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

/**
 * Caches whether the host application carries the debuggable flag
 */

public class AppDebugChecker {

    /**
     * Null until the first call; afterwards it holds the cached answer, so later calls skip the
     * package lookup.
     */
    private static Boolean debuggable;

    public static boolean isDebuggable() {
        if (debuggable != null) {
            return debuggable;
        }
        // Set to false before the lookup, so a thrown exception still leaves a cached false and
        // the lookup is not retried.
        debuggable = false;
        try {
            Context context = AdSdkContext.getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName() , 16384);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if ((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debuggable = true;
            }
        } catch (Exception e) {
            LogUtils.logValues(decrypt_string.decrypt(new int[]{20623, 220, 224, 195, 224, 238, 235, 234, 253, 218, 251, 230, 227}), e);
        }
        return debuggable;
    }
}
