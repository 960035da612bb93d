/*
 * Turns a string map into JSON text for a request, within a length limit. JSON no longer than
 * maxLength is returned; longer JSON is sent through ReportManager together with its length, the
 * caller's id and the limit, and null is returned. A null or empty map, or any exception, also
 * gives null.
 */
package com.qq.e.comm.plugin.request;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.Map;

import org.json.JSONObject;

public class MapReporter {

    /**
     * Read from the config cache once, when the class loads, with 1000 as the default; later
     * config changes are not seen.
     */
    private static final int maxLength = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{55132, 56, 57, 44, 49, 48}), 1000);

    public static String reportMap(Map<String, String> map, int i) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        try {
            String json = new JSONObject(map).toString();
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            // Example: with the default limit, 1000 characters pass, while 1200 characters are
            // reported and give null.
            if (json.length() <= maxLength) {
                return json;
            }
            ReportExtras reportParams = new ReportExtras();
            reportParams.put(decrypt_string.decrypt(new int[]{8115, 222, 192, 212}), json);
            reportParams.put(decrypt_string.decrypt(new int[]{9302, 50, 55, 34, 55}), Integer.valueOf(json.length()));
            ReportManager.report(9720001, null, Integer.valueOf(i), Integer.valueOf(maxLength), reportParams);
            return null;
        } catch (Exception e) {
            Logger2.logException(e.getMessage(), e);
            return null;
        }
    }
}
