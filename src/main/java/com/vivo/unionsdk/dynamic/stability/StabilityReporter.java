package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.deviceinfo.ReportHelper;

import java.util.HashMap;

/** Reports how the SDK's start went: client load and init times, the client chosen, and plugin installs. */
public class StabilityReporter {

    /** The times of one SDK start, in milliseconds. */
    public static class Record {
        public long totalMillis;
        public long clientLoadMillis;
        public long initMillis;
    }

    public static void report(Context context, int code, Record record) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event", "clientReady");
        map.put("code", String.valueOf(code));
        map.put("total", String.valueOf(record.totalMillis));
        map.put("load", String.valueOf(record.clientLoadMillis));
        map.put("init", String.valueOf(record.initMillis));
        ReportHelper.reportWithPackage(map, context);
    }

    public static void report(Context context, int reason, String pluginName, int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event", "pluginLoad");
        map.put("reason", String.valueOf(reason));
        map.put("plugin", pluginName);
        map.put("type", String.valueOf(type));
        ReportHelper.reportWithPackage(map, context);
    }

    public static void reportInstallResult(Context context, int result, int type, String version) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event", "pluginInstall");
        map.put("result", String.valueOf(result));
        map.put("type", String.valueOf(type));
        map.put("version", version);
        ReportHelper.reportWithPackage(map, context);
    }

    public static void reportInstallVersion(Context context, String version) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event", "pluginDownload");
        map.put("version", version);
        ReportHelper.reportWithPackage(map, context);
    }
}
