/*
 * Collects crash details into one JSONObject that callers fill through chained put methods and
 * read back with getData. buildCrashReport creates a report and fills it with times, stack trace,
 * process, thread and memory details, passing the live JSONObject to
 * MemoryMonitor.appendMemoryInfo so that it writes into the report in place. Each other method
 * adds its values under fixed keys and returns this, so calls can be chained. Most writes go
 * through put, which logs a warning instead of throwing. Calling a method again with the same key
 * replaces the earlier value.
 */
package com.bytedance.crash.report;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.crash.util.LogUtils;
import com.bytedance.crash.util.MemoryMonitor;
import com.bytedance.crash.util.ThrowableUtils;
import com.bytedance.report.params.ActivityTracker;
import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashReportData {
    /**
     * Shared target of every write; the one-argument constructor stores the given object as is, so
     * later writes also change the caller's object.
     */
    protected JSONObject data;

    public CrashReportData() {
        data = new JSONObject();
    }

    public CrashReportData(JSONObject data) {
        this.data = data;
    }

    public static CrashReportData buildCrashReport(long crashTime, Context ctx, Thread t, Throwable crash) {
        // A crashTime of 0 means none was given: buildCrashReport(0, ...) records the current
        // time, while a crashTime of 5000 stays 5000.
        long now = crashTime == 0L ? System.currentTimeMillis() : crashTime;
        CrashReportData reportData = new CrashReportData();

        reportData.put(decrypt_string.decrypt(new int[]{56821,156,134,191,148,131,148}), 1);
        reportData.put(decrypt_string.decrypt(new int[]{8133,160,179,160,171,177,154,177,188,181,160}), decrypt_string.decrypt(new int[]{21375,21,30,9,30,32,28,13,30,12,23}));
        // Read separately from now, so when a crashTime is supplied this value and the one at the
        // end of the block differ.
        reportData.put(decrypt_string.decrypt(new int[]{21807,91,70,66,74,92,91,78,66,95}), System.currentTimeMillis());
        reportData.put(decrypt_string.decrypt(new int[]{58723,7,2,23,2}), ThrowableUtils.getStackTraceString(crash));
        reportData.put(decrypt_string.decrypt(new int[]{14066,155,129,189,189,191}), ThrowableUtils.check(crash));
        reportData.put(decrypt_string.decrypt(new int[]{16573,222,207,220,206,213,226,201,212,208,216}), now);

        String currentProcessName = MemoryMonitor.getProcessName(ctx);
        reportData.put(decrypt_string.decrypt(new int[]{37381,117,119,106,102,96,118,118,90,107,100,104,96}), currentProcessName);

        // The flag is written only for a process that is not the main one, so the key is absent
        // for the main process.
        if (!MemoryMonitor.isMainProcess(ctx)) {
            reportData.put(decrypt_string.decrypt(new int[]{56695,5,18,26,24,3,18,40,7,5,24,20,18,4,4}), 1);
        }
        MemoryMonitor.appendMemoryInfo(ctx, reportData.getData());

        // A null thread leaves the name key out, but getThreadInfo is still called, with null.
        String threadName = t == null? null: t.getName();
        if (threadName != null) {
            reportData.put(decrypt_string.decrypt(new int[]{45520,179,162,177,163,184,143,164,184,162,181,177,180,143,190,177,189,181}), threadName);
        }
        reportData.put(decrypt_string.decrypt(new int[]{58717,60,49,49,2,41,53,47,56,60,57,2,46,41,60,62,54,46}), ThrowableUtils.getThreadInfo(threadName));
        return reportData;
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * The collector's whole JSONObject goes under one key; a second call replaces it.
     */
    public CrashReportData putJsonWrapper(DeviceInfoCollector collector) {
        JSONObject json = collector.getData();
        put(decrypt_string.decrypt(new int[]{5416,64,77,73,76,77,90}), json);
        return this;
    }

    /**
     * Three separately guarded steps: if storing the raw time or formatting it throws, the method
     * returns early and the formatted entry is never written.
     */
    public CrashReportData putTime(long time) {
        try {
            String timeKey = decrypt_string.decrypt(new int[]{56751,220,219,206,221,219,240,219,198,194,202});
            put(timeKey, time);
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }

        String localTimeStr = "";
        try {
            Locale locale = Locale.getDefault();
            String format = decrypt_string.decrypt(new int[]{21321,48,48,48,48,22,4,4,22,45,45,22,1,1,22,36,36,22,58,58});
            // The pattern is applied with the device's default locale and time zone, so the same
            // time can give different text on different devices.
            SimpleDateFormat formatter = new SimpleDateFormat(format, locale);
            localTimeStr = formatter.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }

        try {
            String localTimeKey = decrypt_string.decrypt(new int[]{42940,221,204,204,227,207,200,221,206,200,227,200,213,209,217,227,206,217,221,216,221,222,208,217});
            put(localTimeKey,localTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * A null or empty value leaves the key absent rather than storing an empty string.
     */
    public CrashReportData putIfNotEmpty(String value) {
        if (!TextUtils.isEmpty(value)) {
            put(decrypt_string.decrypt(new int[]{36155,72,94,72,72,82,84,85,100,82,95}), value);
        }
        return this;
    }

    /**
     * Stores two sections from the tracker: its object form and its array form.
     */
    public CrashReportData putJsonWrapper(ActivityTracker tracker) {
        JSONObject object = tracker.toJson();
        put(decrypt_string.decrypt(new int[]{51872,193,195,212,201,214,201,212,217,255,212,210,193,195,197}), object);

        JSONArray array = tracker.getJsonArray();
        put(decrypt_string.decrypt(new int[]{49318,212,211,200,200,207,200,193,249,210,199,213,205,213}), array);

        return this;
    }

    public CrashReportData putCounts(Map<String, Integer> counts) {
        JSONArray array = new JSONArray();
        String key = decrypt_string.decrypt(new int[]{563,67,95,70,84,90,93,108,90,93,85,92});
        try {
            // A null map still stores an empty array, so the key is present either way.
            if (counts == null) {
                data.put(key, array);
                return this;
            }
            // Each entry becomes a two-field object; a map {"a"=3} gives an array holding one
            // object with "a" in the first field and 3 in the second. If any put throws, the
            // exception is swallowed and the array is never stored.
            for (String entryKey : counts.keySet()) {
                JSONObject info = new JSONObject();
                String keyField = decrypt_string.decrypt(new int[]{37883,139,154,152,144,154,156,158,164,149,154,150,158});
                info.put(keyField, entryKey);

                String valueField = decrypt_string.decrypt(new int[]{61947,141,158,137,136,146,148,149,164,152,148,159,158});
                info.put(valueField, counts.get(entryKey));

                array.put(info);
            }
            data.put(key, array);
        } catch (Exception e) {
        }
        return this;
    }

    public CrashReportData putIntMap(Map<Integer, String> map) {
        // A null or empty map leaves the key absent; Integer keys become strings, so key 7 is
        // stored as "7", and an entry that fails is logged and skipped while the rest are kept.
        if ((map != null) && (map.size() > 0)) {
            JSONObject info = new JSONObject();
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                Integer key = (Integer) it.next();
                try {
                    info.put(String.valueOf(key), map.get(key));
                } catch (JSONException e) {
                    LogUtils.logWarning(e);
                }
            }
            try {
                data.put(decrypt_string.decrypt(new int[]{21206,165,178,189,137,191,184,176,185}), info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public CrashReportData putIntAndString(int number, String text) {
        try {
            // Both values share one try, so if the first put fails the second is skipped.
            this.data.put(decrypt_string.decrypt(new int[]{53240,149,145,150,145,153,136,136,167,145,156}), number);
            this.data.put(decrypt_string.decrypt(new int[]{53535,114,118,113,118,126,111,111,64,105,122,109,108,118,112,113}), text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public CrashReportData putStringList(List<String> items) {
        JSONArray arr = new JSONArray();
        String key = decrypt_string.decrypt(new int[]{6163,99,114,103,112,123,76,122,125,117,124});
        // Both branches store under the same key, so a null or empty list yields an empty array
        // instead of a missing key.
        if (items != null && !items.isEmpty()){
            for (String item: items) {
                arr.put(item);
            }
            put(key, arr);
        } else {
            put(key, arr);
        }

        return this;
    }

    public CrashReportData putObject(JSONObject object) {
        put(decrypt_string.decrypt(new int[]{26980,23,16,11,22,5,3,1}), object);
        return this;
    }

    /**
     * The list must not be null: the loop dereferences it with no check, unlike putStringList.
     */
    public CrashReportData putList(List<String> list) {
        JSONArray array = new JSONArray();
        for (String item: list) {
            array.put(item);
        }
        put(decrypt_string.decrypt(new int[]{60808,228,231,239,235,233,252}), array);
        return this;
    }

    /**
     * The parameter shadows the field, but put still writes to the field; a null map adds nothing,
     * and an entry that fails is printed and skipped.
     */
    public CrashReportData putStringMap(Map<? extends String, ? extends String> data) {
        if (data != null) {
            JSONObject dataJson = new JSONObject();
            for (String key: data.keySet()) {
                try {
                    dataJson.put(key, data.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            put(decrypt_string.decrypt(new int[]{55904,6,9,12,20,5,18,19}), dataJson);
        }
        return this;
    }

    /**
     * Central write used by most methods; failures are logged, not thrown, so one bad value does
     * not stop the rest of the report.
     */
    public void put(String key, Object value){
        try {
            data.put(key, value);
        } catch (Exception e) {
            LogUtils.logWarning(e);
        }
    }
}
