package com.bytedance.perf.flags;

import com.bytedance.init.ConfigManager;
import com.bytedance.init.CrashFilter;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Posts finished crash and ANR records to the report server, one request each, while the host's
 * filter is enabled.
 */
public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /** Returns whether the server took the record. */
    public boolean report(JSONObject record) {
        CrashFilter filter = ConfigManager.getInstance().getCrashFilter();
        if (record == null || filter == null || !filter.isEnabled()) {
            return false;
        }
        String url = FeatureFlags.buildBaseUrl(null);
        if (url == null) {
            return false;
        }
        return FeatureFlags.execute(new HttpClient.RequestBuilder()
                .setUrl(url)
                .setFlag(true)
                .setBody(record.toString().getBytes(StandardCharsets.UTF_8))
                .build()).isSuccess();
    }
}
