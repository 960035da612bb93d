package com.qq.e.comm.plugin.config2;

import android.content.Context;

import com.qq.ads.comm.plugin.util.PrefsStore;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageUtil;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.http.BodyRequest;
import com.qq.e.comm.plugin.net.RequestExecutor;
import com.qq.e.comm.plugin.net.RequestTaskExecutor;
import com.qq.e.comm.plugin.request.AdCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The installs and removals of packages seen while the plugin runs, by package name (1 installed,
 * 0 removed), for the ad request to carry. It also asks BetaConfigSource which packages to look
 * for: the first time the whole lists (ConfigLoadCallback), later only the timestamped one
 * (TimestampCallback, which keeps the time of that load), and sends back those installed, each
 * with the tag of its list.
 */
public class ReportScheduler {
    private static final ReportScheduler INSTANCE = new ReportScheduler();
    private final JSONObject info = new JSONObject();
    private final BaseSettings source = new BetaConfigSource();

    public static ReportScheduler getInstance() {
        return INSTANCE;
    }

    static String getTag() {
        return ReportScheduler.class.getSimpleName();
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

    /** Starts a collection: PackageChangeReceiver feeds it from now on; the source is asked. */
    public void start(Context context) {
        refresh();
        // the time TimestampCallback keeps after a load
        boolean loadedBefore = PrefsStore.getLong(com.common.decrypt_string.decrypt(new int[]{11598, 57, 34, 60, 58}), 0) > 0;
        source.load(loadedBefore ? new TimestampCallback(this, context) : new ConfigLoadCallback(this, context));
    }

    /** An ad that the install state filtered names this package: its state now goes with the requests. */
    public void fetch(String packageName, AdCallback adCallback) {
        onPackageEvent(packageName, ApkPackageUtil.isPackageInstalled(PluginManager.getInstance().getAppContext(), packageName));
    }

    /** Adds to out, as [name, tag], each package of the JSON array text that is installed. */
    void collect(Context context, String names, List out, int tag) {
        JSONArray array;
        try {
            array = new JSONArray(names);
        } catch (Exception e) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            String name = array.optString(i);
            if (ApkPackageUtil.isPackageInstalled(context, name)) {
                out.add(new JSONArray().put(name).put(tag));
            }
        }
    }

    /** Sends the collected entries to the source under the given type; ErrorReporter hears the answer. */
    void send(Context context, List entries, int type) {
        if (entries.isEmpty()) {
            return;
        }
        byte[] body = new JSONArray(entries).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        RequestTaskExecutor.getInstance().execute(new BodyRequest(source.getEndpoint(), body),
                RequestExecutor.RequestPriority.NORMAL, new ErrorReporter(this, type));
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
