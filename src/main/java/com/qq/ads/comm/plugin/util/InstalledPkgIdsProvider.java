/*
 * Turns a configured list of id-to-package pairs into a string of the ids whose packages are
 * installed. getInstalledIds reads the config value, parseIdMap splits it into a map, and
 * joinInstalledIds checks each package and joins the matching ids. The result is cached with the
 * config text that produced it and reused until that text changes. Any failure returns the
 * fallback held in logTag.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageUtil;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public class InstalledPkgIdsProvider {

    private static volatile String lastConfigValue;
    private static volatile String cachedPkgIds;

    public static String getInstalledIds() {
        // Despite its name, logTag holds the fallback return value; it is replaced by the computed
        // ids on success.
        String logTag = decrypt_string.decrypt(new int[]{41378});
        try {
            Context context = PluginManager.getInstance().getAppContext();
            ConfigManager cache = PluginManager.getInstance().getDataCache();
            String configKey = decrypt_string.decrypt(new int[]{38661, 104, 100, 119, 110, 96, 113, 118});
            String configValue = cache.getString(configKey);
            if (TextUtils.isEmpty(configValue)) {
                return logTag;
            }

            // 未变更状态下，使用缓存数据即可
            if (lastConfigValue != null && lastConfigValue.equals(configValue)) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{52517, 102, 68, 70, 77, 64, 5, 77, 76, 81}));
                return cachedPkgIds;
            }

            if (context == null) {
                return logTag;
            }
            if (TextUtils.isEmpty(configValue)) {
                return logTag;
            }

            Map<Integer, String> pkgIdMapping = parseIdMap(configValue.split(decrypt_string.decrypt(new int[]{26070, 250})));
            String ids = joinInstalledIds(context, pkgIdMapping);

            cachedPkgIds = ids;
            lastConfigValue = configValue;
            logTag = ids;

            return logTag;
        } catch (Throwable t) {
            // ignore
        }
        return logTag;
    }

    private static String joinInstalledIds(Context context, Map<Integer, String> pkgIdMapping) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, String> entry : pkgIdMapping.entrySet()) {
            int pkgId = entry.getKey();
            String pkgName = entry.getValue();
            if (ApkPackageUtil.isPackageInstalled(context, pkgName)) {
                sb.append(decrypt_string.decrypt(new int[]{9559, 123})).append(pkgId);
            }
        }
        // The length check and substring(1) strip the separator written before the first id. For
        // example, pairs (3, A) and (7, B) with only B installed give "7"; with both installed,
        // both ids are joined in HashMap order. With none installed, the fixed fallback string is
        // returned.
        if (sb.length() > 1) {
            return sb.substring(1);
        }
        return decrypt_string.decrypt(new int[]{22543});
    }

    private static Map<Integer, String> parseIdMap(String[] pkgIdPairs) {
        Map<Integer, String> map = new HashMap<Integer, String>();
        for (String item : pkgIdPairs) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            String[] pair = item.split(decrypt_string.decrypt(new int[]{10856, 82}));
            if (pair.length == 2) {
                try {
                    int id = Integer.parseInt(pair[0]);
                    // A repeated id overwrites the earlier pair, so only its last package is
                    // checked.
                    map.put(id, pair[1]);
                } catch (Throwable e) {
                }
            }
        }
        return map;
    }
}
