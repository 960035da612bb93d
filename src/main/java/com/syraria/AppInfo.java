/*
 * Takes a snapshot of one installed package from a PackageManager and a PackageInfo that come in
 * as Object and are cast. It copies the name, the version and the install and update times. It
 * sorts the app as system or user, and reads its display label, with a fixed text if that fails.
 */
package com.syraria;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.common.decrypt_string;

public class AppInfo {

    public final String packageName;
    public final String versionName;
    public final long firstInstallTime;
    public final long lastUpdateTime;
    public final int category;
    public final String label;


    public AppInfo(Object packageManagerInstance, Object packageInfoInstance) {
        // A wrong argument type throws ClassCastException out of the constructor.
        PackageManager instance = (PackageManager)packageManagerInstance;
        PackageInfo packageInfo = (PackageInfo)packageInfoInstance;
        this.packageName = packageInfo.packageName;
        this.versionName = packageInfo.versionName;
        this.firstInstallTime = packageInfo.firstInstallTime;
        this.lastUpdateTime = packageInfo.lastUpdateTime;
        this.category = this.getCategory(packageInfo);

        String tmpLabel;
        try {
            tmpLabel = String.valueOf(instance.getApplicationLabel(packageInfo.applicationInfo));
        } catch (Throwable e) {
            // Any failure reading the label, such as a null applicationInfo, falls back to this
            // fixed text.
            tmpLabel = decrypt_string.decrypt(new int[]{44526});
        }

        this.label = tmpLabel;
    }

    // -1 when unknown, 0 for system or updated system apps, 1 for user apps
    public final int getCategory(PackageInfo packageInfo) {
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        if (appInfo == null) {
            return -1;
        } else {
            // Bit 1 is ApplicationInfo.FLAG_SYSTEM.
            int mask = 1;
            if ((appInfo.flags & mask) != 0) {
                return 0;
            } else {
                // Bit 128 is FLAG_UPDATED_SYSTEM_APP, so an updated system app is still grouped
                // with system apps.
                int updatedMask = 128;
                return (appInfo.flags & updatedMask) != 0 ? 0 : 1;
            }
        }
    }
}
