/*
 * Process-wide registry of AppInfo entries, reached through a lazily created singleton. register
 * stores entries keyed by their pkgName and maps the calling package to the main entry's pkgName.
 * getInfoByPackage follows that mapping, while getInfoByKey reads entries directly. init must
 * supply a Context before register runs, since register reads its package name.
 */
package com.vivo.sdkplugin.data;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkRegistry {
    private static SdkRegistry instance;
    private Context context;

    private HashMap<String, String> packageToKey;
    private HashMap<String, AppInfo> infoByKey;
    private String selectedPackage;

    private SdkRegistry() {
        packageToKey = new HashMap<>();
        infoByKey = new HashMap<>();
    }

    public static synchronized SdkRegistry getInstance() {
        if (instance == null) {
            instance = new SdkRegistry();
        }
        return instance;
    }

    public AppInfo getInfoByKey(String key) {
        return infoByKey.get(key);
    }

    public void setSelectedPackage(String pkg) {
        this.selectedPackage = pkg;
    }

    public String getSelectedPackage() {
        return selectedPackage;
    }

    /**
     * Only the first call takes effect, and the application context is kept rather than the one
     * passed in.
     */
    public void init(Context appContext) {
        if (this.context != null) {
            return;
        }
        this.context = appContext.getApplicationContext();
    }

    /**
     * 只有包名与当前包名匹配的情况下才记录数据
     */
    public void register(String pkg, AppInfo info, AppInfo second) {
        // Entries are stored only when pkg equals this process's own package name; any other call
        // is only logged.
        String message = decrypt_string.decrypt(new int[]{ 12190, 237, 250, 245, 190, 236, 251, 253, 251, 247, 232, 251, 190, 236, 251, 243, 241, 234, 251, 190, 242, 241, 249, 247, 240, 118930, 253, 242, 247, 206, 245, 249, 190, 163, 190 } ) + pkg + decrypt_string.decrypt(new int[]{ 59589, 233, 229, 166, 176, 183, 183, 160, 171, 177, 229, 248, 229 } ) + context.getPackageName();
        LOG.i(decrypt_string.decrypt(new int[]{ 41473, 84, 111, 104, 110, 111, 64, 98, 98, 110, 116, 111, 117, 76, 96, 111, 96, 102, 100, 115 } ), message);

        if (context.getPackageName().equals(pkg)) {
            synchronized (infoByKey) {
                // Both entries are keyed by their own pkgName, not by pkg, so a second entry with
                // the same pkgName replaces the first.
                infoByKey.put(info.getPkgName(), info);
                if (second != null) {
                    infoByKey.put(second.getPkgName(), second);
                }
            }

            packageToKey.put(pkg, info.getPkgName());
        }
    }

    /**
     * Removes only the package mapping. Entries stay in infoByKey and remain reachable through
     * getInfoByKey.
     */
    public void unregister(String pkgName, int pid) {
        packageToKey.remove(pkgName);
    }

    public AppInfo getInfoByPackage(String packageName) {
        // Returns null for an empty name, an empty mapping table, or a package with no stored key.
        if (TextUtils.isEmpty(packageName) || (!TextUtils.isEmpty(packageName) && packageToKey.size() <= 0)) {
            return null;
        }

        String key = packageToKey.get(packageName);
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return infoByKey.get(key);
    }
}
