/*
 * Screens URLs against a whitelist kept in the plugin's configuration and reports every screened
 * URL with event 9720000. Only URLs with one fixed prefix are screened. A match is reported with 1
 * and rewritten, and a miss is reported with 0 and returned unchanged. Any other URL passes
 * through untouched.
 */
package com.qq.e.comm.plugin.net;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;

import java.util.HashSet;

public class SafeUrlChecker {

    /**
     * loadWhitelist builds this once, lazily, under double-checked locking, and volatile makes the
     * fully built set visible to other threads. It stays null if loading throws, and the next
     * check tries again.
     */
    private static volatile HashSet<String> whitelist;

    public static String filterUrl(String url, int type) {
        return checkUrl(url, type);
    }

    private static String checkUrl(String url, int type) {
        if (!TextUtils.isEmpty(url) && url.startsWith(decrypt_string.decrypt(new int[]{4255, 247, 235, 235, 239, 165, 176, 176}))) {
            loadWhitelist();
            ReportExtras params = new ReportExtras().add(decrypt_string.decrypt(new int[]{58862, 155, 156, 130}), url);
            if (!StringUtil.contains(url, whitelist)) {
                ReportManager.report(9720000, null, type, 0, params);
            } else {
                ReportManager.report(9720000, null, type, 1, params);
                url = stripScheme(url, true);
            }
        }
        return url;
    }

    /**
     * Replaces the start of url with a fixed prefix: when isHttps is true the first 7 characters
     * are dropped, otherwise the first 8.
     */
    private static String stripScheme(String url, boolean isHttps) {
        if (isHttps) {
            url = decrypt_string.decrypt(new int[]{4789, 221, 193, 193, 197, 198, 143, 154, 154}) + url.substring(7);
        } else {
            url = decrypt_string.decrypt(new int[]{17969, 89, 69, 69, 65, 11, 30, 30}) + url.substring(8);
        }
        return url;
    }

    private static void loadWhitelist() {
        if (whitelist == null) {
            synchronized (SafeUrlChecker.class) {
                if (whitelist == null) {
                    try {
                        ConfigManager dataCache = PluginManager.getInstance().getDataCache();
                        // The whitelist is one configuration string split on a fixed separator,
                        // and each piece becomes an entry; an empty string yields an empty set.
                        String listStr = dataCache.getStringWithDefault(decrypt_string.decrypt(new int[]{30976, 115, 116, 104, 100, 119, 108}),
                                decrypt_string.decrypt(new int[]{39405}));
                        HashSet<String> set = new HashSet<String>();
                        if (!TextUtils.isEmpty(listStr)) {
                            String[] split = listStr.split(decrypt_string.decrypt(new int[]{34318, 34}));
                            if (split != null && split.length > 0) {
                                for (String str : split) {
                                    set.add(str);
                                }
                            }
                        }
                        whitelist = set;
                    } catch (Exception e) {
                        Logger2.log(e.getMessage());
                    }
                }
            }
        }
    }
}
