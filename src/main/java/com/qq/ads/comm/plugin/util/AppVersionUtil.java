/*
 * Looks up the versionName of one fixed package through PackageManager and caches it in a volatile
 * field using double-checked locking. A config flag read once at class load can turn the lookup
 * off and return a fixed string instead. In queryVersionName, each failure step logs and sends
 * event 100192 with its own code: 1 for an empty name, 2 for no context, 3 for no PackageManager,
 * 4 for no PackageInfo, 5 for name not found and 6 for any other exception.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;

public class AppVersionUtil {

    private static volatile String cachedVersionName;
    /**
     * Evaluated once during class initialization, so later changes to the cached config value are
     * not seen.
     */
    private static final boolean enabled = 1 == PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{26220, 11, 26, 10, 29, 9}), 1);

    public static String getVersionName() {
        if (!enabled) {
            return decrypt_string.decrypt(new int[]{43771});
        }
        // The second check inside the lock stops two threads from both running the query. Because
        // the field is volatile, other threads see the stored value once it is written.
        if (cachedVersionName == null) {
            synchronized (AppVersionUtil.class) {
                if (cachedVersionName == null) {
                    // A null result leaves the cache empty, so the next call queries again. The
                    // non-null fallback returned for codes 4, 5 and 6 is cached and never retried.
                    cachedVersionName = queryVersionName(decrypt_string.decrypt(new int[]{54402, 225, 237, 239, 172, 246, 231, 236, 225, 231, 236,
                            246, 172, 239, 237, 224, 235, 238, 231, 243, 243}));
                }
            }
        }
        // A null result is replaced by a fixed fallback string, so callers never receive null.
        return cachedVersionName == null ? decrypt_string.decrypt(new int[]{52743}) : cachedVersionName;
    }

    private static String queryVersionName(String packageName) {
        String tag = decrypt_string.decrypt(new int[]{5154, 69, 71, 86, 116, 71, 80, 81, 75, 77, 76, 108, 67, 79, 71, 2,
                71, 80, 80, 77, 80, 14, 2, 71, 90, 65, 71, 82, 86, 75, 77, 76, 2, 31, 2, 7, 81});
        // Fallback value returned on the code 4, 5 and 6 paths.
        String versionName = decrypt_string.decrypt(new int[]{39764});
        ReportExtras params = new ReportExtras();
        if (TextUtils.isEmpty(packageName)) {
            Logger2.log(decrypt_string.decrypt(new int[]{43549, 122, 120, 105, 75, 120, 111, 110, 116, 114, 115, 83, 124, 112,
                    120, 61, 120, 111, 111, 114, 111, 49, 61, 109, 124, 126, 118, 124, 122, 120, 83, 124, 112, 120, 61,
                    32, 32, 61, 115, 104, 113, 113}));
            ReportManager.report(100192, null, 1, params);
            return null;
        } else {
            // The package name is attached to every failure report sent after this point.
            params.put(decrypt_string.decrypt(new int[]{65059, 83, 72, 68}), packageName);
        }
        Context context = PluginManager.getInstance().getAppContext();
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    PackageInfo info = pm.getPackageInfo(packageName, 0);
                    if (info != null) {
                        return info.versionName;
                    } else {
                        Logger2.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{8274, 53, 55, 38, 4, 55, 32, 33, 59, 61, 60, 28, 51,
                                63, 55, 114, 55, 32, 32, 61, 32, 126, 114, 59, 60, 52, 61, 114, 111, 111, 114, 60, 39, 62,
                                62, 126, 114, 34, 57, 53, 114, 111, 114})).append(packageName).toString());
                        ReportManager.report(100192, null, 4, params);
                        return versionName;
                    }
                } else {
                    Logger2.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{3617, 70, 68, 85, 119, 68, 83, 82, 72, 78, 79, 111, 64, 76,
                            68, 1, 68, 83, 83, 78, 83, 13, 1, 81, 76, 1, 28, 28, 1, 79, 84, 77, 77, 13, 1, 81, 74, 70, 1,
                            28, 1})).append(packageName).toString());
                    ReportManager.report(100192, null, 3, params);
                    return null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.log(tag, e.toString());
                ReportManager.report(100192, null, 5, params);
                return versionName;
            } catch (Exception e) {
                Logger2.log(tag, e.toString());
                ReportManager.report(100192, null, 6, params);
                return versionName;
            }
        }
        Logger2.log(decrypt_string.decrypt(new int[]{19680, 135, 133, 148, 182, 133, 146, 147, 137, 143, 142, 174, 129,
                141, 133, 192, 133, 146, 146, 143, 146, 204, 192, 131, 143, 142, 148, 133, 152, 148, 192, 221, 221,
                192, 142, 149, 140, 140, 204, 192, 144, 139, 135, 192, 221, 192}) + packageName);
        ReportManager.report(100192, null, 2, params);
        return null;
    }


}
