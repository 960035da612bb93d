package com.vivo.adloadsdk.datareporter;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.DownloadTask2;

import java.util.HashMap;

/**
 * The plugin loader's events, handed to the host's receiver (LightApp.init): a plugin's load,
 * signature check, install and each use of one of its parts.
 */
public class ReportHelper {

    public static void reportLoad(DownloadTask2 task, int result, long time, Exception e) {
        send("pluginLoad", task, "result", result, "time", time, "error", e);
    }

    public static void reportCheck(DownloadTask2 task, boolean success, int failure) {
        send("pluginCheck", task, "result", success ? 1 : 0, "failure", failure);
    }

    public static void reportInstall(DownloadTask2 task, int result, Exception e) {
        send("pluginInstall", task, "result", result, "error", e);
    }

    public static void collectPluginDetail(DownloadTask2 task, String name, int result, long time, String loader,
            Exception e) {
        send("pluginDetail", task, "name", name, "result", result, "time", time, "loader", loader, "error", e);
    }

    private static void send(String event, DownloadTask2 task, Object... values) {
        b reporter = LightApp.getInstance().getReporter();
        if (reporter == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        if (task != null) {
            map.put("pluginId", String.valueOf(task.id));
            map.put("version", String.valueOf(task.version));
        }
        for (int i = 0; i + 1 < values.length; i += 2) {
            if (values[i + 1] != null) {
                map.put(String.valueOf(values[i]), String.valueOf(values[i + 1]));
            }
        }
        reporter.a(event, map);
    }
}
