/*
 * Implements the IEAB interface as a thin adapter that turns each call into a string result or a
 * side effect. Storage calls go to one EdgeCacheWrapper built around the EdgeReporter given to the
 * constructor, and their numeric or JSON results are converted to text. Other calls read plugin,
 * device and display state, forward raw strings to ReportManager, or look up values in the data
 * cache and PrefConfig. Many methods log through Logger2 before returning, but oc and gr return
 * without logging.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.os.Build;
import android.util.DisplayMetrics;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.edgeanalytics.database.EdgeCacheWrapper;
import com.qq.e.comm.plugin.edgeanalytics.database.EdgeReporter;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.settings.ConfigCenter;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONObject;

class EdgeAnalyticsImpl implements IEAB {
    private final EdgeCacheWrapper edgeCache;

    /**
     * The wrapper is the only instance state, and sql, it, del, q, oc and gr all read or write
     * through it.
     */
    EdgeAnalyticsImpl(EdgeReporter edeReporter) {
        this.edgeCache = new EdgeCacheWrapper(edeReporter);
    }

    @Override // com.qq.e.comm.plugin.edgeanalytics.IEAB
    public void log(String str) {
        Logger2.logFormat(decrypt_string.decrypt(new int[]{58497, 230, 229, 245, 222, 245, 224, 230, 222, 235, 242}), decrypt_string.decrypt(new int[]{51444, 152, 155, 147, 212, 209, 135}), str);
    }

    @Override // com.qq.e.comm.plugin.edgeanalytics.IEAB
    public String sql(String str) {
        // String.valueOf gives the caller decimal text, so a count of 3 is returned as "3".
        String valueOf = String.valueOf(this.edgeCache.queryCountFor(str));
        Logger2.logFormat(decrypt_string.decrypt(new int[]{1146, 61, 62, 46, 63, 59, 55, 37, 63, 59, 56}), decrypt_string.decrypt(new int[]{39119, 188, 190, 163, 239, 234, 188}), valueOf);
        return valueOf;
    }

    @Override // com.qq.e.comm.plugin.edgeanalytics.IEAB
    public String it(String str, String str2) {
        // The result of insertArray is turned into its string form, logged, and returned
        // unchanged.
        String valueOf = String.valueOf(this.edgeCache.insertArray(str, str2));
        Logger2.logFormat(decrypt_string.decrypt(new int[]{7317, 210, 209, 193, 208, 212, 216, 202, 208, 212, 215}), decrypt_string.decrypt(new int[]{25059, 138, 151, 195, 198, 144}), valueOf);
        return valueOf;
    }

    @Override // com.qq.e.comm.plugin.edgeanalytics.IEAB
    public String del(String str, String str2) {
        // Returns the stringified result of the two-argument queryCount on the cache, after
        // logging it.
        String valueOf = String.valueOf(this.edgeCache.queryCount(str, str2));
        Logger2.logFormat(decrypt_string.decrypt(new int[]{58172, 123, 120, 104, 121, 125, 113, 99, 121, 125, 126}), decrypt_string.decrypt(new int[]{28293, 225, 224, 233, 165, 160, 246}), valueOf);
        return valueOf;
    }

    @Override // com.qq.e.comm.plugin.edgeanalytics.IEAB
    public String q(String str) {
        String tag = decrypt_string.decrypt(new int[]{34683, 60, 63, 47, 62, 58, 54, 36, 62, 58, 57});
        // The query input is logged before the cache call and the serialized result after it, so
        // both sides show in the log.
        Logger2.logFormat(tag, decrypt_string.decrypt(new int[]{29448, 121, 40, 45, 123}), str);
        String jsonArray = this.edgeCache.queryArray(str).toString();
        Logger2.logFormat(tag, decrypt_string.decrypt(new int[]{49497, 40, 43, 121, 124, 42}), jsonArray);
        return jsonArray;
    }

    @Override // com.qq.e.comm.plugin.edgeanalytics.IEAB
    public String ge() {
        // Each put returns the wrapper, so the chain builds one JSON object of app id, OS version,
        // SDK level, a constant 2, plugin version, processor count and connection type value.
        JsonWrapper json = new JsonWrapper().put(decrypt_string.decrypt(new int[]{29206, 123}), PluginManager.getInstance().getLoader().getAppId()).put(decrypt_string.decrypt(new int[]{50363, 200, 205}), DeviceUtil.getOsVersion()).put(decrypt_string.decrypt(new int[]{5694, 81, 72}), Build.VERSION.SDK_INT).put(decrypt_string.decrypt(new int[]{12475, 212, 200}), 2).put(decrypt_string.decrypt(new int[]{50250, 43, 58, 46}), PluginManager.getInstance().getLoader().getVersion()).put(decrypt_string.decrypt(new int[]{51250, 66, 81}), Runtime.getRuntime().availableProcessors()).put(decrypt_string.decrypt(new int[]{43491, 141, 151}), PluginManager.getInstance().getHolder().getConnectionType().getValue());
        DisplayMetrics metrics = PluginManager.getInstance().getHolder().getDisplayMetrics2();
        // Screen width, height and density are added only when display metrics are available, so
        // callers must allow those keys to be absent.
        if (metrics != null) {
            // Density is a float and is widened to double before it is stored in the JSON.
            json = json.put(decrypt_string.decrypt(new int[]{38891, 143, 156}), metrics.widthPixels).put(decrypt_string.decrypt(new int[]{16996, 0, 12}), metrics.heightPixels).put(decrypt_string.decrypt(new int[]{5372, 152, 143}), (double) metrics.density);
        }
        return json.toString();
    }

    @Override // com.qq.e.comm.plugin.edgeanalytics.IEAB
    public void te(String str) {
        Logger2.logFormat(decrypt_string.decrypt(new int[]{13153, 38, 37, 53, 36, 32, 44, 62, 36, 32, 35}), decrypt_string.decrypt(new int[]{9060, 16, 1, 68, 65, 23}), str);
        // The raw string is wrapped as a ReportEvent and handed to ReportManager, with no parsing
        // here.
        ReportManager.report(new ReportEvent(str));
    }

    @Override // com.qq.e.comm.plugin.edgeanalytics.IEAB
    public void tp(String str) {
        Logger2.logFormat(decrypt_string.decrypt(new int[]{6177, 102, 101, 117, 100, 96, 108, 126, 100, 96, 99}), decrypt_string.decrypt(new int[]{4121, 109, 105, 57, 60, 106}), str);
        // Same path as te, but the string is wrapped as a FilterParam.
        ReportManager.report(new FilterParam(str));
    }

    @Override // com.qq.e.comm.plugin.edgeanalytics.IEAB
    public String oc(String str, String str2, String str3) {
        // Only the third argument is parsed as JSON; the first two go to handleReport unchanged,
        // and its string is returned without logging.
        JSONObject json = new JsonWrapper(str3).getJson();
        return this.edgeCache.handleReport(str, str2, json);
    }

    @Override // com.qq.e.comm.plugin.edgeanalytics.IEAB
    public String gsm(String str, String str2) {
        // str2 serves as the default when the data cache has no value for str.
        String value = PluginManager.getInstance().getDataCache().getStringOrDefault(str, decrypt_string.decrypt(new int[]{40905}), str2);
        Logger2.logFormat(decrypt_string.decrypt(new int[]{6066, 245, 246, 230, 247, 243, 255, 237, 247, 243, 240}), decrypt_string.decrypt(new int[]{51710, 153, 141, 147, 222, 219, 141}), value);
        return value;
    }

    @Override // com.qq.e.comm.plugin.edgeanalytics.IEAB
    public String gr(String str, String str2, String str3) {
        JSONObject loadJson = this.edgeCache.loadJson(str);
        // A null result from loadJson makes str2 the fallback; otherwise the stored JSON's text is
        // returned.
        return loadJson == null ? str2 : loadJson.toString();
    }

    @Override // com.qq.e.comm.plugin.edgeanalytics.IEAB
    public String gexp(String str, String str2, String str3) {
        Logger2.logFormat(decrypt_string.decrypt(new int[]{26462, 25, 26, 10, 27, 31, 19, 1, 27, 31, 28}), decrypt_string.decrypt(new int[]{52958, 185, 187, 166, 174, 254, 251, 173, 242, 251, 173}), str, str3);
        JSONObject json = new JsonWrapper(str3).getJson();
        // optInt gives 0 for a missing field, so the flag is true only when the field is present
        // and equal to 1.
        boolean enabled = json.optInt(decrypt_string.decrypt(new int[]{20744, 120, 122, 109, 121})) == 1;
        // Defaults to -1, so a missing field counts as not positive.
        int optInt = json.optInt(decrypt_string.decrypt(new int[]{47655, 70, 67, 83}), -1);
        // A positive id such as 5 becomes the string "5"; zero, negative or missing ids use the
        // fixed fallback string instead.
        String string = optInt > 0 ? String.valueOf(optInt) : decrypt_string.decrypt(new int[]{16467, 18, 3, 3});
        String empty = decrypt_string.decrypt(new int[]{43054});
        if (enabled) {
            return PrefConfig.getString4(str, string, empty, str2);
        }
        // When the flag is off, a positive id selects that ConfigCenter config; otherwise the
        // default config is used.
        return PrefConfig.getStringRemote(str, empty, str2, optInt > 0 ? ConfigCenter.getInstance().getConfig(optInt) : ConfigCenter.getInstance().getDefaultConfig());
    }
}
