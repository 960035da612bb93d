/*
 * Lazily created singleton that builds key/value reports about plugin loading and downloading and
 * passes them to PluginInterface.reportPlugin. Each send creates a fresh plugin object through
 * PluginBridge.createPluginInstance. reportLoadResult either sends at once or stores the report
 * under its method name, and flushPendingReports later sends and empties that store.
 * reportDownloadResult sends through reportPluginMap, which takes the Application from
 * AdSdkManager instead of from the caller.
 */
package com.galbetec;

import android.app.Application;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.DownloadTask2;
import com.vivo.mobilead.bridge.PluginInterface;
import com.galbetec.plugin.AdSdkManager;

import java.util.HashMap;
import java.util.Map;

public class ReportManager {
    private static volatile ReportManager instance;
    /**
     * Keyed by method name, so queueing again under the same name replaces the earlier map;
     * reportLoadResult uses a single method name, so only its latest queued report is kept.
     */
    private HashMap<String, HashMap<String, String>> pendingReports = new HashMap<>();

    protected ReportManager() {
    }

    /**
     * Double-checked locking on the volatile field creates one instance even when first called
     * from several threads.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * If no plugin object can be created, nothing is sent but the queue is still cleared, so those
     * reports are lost. An exception before clear() leaves the queue intact for a later flush.
     */
    public void flushPendingReports(Application application) {
        try {
            if (!pendingReports.isEmpty()) {
                PluginInterface pluginInterface = (PluginInterface) PluginBridge.createPluginInstance(application);
                for (String key : pendingReports.keySet()) {
                    if (pluginInterface != null) {
                        pluginInterface.reportPlugin(key, pendingReports.get(key));
                    }
                }
                pendingReports.clear();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Sends at once and bypasses the pending queue.
     */
    public void reportNow(Application application, String method, HashMap<String, String> data) {
        try {
            PluginInterface pluginInterface = (PluginInterface) PluginBridge.createPluginInstance(application);
            if (pluginInterface != null) {
                pluginInterface.reportPlugin(method, data);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Nothing is sent when AdSdkManager has no Application yet or no plugin object can be created;
     * exceptions are swallowed.
     */
    public void reportPluginMap(Map<String, String> data) {
        try {
            Application application = AdSdkManager.getInstance().getApplication();
            if (application != null) {
                PluginInterface pluginInterface = (PluginInterface) PluginBridge.createPluginInstance(application);
                if (pluginInterface != null) {
                    pluginInterface.reportPlugin(data);
                }
            }
        } catch (Exception e) {
        }
    }

    public void queueReport(String method, HashMap<String, String> data) {
        pendingReports.put(method, data);
    }

    /**
     * Reads status, md5, version and package name from LightApp's ready plugin task and adds the
     * elapsed time and the result. For example, startTime 1000 with the clock at 1250 stores "250"
     * as the elapsed time.
     */
    public void reportLoadResult(Application application, String reason, long startTime, int result, boolean immediate) {
        HashMap<String, String> data = new HashMap<>();
        DownloadTask2 task = LightApp.getInstance().getReadyPlugin();
        data.put(decrypt_string.decrypt(new int[]{36197, 21, 9, 16, 2, 12, 11, 54, 19}), String.valueOf(task.status));
        data.put(decrypt_string.decrypt(new int[]{52087, 7, 27, 2, 16, 30, 25, 36, 1, 57}), String.valueOf(task.md5));
        data.put(decrypt_string.decrypt(new int[]{19901, 205, 209, 200, 218, 212, 211, 252, 205, 212, 235, 216, 207, 206, 212, 210, 211}), String.valueOf(task.version));
        // The reason is only recorded for result -1; other results omit it.
        if (result == -1) {
            data.put(decrypt_string.decrypt(new int[]{50517, 39, 48, 52, 38, 58, 59}), reason);
        }
        data.put(decrypt_string.decrypt(new int[]{38733, 33, 34, 44, 41, 25, 36, 32, 40}), String.valueOf(System.currentTimeMillis() - startTime));
        data.put(decrypt_string.decrypt(new int[]{42107, 11, 23, 14, 28, 18, 21, 55, 20, 26, 31, 40, 15, 26, 15, 14, 8}), String.valueOf(result));
        data.put(decrypt_string.decrypt(new int[]{33093, 54, 49, 55, 36, 49, 32, 34, 60, 12, 33}), String.valueOf(task.packageName));
        String method = decrypt_string.decrypt(new int[]{52670, 140, 138, 138});
        // immediate sends through reportNow; otherwise the report waits in the queue until
        // flushPendingReports is called.
        if (immediate) {
            ReportManager.getInstance().reportNow(application, method, data);
        } else {
            ReportManager.getInstance().queueReport(method, data);
        }
    }

    /**
     * Called by PluginManager's download listener with status 1 on completion or 0 on error.
     * statusDesc is only stored when status is 0, and cached selects one of two fixed values.
     */
    public void reportDownloadResult(String name, String md5, String version, int status, String statusDesc, String packageName, boolean cached) {
        Map<String, String> data = new HashMap<>();
        data.put(decrypt_string.decrypt(new int[]{19921, 181, 189, 129, 189, 164, 182, 184, 191, 130, 167}), name);
        data.put(decrypt_string.decrypt(new int[]{5216, 4, 12, 48, 12, 21, 7, 9, 14, 51, 22, 46}), md5);
        data.put(decrypt_string.decrypt(new int[]{3829, 145, 153, 165, 153, 128, 146, 156, 155, 180, 133, 156, 163, 144, 135, 134, 156, 154, 155}), version);
        // This key and value are the same in every download report.
        data.put(decrypt_string.decrypt(new int[]{37838, 173, 168, 188, 161, 163}), decrypt_string.decrypt(new int[]{32941, 159, 153, 159}));
        data.put(decrypt_string.decrypt(new int[]{7660, 156, 128, 153, 139, 133, 130, 168, 128, 191, 152, 141, 152, 153, 159}), String.valueOf(status));
        if (status == 0) {
            data.put(decrypt_string.decrypt(new int[]{19046, 20, 3, 7, 21, 9, 8}), statusDesc);
        }
        data.put(decrypt_string.decrypt(new int[]{62501, 86, 81, 87, 68, 81, 64, 66, 92, 108, 65}), String.valueOf(packageName));
        String cache = cached ? decrypt_string.decrypt(new int[]{32745, 216}) : decrypt_string.decrypt(new int[]{54639, 95});
        data.put(decrypt_string.decrypt(new int[]{45070, 103, 125, 76, 124, 107, 111, 101, 126, 97, 103, 96, 122, 74, 98}), cache);
        ReportManager.getInstance().reportPluginMap(data);
    }
}
