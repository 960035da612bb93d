package com.uniadsdk.utils;

import android.content.Context;
import android.util.Log;

import com.valtevio.rhsdk.YDSDK;
import com.valtevio.smarttask.report.ReportTaskClient;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The ad glue's configuration, shipped as the asset uniadsdk_config.json, and its event reports.
 * Reports go to the report server whose URL the system property uniadsdk.report.url gives; with
 * no URL set nothing is sent.
 */
public class AdUtils {
    private static final String TAG = "UniAdSDK";
    public static final String CONFIG = "uniadsdk_config.json";
    public static final String REPORT_URL = "uniadsdk.report.url";
    private static JSONObject config;

    /**
     * The configuration, read once from the app's assets; empty when it can't be read.
     */
    public static synchronized JSONObject config(Context context) {
        if (config == null) {
            try (InputStream in = context.getAssets().open(CONFIG)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                config = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                Log.e(TAG, CONFIG + ": " + e);
                return new JSONObject();
            }
        }
        return config;
    }

    /**
     * Whether the configuration lets the game skip the channel's login.
     */
    public static boolean isSkip() {
        return config(YDSDK.getInstance().getApplication()).optBoolean("skip_login", false);
    }

    /**
     * Sends one event with its label and value to the report server.
     */
    public static void doTDCommonReport(String event, String label, String value) {
        Map<String, Object> body = new HashMap<>();
        body.put("label", label);
        body.put("value", value);
        doReport(event, body);
    }

    /**
     * Sends one event with its fields, as JSON, to the report server.
     */
    public static void doReport(String event, Map<String, Object> body) {
        String url = System.getProperty(REPORT_URL);
        if (url == null || url.isEmpty()) {
            Log.i(TAG, "no report url, event " + event + " not sent");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        ReportTaskClient.getInstance(false, url).doReport(params, new JSONObject(body).toString(), null);
    }
}
