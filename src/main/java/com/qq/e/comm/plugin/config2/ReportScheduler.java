package com.qq.e.comm.plugin.config2;

import android.content.Context;

import org.json.JSONArray;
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

    /** Starts a collection: PackageChangeReceiver feeds it from now on. */
    public void start(Context context) {
        refresh();
    }

    /** Drops what was collected, so each day's requests carry only that day's events. */
    public void refresh() {
        synchronized (info) {
            JSONArray names = info.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                info.remove(names.optString(i));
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
