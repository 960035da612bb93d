/*
 * Sends a report with an HTTP GET when the page supplies a non-empty value under the expected key,
 * passing along an optional boolean flag. Nothing is returned to the page, and requests without
 * the key are ignored.
 */
package com.qq.e.comm.plugin.action.handler;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.ads.comm.plugin.util.HttpReporter;

import org.json.JSONObject;

public class SettingHandler extends BaseActionHandler {

    private static final class InstanceHolder {
        static final SettingHandler instance = new SettingHandler();
    }

    private SettingHandler() {
    }

    public static SettingHandler getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{2663, 23, 14, 9, 0});
    }

    @Override
    public void handle(ActionContext actionContext, RouteRequest request) {
        JSONObject params = request.getParams();
        // has() only proves the key exists; optString can still yield an empty value, which the
        // check below skips.
        if (params != null && params.has(decrypt_string.decrypt(new int[]{32349, 40, 47, 49}))) {
            String report = params.optString(decrypt_string.decrypt(new int[]{32349, 40, 47, 49}));
            // A missing or non-boolean flag falls back to false.
            boolean boolean_config = params.optBoolean(decrypt_string.decrypt(new int[]{35177, 0, 4, 25}), false);
            if (!TextUtils.isEmpty(report)) {
                HttpReporter.sendGetRequest(report, boolean_config);
            }
        }
    }
}
