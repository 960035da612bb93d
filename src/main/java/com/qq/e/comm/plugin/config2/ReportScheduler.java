package com.qq.e.comm.plugin.config2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The installs and removals of packages seen while the plugin runs, by package name (1 installed,
 * 0 removed), for the ad request to carry.
 */
public class ReportScheduler {
    private static final ReportScheduler INSTANCE = new ReportScheduler();
    private final JSONObject info = new JSONObject();

    public static ReportScheduler getInstance() {
        return INSTANCE;
    }

    public void onPackageEvent(String packageName, boolean installed) {
        if (packageName == null) {
            return;
        }
        synchronized (info) {
            try {
                info.put(packageName, installed ? 1 : 0);
            } catch (JSONException e) {
                // a non-null name is always taken
            }
        }
    }

    public JSONObject getInfo() {
        synchronized (info) {
            try {
                return new JSONObject(info.toString());
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }
}
