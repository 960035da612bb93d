/*
 * Turns SDK events, timings, settings and error details into report payloads and hands each one to
 * the reporter from ReportManager.getReporter(), together with a string key and a boolean flag.
 * Almost every public method copies its arguments into final locals and submits an anonymous
 * NetTask whose build() assembles the ReportPayload later. JSON fields and build-time readings are
 * therefore taken when the reporter asks for them, not when the method is called. A few paths work
 * up front instead: reportDetailed builds its JSON at once, reportRecordOnce reads and updates a
 * persistent flag through ConfigManager.getStore() before submitting, and submitAsync hands log
 * parsing to ExecutorConfig. Shared state is limited to the lazily created singleton and the
 * key-value entries written by checkAndMark and recordIfChanged.
 */
package com.bytedance.sdk.openadsdk.core.reporting;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.ConfigManager;
import com.bytedance.sdk.openadsdk.core.CoreManager;
import com.bytedance.sdk.openadsdk.core.TrackRecord;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportCallback;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.LiveExtraPayload;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.status.StatusDetail;
import com.bytedance.sdk.openadsdk.core.status.StatusInfo;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.dispatch.task.NetTask;
import com.bytedance.sdk.openadsdk.download.settings.model.DownloadSettingsInfo;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter2 {

    /**
     * Volatile so that the double-checked creation in getInstance gives other threads a fully
     * constructed object.
     */
    private static volatile EventReporter2 instance;

    private EventReporter2() {
    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static EventReporter2 getInstance() {
        if (instance == null) {
            synchronized (EventReporter2.class) {
                if (instance == null) {
                    instance = new EventReporter2();
                }
            }
        }
        return instance;
    }

    /**
     * Submits a task the caller built, unchanged, under the given key with the flag fixed to true;
     * nothing here sets a type or timestamp on its payload.
     */
    public void sendRequest(NetTask task, String event) {
        ReportManager.getReporter().submit(task, event, true);
    }

    /**
     * A null object is dropped before anything is queued. Otherwise its string form goes to
     * setIpAddress, and because toString runs inside build, changes made to the object after this
     * call but before the build are part of the report.
     */
    public void sendJsonLog(final JSONObject json) {
        if (json == null) {
            return;
        }
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(
                                        new int[]{18812, 14, 25, 18, 24, 25, 14, 35, 30, 29, 31, 23, 9, 12}))
                                .setIpAddress(json.toString());
                    }
                }, com.common.decrypt_string.decrypt(new int[]{16579, 177, 166, 173, 167, 166, 177, 156, 161, 162, 160,
                        168, 182, 179}), true);
    }

    /**
     * Static bridge that flattens a Result into one reportFullEvent call. A null result sends
     * nothing. The success flag, code and message go into resultInfo; a JSONException there is
     * printed and the other fields are still reported. When values exist, slot 10 supplies a
     * header object, slot 5 the origin string, and slots 3 and 4 two more objects; missing objects
     * stay null, and reportFullEvent leaves null objects out.
     */
    public static void reportResult(Result result, JSONObject options) {
        if (result == null) {
            return;
        }
        ValueSet values = result.values();
        boolean isSuccess = result.isSuccess();
        int code = result.code();
        String message = result.message();
        JSONObject resultInfo = new JSONObject();
        JSONObject infoJson = null;
        JSONObject extraJson = null;
        // Stays -1 when there is no ValueSet or no header, so a report without timing data carries
        // -1 as its duration.
        long durationTime = -1;
        String from = null;
        try {
            resultInfo.put(com.common.decrypt_string.decrypt(new int[]{8248, 75, 77, 91, 91, 93, 75, 75}), isSuccess);
            resultInfo.put(com.common.decrypt_string.decrypt(new int[]{32666, 249, 245, 254, 255}), code);
            resultInfo.put(com.common.decrypt_string.decrypt(new int[]{42224, 157, 149, 131, 131, 145, 151, 149}), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (values != null) {
            JSONObject header = values.objectValue(10, JSONObject.class);
            from = values.stringValue(5);
            if (header != null) {
                String startTimeKey = com.common.decrypt_string.decrypt(new int[]{39862, 196, 195, 216, 233, 198, 215, 213, 221, 215, 209, 211, 233, 197, 194, 215, 196, 194});
                // If the header lacks the start-time key, optLong returns 0 and the difference
                // becomes the whole current epoch time in milliseconds; with a start of 5,000 read
                // at 5,250 the duration is 250.
                long startTime = header.optLong(startTimeKey, 0L);
                durationTime = System.currentTimeMillis() - startTime;
            }
            infoJson = values.objectValue(3, JSONObject.class);
            extraJson = values.objectValue(4, JSONObject.class);
        }
        // Default tag used when no options are given. With options present, optString replaces it
        // and yields an empty string when the key is absent, rather than falling back to this
        // default.
        String tag = com.common.decrypt_string.decrypt(new int[]{30707});
        if (options != null) {
            tag = options.optString(com.common.decrypt_string.decrypt(new int[]{52790, 84, 67, 69, 95, 88, 83, 69, 69, 105, 66, 79, 70, 83}));
        }
        // from becomes the first argument and tag the second, so they fill the fields that
        // reportFullEvent writes for postcodeId and startTime.
        getInstance().reportFullEvent(from, tag, isSuccess, durationTime, infoJson, extraJson, resultInfo);
    }

    /**
     * Sends the span between two readings along with a caller code. The span is checked before
     * anything is queued: end minus start must be positive and below 30,000,000. Start 1,000 and
     * end 1,500 are sent with duration 500, while equal readings, a reversed pair or a span of
     * 30,000,000 or more return silently.
     */
    public void reportDuration(long start, long end, int type) {
        final long startTime = start;
        final long endTime = end;
        final int code = type;

        long duration = endTime - startTime;
        if (duration <= 0 || duration >= 30000000L) {
            return;
        }

        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        JSONObject j = new JSONObject();
                        // Failures while filling the JSON are swallowed, so the payload is still
                        // sent with whatever fields were written before the failure.
                        try {
                            j.put(com.common.decrypt_string.decrypt(new int[]{22940, 239, 232, 253, 238, 232, 232, 245, 241, 249}), startTime);
                            j.put(com.common.decrypt_string.decrypt(new int[]{9626, 255, 244, 254, 238, 243, 247, 255}), endTime);
                            j.put(com.common.decrypt_string.decrypt(new int[]{48846, 189, 186, 175, 188, 186, 145, 186, 183, 190, 171}), code);
                        } catch (Throwable e) {
                        }
                        // The duration is joined with a constant suffix to form the carrier
                        // string, while the raw start, end and code travel in the JSON body.
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{1161, 238, 236, 231, 236, 251, 232, 229, 214, 229, 232, 235, 236, 229}))
                                .setCarrier(duration + com.common.decrypt_string.decrypt(new int[]{23680}))
                                .setIpAddress(j.toString());
                    }
                }, com.common.decrypt_string.decrypt(new int[]{29002, 45, 47, 36, 47, 56, 43, 38, 21, 38, 43, 40, 47, 38}), true);
    }

    /**
     * The value is wrapped in a one-field JSON object and the type string goes to setCarrier;
     * neither argument is checked before the task is queued.
     */
    public void reportValue(final String type, final String value) {
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        JSONObject j = new JSONObject();
                        try {
                            j.put(com.common.decrypt_string.decrypt(new int[]{17424, 115, 124, 127, 99, 117, 79, 100, 121, 125, 117, 79, 33}), value);
                        } catch (Throwable e) {
                        }
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{14390, 69, 82, 93, 105, 68, 83, 66, 83, 88, 66, 95, 89, 88}))
                                .setCarrier(type)
                                .setIpAddress(j.toString());
                    }
                }, com.common.decrypt_string.decrypt(new int[]{32610, 17, 6, 9, 61, 16, 7, 22, 7, 12, 22, 11, 13, 12}), true);
    }

    /**
     * The first two arguments are included only when they are Boolean instances; a null or any
     * other type is left out without error. The three strings are written after them inside one
     * catch-all, so a failed put keeps the earlier keys and drops the later ones.
     */
    public void reportObjects(final Object object, final Object extra, final String extra2, final String extra3, final String extra4) {
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        JSONObject j = new JSONObject();
                        try {
                            if (object instanceof Boolean) {
                                j.put(com.common.decrypt_string.decrypt(new int[]{41615, 230, 252, 208, 237, 250, 251, 251, 224, 225}), object);
                            }
                            if (extra instanceof Boolean) {
                                j.put(com.common.decrypt_string.decrypt(new int[]{31073, 2, 14, 15, 23, 4, 19, 21, 62, 19, 4, 18, 20, 13, 21}), extra);
                            }
                            j.put(com.common.decrypt_string.decrypt(new int[]{14454, 19, 4, 4, 25, 4, 41, 27, 5, 17}), extra2);
                            j.put(com.common.decrypt_string.decrypt(new int[]{45451, 249, 238, 250, 212, 226, 239}), extra3);
                            j.put(com.common.decrypt_string.decrypt(new int[]{1686, 247, 242, 201, 255, 242}), extra4);
                        } catch (Throwable e) {
                        }
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{10629, 234, 231, 232, 218, 247, 224, 246, 240, 233, 241}))
                                .setIpAddress(j.toString());
                    }
                }, com.common.decrypt_string.decrypt(new int[]{8271, 32, 45, 34, 16, 61, 42, 60, 58, 35, 59}), true);
    }

    /**
     * Unlike most methods here, the JSON is built at call time, so it reflects the arguments as
     * they were when the call was made. State, data and the byte count also fill dedicated payload
     * fields: state as retry count, data through setUa, and the byte count, joined with a constant
     * suffix into a string, as carrier.
     */
    public void reportDetailed(final String action, final int localExtra, final int contentLength, final String position, final int state, final String data, final long bytesDownloaded) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(com.common.decrypt_string.decrypt(new int[]{21399, 244, 248, 243, 242}), state);
            payload.put(com.common.decrypt_string.decrypt(new int[]{29126, 171, 163, 181, 181, 167, 161, 163}), data);
            payload.put(com.common.decrypt_string.decrypt(new int[]{18468, 82, 65, 86, 87, 77, 75, 74}), contentLength);
            payload.put(com.common.decrypt_string.decrypt(new int[]{16989, 62, 40, 47, 47, 56, 51, 41, 2, 43, 56, 47, 46, 52, 50, 51}), localExtra);
            payload.put(com.common.decrypt_string.decrypt(new int[]{48875, 155, 138, 136, 128, 138, 140, 142, 180, 133, 138, 134, 142}), action);
            payload.put(com.common.decrypt_string.decrypt(new int[]{12483, 182, 177, 175}), position);
            payload.put(com.common.decrypt_string.decrypt(new int[]{48671, 123, 106, 109, 126, 107, 118, 112, 113}), bytesDownloaded);
        } catch (Throwable e) {
        }
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{7683, 115, 111, 118, 100, 106, 109, 92, 103, 108, 116, 109, 111, 108, 98, 103}))
                                .setRetryCount(state)
                                .setUa(data)
                                .setCarrier(bytesDownloaded + com.common.decrypt_string.decrypt(new int[]{32824}))
                                .setIpAddress(payload.toString());
                    }
                }, com.common.decrypt_string.decrypt(new int[]{63037, 77, 81, 72, 90, 84, 83, 98, 89, 82, 74, 83, 81, 82, 92, 89}), true);
    }

    /**
     * Wraps the work in a NamedRunnable and hands it to ExecutorConfig.execute; type
     * normalization, JSON parsing, store access and submission all happen inside handleLogData
     * when that runnable runs.
     */
    public void submitAsync(final String key, final String value) {
        ExecutorConfig.execute(new NamedRunnable(com.common.decrypt_string.decrypt(new int[]{6852, 180, 168, 177, 163, 173, 170, 155, 182, 161, 180, 171, 182, 176})) {
            @Override
            public void run() {
                handleLogData(key, value);
            }
        });
    }

    /**
     * Normalizes the report type, adds device details to the value's JSON and submits it.
     * Everything runs in one catch-all, so any failure here ends the call quietly with nothing
     * submitted. An empty or null value produces an empty object, which is still sent.
     */
    private static void handleLogData(String key, String value) {

        try {
            // Key read from the JSON for the retry-count value; when the object does not have it,
            // a second key is tried instead.
            String prefix = com.common.decrypt_string.decrypt(new int[]{30220, 127, 120, 109, 120, 121, 127, 83, 111, 99, 104, 105});
            String reportType = key;
            String reportContent = value;
            // Types without the reserved prefix and not matching the special type get a prefix added
            if (!TextUtils.isEmpty(reportType) && !reportType.startsWith(com.common.decrypt_string.decrypt(new int[]{42935, 205, 210, 194, 196}))) {
                // Empty or null types skip this step and stay as given. The resulting type,
                // prefixed or not, becomes both the payload type and the submit key below.
                if (!TextUtils.equals(com.common.decrypt_string.decrypt(new int[]{46534, 182, 170, 179, 161, 175, 168, 153, 170, 169, 167, 162, 153, 160, 167, 175, 170, 163, 162}), reportType)) {
                    reportType = com.common.decrypt_string.decrypt(new int[]{63426, 184, 167, 183, 177, 157}) + reportType;
                }
            }

            JSONObject head = null;
            if (!TextUtils.isEmpty(reportContent)) {
                // A malformed string makes this constructor throw JSONException, which the outer
                // catch swallows, so the whole report is dropped.
                head = new JSONObject(reportContent);
            }

            // Device details are added only to JSON the caller supplied; a report built from an
            // empty value carries none of them.
            if (head != null) {
                head.put(com.common.decrypt_string.decrypt(new int[]{27932, 127, 105, 110, 110, 121, 114, 104, 67, 106, 121, 110, 111, 117, 115, 114}), com.common.decrypt_string.decrypt(new int[]{65189, 147, 139, 145, 139, 147, 139, 147}));
                head.put(com.common.decrypt_string.decrypt(new int[]{56654, 33, 61, 17, 47, 62, 39}), Build.VERSION.SDK_INT);
                String[] cpuArch = null;
                // API 21 and later list every supported ABI through SUPPORTED_ABIS. Older releases
                // only have the two legacy fields, so the array has exactly two entries there.
                // Arrays.toString renders either as a bracketed list such as [arm64-v8a,
                // armeabi-v7a].
                if (Build.VERSION.SDK_INT >= 21) {
                    cpuArch = Build.SUPPORTED_ABIS;
                } else {
                    cpuArch = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
                }
                head.put(com.common.decrypt_string.decrypt(new int[]{36667, 72, 78, 75, 75, 84, 73, 79, 100, 90, 89, 82}), Arrays.toString(cpuArch));
            }
            if (head == null) {
                head = new JSONObject();
            }
            // If the object has the prefix key, its int is used even when the value is not
            // numeric, in which case optInt gives 0. Without the key the fallback key is read, and
            // a missing fallback also yields 0.
            int countForAppIfChanged = head.has(prefix) ? head.optInt(prefix) : head.optInt(com.common.decrypt_string.decrypt(new int[]{62050, 1, 13, 6, 7}));
            // optString returns an empty string for missing keys, so the ua and carrier values are
            // never null here.
            String finalUa = head.optString(com.common.decrypt_string.decrypt(new int[]{50330, 247, 255, 233, 233, 251, 253, 255}));
            String finalCarrier = head.optString(com.common.decrypt_string.decrypt(new int[]{1492, 176, 161, 166, 181, 160, 189, 187, 186}));
            // The object is serialized now, so the payload carries a fixed snapshot even though
            // build runs later.
            String finalPayload = head.toString();
            String finalReportType = reportType;
            final String tag = finalReportType;
            final int finalLevel = countForAppIfChanged;
            final String head1 = finalPayload;
            final String extra = finalUa;
            // Final copies so the anonymous task can capture them; the values cannot change after
            // this point.
            final String carrier = finalCarrier;
            ReportManager.getReporter()
                    .submit(new NetTask() {
                        @Override
                        public ReportCallback build() throws Exception {
                            // Only this type also asks recordIfChanged about a constant marker.
                            // Count becomes 1 when the marker is appended to the stored history
                            // and 0 when it is already the last entry. Because this runs inside
                            // build, the stored history changes when the reporter builds the
                            // payload, not when handleLogData runs.
                            if (com.common.decrypt_string.decrypt(new int[]{53969, 171, 180, 164, 162, 142, 189, 190, 176, 181, 142, 183, 184, 191, 184, 162, 185}).equals(tag)) {
                                return ReportPayload.create()
                                        .setType(tag)
                                        .setIpAddress(head1)
                                        .setRetryCount(finalLevel)
                                        .setUa(extra)
                                        .setCarrier(carrier)
                                        .setCount(recordIfChanged(com.common.decrypt_string.decrypt(new int[]{18242, 116, 108, 118, 108, 116, 108, 116})) ? 1 : 0);
                            }
                            return ReportPayload.create()
                                    .setType(tag)
                                    .setIpAddress(head1)
                                    .setRetryCount(finalLevel)
                                    .setCarrier(carrier)
                                    .setUa(extra);
                        }
                    }, reportType, true);
        } catch (Throwable e) {
        }
    }

    /**
     * Keeps a history joined by a constant separator in the config store, and appends log only
     * when the stored string is empty or does not already end with it. Only the tail is compared.
     * With "a" stored, "b" stores "a", separator, "b" and returns true; "b" again returns false;
     * "a" then appends once more and returns true.
     */
    public static boolean recordIfChanged(String log) {
        KeyValueStore storage = ConfigManager.getStore();
        String versionNameKey = com.common.decrypt_string.decrypt(new int[]{94, 46, 50, 43, 57, 55, 48, 1, 56, 55, 44, 45, 42, 1, 50, 49, 63, 58});
        String existingVersion = storage.getString(versionNameKey, com.common.decrypt_string.decrypt(new int[]{44720}));
        if (TextUtils.isEmpty(existingVersion) || !existingVersion.endsWith(log)) {
            storage.putString(versionNameKey, TextUtils.isEmpty(existingVersion) ? log : existingVersion + com.common.decrypt_string.decrypt(new int[]{5843, 254}) + log);
            return true;
        }
        return false;
    }

    /**
     * Three counters and an id are written into one JSON object at build time; a failed put is
     * printed, and the payload is still sent with the fields written before it.
     */
    public void reportCounter(final String versionId, final int first, final int second, final int third) {
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        JSONObject j = new JSONObject();
                        try {
                            j.put(com.common.decrypt_string.decrypt(new int[]{50562, 231, 236, 227, 224, 238, 231, 221, 242, 244}), first);
                            j.put(com.common.decrypt_string.decrypt(new int[]{58423, 85, 88, 88, 68, 67, 104, 94, 89, 94, 67}), second);
                            j.put(com.common.decrypt_string.decrypt(new int[]{24322, 113, 118, 103, 114}), third);
                            j.put(com.common.decrypt_string.decrypt(new int[]{28357, 163, 183, 170, 168}), versionId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{64014, 126, 120, 81, 99, 97, 96, 103, 122, 97, 124}))
                                .setIpAddress(j.toString());
                    }
                }, com.common.decrypt_string.decrypt(new int[]{24861, 109, 107, 66, 112, 114, 115, 116, 105, 114, 111}), true);
    }

    /**
     * The download settings are read from AdSdkManager only when the reporter builds the payload,
     * so the report shows the settings at that moment. Each of the five booleans is encoded as 1
     * or 0.
     */
    public void reportDeviceSettings() {
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        DownloadSettingsInfo dsi = AdSdkManager.getInstance().getDownloadSettings();
                        boolean isDownload = dsi.isDownload();
                        boolean isFetchDeviceInfo = dsi.isFetchDeviceInfo();
                        boolean isCustomController = dsi.isCustomController();
                        boolean isPauseWhenScreenOn = dsi.isPauseWhenScreenOn();
                        boolean isHardwareAccelerated = dsi.isHardwareAccelerated();
                        JSONObject r = new JSONObject();
                        try {
                            r.put(com.common.decrypt_string.decrypt(new int[]{10519, 118, 116, 116, 114, 100, 100, 72, 113, 126, 121, 114, 72, 123, 120, 116, 118, 99, 126, 120, 121}), isFetchDeviceInfo ? 1 : 0);
                            r.put(com.common.decrypt_string.decrypt(new int[]{1824, 65, 80, 80, 76, 73, 83, 84}), isDownload ? 1 : 0);
                            r.put(com.common.decrypt_string.decrypt(new int[]{12620, 41, 52, 56, 41, 62, 34, 45, 32, 19, 63, 56, 35, 62, 45, 43, 41}), isCustomController ? 1 : 0);
                            r.put(com.common.decrypt_string.decrypt(new int[]{41660, 203, 213, 218, 213, 227, 207, 200, 221, 200, 217}), isPauseWhenScreenOn ? 1 : 0);
                            r.put(com.common.decrypt_string.decrypt(new int[]{48115, 131, 155, 156, 157, 150, 172, 128, 135, 146, 135, 150}), isHardwareAccelerated ? 1 : 0);
                        } catch (Throwable e) {
                        }
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{35252, 199, 208, 223, 235, 196, 209, 198, 217, 221, 199, 199, 221, 219, 218}))
                                .setIpAddress(r.toString());
                    }
                }, com.common.decrypt_string.decrypt(new int[]{20629, 230, 241, 254, 202, 229, 240, 231, 248, 252, 230, 230, 252, 250, 251}), true);
    }

    /**
     * activity must not be null, because its class name is read right away on the calling thread.
     * The rest waits for the build: ViewUtils.fillJsonInfo adds to the same JSON object, and the
     * final JSON is logged before it is sent.
     */
    public void reportActivity(final Activity activity) {
        final String name = activity.getClass().getName();
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        JSONObject j = new JSONObject();
                        j.put(com.common.decrypt_string.decrypt(new int[]{24828, 140, 157, 155, 153, 163, 146, 157, 145, 153}), name);
                        ViewUtils.fillJsonInfo(j, com.common.decrypt_string.decrypt(new int[]{41128}));
                        String js = j.toString();
                        LogUtils.log(com.common.decrypt_string.decrypt(new int[]{50295, 36, 3, 22, 3, 4, 59, 24, 16, 58, 22, 25, 22, 16, 18, 5}), com.common.decrypt_string.decrypt(new int[]{19473, 117, 116, 125, 116, 118, 112, 101, 116, 78, 126, 127, 78, 114, 99, 116, 112, 101, 116, 43, 49}) + js);
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{23988, 208, 209, 216, 209, 211, 213, 192, 209, 235, 219, 218, 235, 215, 198, 209, 213, 192, 209}))
                                .setIpAddress(js);
                    }
                }, com.common.decrypt_string.decrypt(new int[]{54791, 99, 98, 107, 98, 96, 102, 115, 98, 88, 104, 105, 88, 100, 117, 98, 102, 115, 98}), true);
    }

    /**
     * Wraps another task and casts its build result to ReportPayload, so the wrapped task must
     * produce one or the build fails with ClassCastException. The type is then overwritten with s,
     * which is also the submit key. The timestamp is the call time in whole seconds, taken before
     * submitting; a call at 1,234,567 ms stamps 1,234.
     */
    private void sendWithFlag(final NetTask task, final String s, boolean reportEventEnabled) {
        final long time = System.currentTimeMillis() / 1000L;
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        ReportPayload payload = (ReportPayload) task.build();
                        payload.setType(s);
                        payload.setTimestamp(time);
                        return payload;
                    }
                }, s, true);
    }

    /**
     * Common path for the default, click, show, close and additional sends; each passes only its
     * own constant type string.
     */
    private void sendInternal(final NetTask task, final String s) {
        sendWithFlag(task, s, true);
    }

    /**
     * Builds the same kind of wrapped payload as sendWithFlag, typed with s and stamped with the
     * call time in seconds; sendSkip and sendLoad use this path.
     */
    private void sendWithTimestamp(final NetTask task, final String s) {
        final long time = System.currentTimeMillis() / 1000L;
        ReportManager.getReporter().submit(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                ReportPayload payload = (ReportPayload) task.build();
                payload.setType(s);
                payload.setTimestamp(time);
                return payload;
            }
        }, s, true);
    }

    public void sendDefault(NetTask task) {
        sendInternal(task, com.common.decrypt_string.decrypt(new int[]{4353, 110, 116, 117, 100, 115, 94, 98, 96, 109, 109}));
    }

    public void sendClick(NetTask task) {
        sendInternal(task, com.common.decrypt_string.decrypt(new int[]{15035, 212, 206, 207, 222, 201, 228, 216, 218, 215, 215, 228, 200, 222, 213, 223}));
    }

    public void sendShow(NetTask task) {
        sendInternal(task, com.common.decrypt_string.decrypt(new int[]{60336, 223, 197, 196, 213, 194, 239, 211, 209, 220, 220, 239, 222, 223, 239, 194, 195, 192}));
    }

    public void sendClose(NetTask task) {
        sendInternal(task, com.common.decrypt_string.decrypt(new int[]{63000, 116, 119, 121, 124, 71, 108, 113, 117, 125, 119, 109, 108}));
    }

    /**
     * Goes through sendWithTimestamp rather than sendInternal, unlike the four sends above it.
     */
    public void sendSkip(NetTask task) {
        sendWithTimestamp(task, com.common.decrypt_string.decrypt(new int[]{5978, 63, 34, 42, 40, 63, 41, 41, 5, 59, 62, 5, 40, 63, 52, 62, 63, 40}));
    }

    // Bit 2 marks a stored record, bit 1 holds the type; reports only when no record of this type exists
    private boolean checkAndMark(String key, int type) {
        // Value 2 in the stored int flags that a record exists and value 1 holds the last type.
        // With 3 stored and type 1, the method returns false and writes nothing. With 2 or 0
        // stored and type 1, it stores 3 and returns true. A new type overwrites the record, so
        // alternating between 0 and 1 reports every time.
        KeyValueStore store = ConfigManager.getStore();
        int cachedStatus = store.getInt(key, 0);
        boolean alreadyReported = (cachedStatus & (1 << 1)) != 0 && (cachedStatus & 1) == type;
        // hasRecord is true when no matching record was found; that one value decides both the
        // write and the return.
        boolean hasRecord = alreadyReported ? false : true;
        if (hasRecord) {
            store.putInt(key, (1 << 1) + type);
        }
        return hasRecord;
    }

    /**
     * The store key is the ad's click type from AdPolicy as a decimal string. The check runs
     * synchronously before submitting, so a second call with the same click type and flag is
     * dropped even if the first payload has not been built yet. The event goes to setCount and the
     * key to setAppId, and the flag picks one of two types, used for both payload and submit key.
     */
    public void reportRecordOnce(final int event, AdModel ad, final boolean type) {
        final String key = String.valueOf(AdPolicy.getClickType(ad));
        // The flag becomes 1 or 0 so that checkAndMark can compare it with the low bit of the
        // stored int.
        final boolean shouldReport = checkAndMark(key, type ? 1 : 0);
        if (!shouldReport) {
            return;
        }
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        ReportPayload payload = ReportPayload.create()
                                .setCount(event)
                                .setAppId(key);
                        if (type) {
                            payload.setType(com.common.decrypt_string.decrypt(new int[]{57173, 39, 48, 50, 10, 54, 39, 48, 52, 33, 60, 35, 48}));
                        } else {
                            payload.setType(com.common.decrypt_string.decrypt(new int[]{5845, 187, 186, 138, 167, 176, 178, 138, 182, 167, 176, 180, 161, 188, 163, 176}));
                        }
                        return payload;
                    }
                }, type ? com.common.decrypt_string.decrypt(new int[]{7228, 78, 89, 91, 99, 95, 78, 89, 93, 72, 85, 74, 89}) : com.common.decrypt_string.decrypt(new int[]{43692, 194, 195, 243, 222, 201, 203, 243, 207, 222, 201, 205, 216, 197, 218, 201}), true);
    }

    /**
     * A null payload is ignored. Otherwise its type is overwritten at call time, and build returns
     * this same instance, so any change the caller makes to it before the build reaches the
     * report.
     */
    public void sendIfNotNull(final ReportPayload payload) {
        if (isNull(payload)) {
            return;
        }
        final String type = com.common.decrypt_string.decrypt(new int[]{39947, 103, 100, 106, 111, 84, 98, 104, 100, 101, 84, 110, 121, 121, 100, 121});
        payload.setType(type);
        ReportManager.getReporter().submit(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                return payload;
            }
        }, type, true);
    }

    public void sendAdditional(NetTask task) {
        sendInternal(task, com.common.decrypt_string.decrypt(new int[]{32337, 34, 33, 61, 48, 34, 57, 14, 50, 35, 52, 48, 37, 56, 39, 52, 14, 50, 57, 52, 50, 58}));
    }

    /**
     * The flag is sent as 1 or 0, and the list is joined only when it is non-null and non-empty;
     * otherwise its key is left out. The timestamp is read inside build, so it marks build time
     * rather than call time.
     */
    public void reportFlagWithList(final boolean flag, final String[] items) {
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        JSONObject j = new JSONObject();
                        try {
                            j.put(com.common.decrypt_string.decrypt(new int[]{56005, 172, 163, 154, 182, 161}), flag ? 1 : 0);
                            if (items != null && items.length > 0) {
                                // Non-empty items joined, each followed by the separator
                                StringBuilder builder = new StringBuilder();
                                // With ["a", "", "b"] the joined string is "a", separator, "b",
                                // separator, ending with a separator; a list of only empty strings
                                // still writes the key, with an empty string.
                                for (String item : items) {
                                    if (!TextUtils.isEmpty(item)) {
                                        builder.append(item);
                                        builder.append(com.common.decrypt_string.decrypt(new int[]{30405, 233}));
                                    }
                                }
                                j.put(com.common.decrypt_string.decrypt(new int[]{39467, 91, 78, 89, 70, 66, 88, 88, 66, 68, 69}), builder.toString());
                            }
                        } catch (Throwable e) {
                        }
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{45220, 192, 203, 211, 202, 200, 203, 197, 192, 251, 212, 193, 214, 201, 205, 215, 215, 205, 203, 202}))
                                .setTimestamp(System.currentTimeMillis() / 1000L)
                                .setIpAddress(j.toString());
                    }
                }, com.common.decrypt_string.decrypt(new int[]{11140, 224, 235, 243, 234, 232, 235, 229, 224, 219, 244, 225, 246, 233, 237, 247, 247, 237, 235, 234}), true);
    }

    /**
     * A null task is ignored. The task's result must be a ReportPayload; it gets a constant type
     * and a timestamp read at build time, where sendWithFlag stamps the call time.
     */
    public void sendStamped(final NetTask task) {
        if (task == null) {
            return;
        }
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        return ((ReportPayload) task.build())
                                .setType(com.common.decrypt_string.decrypt(new int[]{24870, 71, 86, 86, 121, 67, 72, 80}))
                                .setTimestamp(System.currentTimeMillis() / 1000L);
                    }
                }, com.common.decrypt_string.decrypt(new int[]{17848, 217, 200, 200, 231, 221, 214, 206}), true);
    }

    /**
     * AdSdkContext is asked at build time whether key is enabled, and only then are event and
     * extra considered. event is added when non-empty. extra is compared with two constants that
     * write 0 or 1 under the same key; any other value adds nothing. status adds its own field
     * whether or not the key is enabled, and it is also passed as the submit flag, where most
     * methods here pass true.
     */
    public void reportWithFlags(final String key, final String event, final String extra, final boolean status) {
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        ReportPayload payload = ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{6035, 244, 246, 231, 204, 241, 250, 247, 247, 250, 253, 244, 204, 231, 252, 248, 246, 253}));
                        boolean enabled = AdSdkContext.getInstance().isEnabled(key);
                        JSONObject j = new JSONObject();
                        if (enabled) {
                            if (!TextUtils.isEmpty(event)) {
                                j.put(com.common.decrypt_string.decrypt(new int[]{46314, 137, 139, 137, 130, 143, 181, 152, 143, 155, 181, 131, 142}), event);
                            }
                            if (TextUtils.equals(extra, com.common.decrypt_string.decrypt(new int[]{21748, 196}))) {
                                j.put(com.common.decrypt_string.decrypt(new int[]{23933, 19, 18, 34, 30, 28, 30, 21, 24, 34, 15, 24, 28, 14, 18, 19}), 0);
                            } else if (TextUtils.equals(extra, com.common.decrypt_string.decrypt(new int[]{4165, 116}))) {
                                j.put(com.common.decrypt_string.decrypt(new int[]{23933, 19, 18, 34, 30, 28, 30, 21, 24, 34, 15, 24, 28, 14, 18, 19}), 1);
                            }
                        }
                        if (status) {
                            j.put(com.common.decrypt_string.decrypt(new int[]{60626, 189, 162, 166, 141, 161, 179, 191, 162, 190, 183}), 1);
                        }
                        payload.setIpAddress(j.toString());
                        return payload;
                    }
                }, com.common.decrypt_string.decrypt(new int[]{22995, 180, 182, 167, 140, 177, 186, 183, 183, 186, 189, 180, 140, 167, 188, 184, 182, 189}), status);
    }

    /**
     * The time and the core SDK flag are always written. A null info or a null detail leaves its
     * fields out, and an active info is written as 1, an inactive one as 0. There is no local
     * catch, so a failed put makes build throw.
     */
    public void reportNetwork(final long time, final StatusInfo info) {
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        JSONObject j = new JSONObject();
                        j.put(com.common.decrypt_string.decrypt(new int[]{11234, 134, 151, 144, 131, 150, 139, 141, 140}), time);
                        int sdkFlag = CoreManager.getSdkFlag();
                        j.put(com.common.decrypt_string.decrypt(new int[]{33771, 142, 147, 159, 180, 155, 135, 158, 140, 130, 133, 180, 136, 132, 143, 142}), sdkFlag);
                        if (info != null) {
                            j.put(com.common.decrypt_string.decrypt(new int[]{55060, 103, 97, 119, 119, 113, 103, 103}), info.isActive() ? 1 : 0);
                            StatusDetail detail = info.getDetail();
                            if (detail != null) {
                                j.put(com.common.decrypt_string.decrypt(new int[]{38296, 245, 235, 255}), detail.toString());
                                j.put(com.common.decrypt_string.decrypt(new int[]{50587, 248, 244, 255, 254}), detail.getCode());
                            }
                        }
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{34214, 214, 207, 210, 199, 223, 199, 249, 207, 200, 207, 210}))
                                .setIpAddress(j.toString());
                    }
                }, com.common.decrypt_string.decrypt(new int[]{47791, 223, 198, 219, 206, 214, 206, 240, 198, 193, 198, 219}), true);
    }

    /**
     * Duration, postcodeId, startTime and status are always written. The three objects are
     * embedded as their string forms only when non-null, so the receiver gets nested JSON as text.
     * The SDK flag is read from CoreManager at build time.
     */
    public void reportFullEvent(final String postcodeId, final String startTime, final boolean status, final long duration, final JSONObject url, final JSONObject query, final JSONObject values) {
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        JSONObject j = new JSONObject();
                        j.put(com.common.decrypt_string.decrypt(new int[]{43519, 155, 138, 141, 158, 139, 150, 144, 145}), duration);
                        j.put(com.common.decrypt_string.decrypt(new int[]{12580, 70, 81, 87, 77, 74, 65, 87, 87}), postcodeId);
                        j.put(com.common.decrypt_string.decrypt(new int[]{16502, 20, 31, 12, 2, 15, 6, 19}), startTime);
                        j.put(com.common.decrypt_string.decrypt(new int[]{25781, 199, 208, 198, 192, 217, 193}), status);
                        if (url != null) {
                            j.put(com.common.decrypt_string.decrypt(new int[]{33421, 253, 236, 238, 230, 236, 234, 232, 210, 228, 227, 235, 226}), url.toString());
                        }
                        if (query != null) {
                            j.put(com.common.decrypt_string.decrypt(new int[]{30551, 50, 37, 37, 56, 37, 8, 62, 57, 49, 56}), query.toString());
                        }
                        if (values != null) {
                            j.put(com.common.decrypt_string.decrypt(new int[]{23676, 31, 19, 17, 17, 19, 18, 35, 21, 18, 26, 19}), values.toString());
                        }
                        int sdkFlag = CoreManager.getSdkFlag();
                        j.put(com.common.decrypt_string.decrypt(new int[]{42348, 9, 20, 24, 51, 28, 0, 25, 11, 5, 2, 51, 15, 3, 8, 9}), sdkFlag);
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{42103, 7, 30, 3, 22, 14, 22, 40, 5, 2, 25, 40, 3, 22, 4, 28}))
                                .setIpAddress(j.toString());
                    }
                }, com.common.decrypt_string.decrypt(new int[]{38790, 246, 239, 242, 231, 255, 231, 217, 244, 243, 232, 217, 242, 231, 245, 237}), true);
    }

    /**
     * A null track is ignored. The track's JSON is taken at call time with -1 as the argument, and
     * build adds the id, a constant 1 and the code to that same object. If any of those puts
     * fails, the payload is returned without its setIpAddress body.
     */
    public void reportFromTrack(final int code, final TrackRecord track) {
        if (track == null) {
            return;
        }
        final JSONObject json = track.toJson(-1L);
        final long id = track.getId();
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        ReportPayload payload = ReportPayload.create().setType(com.common.decrypt_string.decrypt(new int[]{60712, 74, 65, 76, 119, 92, 71, 67, 77, 70, 119, 92, 65, 69, 77}));
                        try {
                            json.put(com.common.decrypt_string.decrypt(new int[]{62128, 196, 223, 196, 209, 220}), id);
                            json.put(com.common.decrypt_string.decrypt(new int[]{14996, 251, 228, 224, 203, 231, 245, 249, 228, 248, 241}), 1);
                            json.put(com.common.decrypt_string.decrypt(new int[]{48323, 176, 175, 172, 183, 156, 183, 186, 179, 166}), code);
                            payload.setIpAddress(json.toString());
                        } catch (Throwable e) {
                        }
                        return payload;
                    }
                }, com.common.decrypt_string.decrypt(new int[]{22898, 21, 23, 6, 45, 16, 27, 22, 22, 27, 28, 21, 45, 6, 29, 25, 23, 28}), true);
    }

    /**
     * Passes a null status, so reportStatus writes no status field for this call.
     */
    public void reportWithDefault(int cause, long input, String text) {
        reportStatus(cause, input, null, text);
    }

    /**
     * Optional inputs are marked by sentinels: a negative value, a null status, a cause of -1 or
     * an empty text leaves that field out. A present status is written as 1 for true and 2 for
     * false, and one constant field of 1 is always present. Cause 3, value -1, status false and
     * text "x" give cause 3, status 2, the constant and the text, with no value field.
     */
    public void reportStatus(final int cause, final long value, final Boolean status, final String text) {
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        ReportPayload payload = ReportPayload.create().setType(com.common.decrypt_string.decrypt(new int[]{56826, 159, 148, 153, 136, 131, 138, 142, 165, 142, 136, 155, 153, 145}));
                        try {
                            JSONObject j = new JSONObject();
                            if (value >= 0) {
                                j.put(com.common.decrypt_string.decrypt(new int[]{18227, 80, 92, 64, 71, 108, 71, 90, 94, 86}), value);
                            }
                            if (status != null) {
                                j.put(com.common.decrypt_string.decrypt(new int[]{11652, 237, 234, 237, 240, 219, 247, 241, 231, 231}), status ? 1 : 2);
                            }
                            j.put(com.common.decrypt_string.decrypt(new int[]{51743, 112, 111, 107, 64, 108, 126, 114, 111, 115, 122}), 1);
                            if (cause != -1) {
                                j.put(com.common.decrypt_string.decrypt(new int[]{46403, 38, 53, 38, 45, 55, 28, 49, 38, 48}), cause);
                            }
                            if (!TextUtils.isEmpty(text)) {
                                j.put(com.common.decrypt_string.decrypt(new int[]{11439, 219, 214, 223, 202}), text);
                            }
                            payload.setIpAddress(j.toString());
                        } catch (Throwable e) {
                        }
                        return payload;
                    }
                }, com.common.decrypt_string.decrypt(new int[]{29760, 37, 46, 35, 50, 57, 48, 52, 31, 52, 50, 33, 35, 43}), true);
    }

    /**
     * The code travels only as the payload's retry count, with no JSON body.
     */
    public void reportCode(final int code) {
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{25282, 170, 163, 177, 157, 178, 176, 167, 157, 176, 167, 179}))
                                .setRetryCount(code);
                    }
                }, com.common.decrypt_string.decrypt(new int[]{48756, 28, 21, 7, 43, 4, 6, 17, 43, 6, 17, 5}), true);
    }

    /**
     * The JSON flag is 1 only when code is 0; any other code, such as 3 or -1, gives 0. The raw
     * code also goes to setRetryCount.
     */
    public void reportToggle(final int code) {
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        JSONObject payload = new JSONObject();
                        int flag = code == 0 ? 1 : 0;
                        payload.put(com.common.decrypt_string.decrypt(new int[]{13280, 134, 133, 148, 131, 136, 191, 129, 132, 141}), flag);
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{53761, 103, 100, 117, 98, 105, 94, 96, 101, 108, 94, 114, 117, 96, 117, 116, 114}))
                                .setRetryCount(code)
                                .setIpAddress(payload.toString());
                    }
                }, com.common.decrypt_string.decrypt(new int[]{28084, 210, 209, 192, 215, 220, 235, 213, 208, 217, 235, 199, 192, 213, 192, 193, 199}), true);
    }

    /**
     * Same shape as reportCode, but with its own type and submit key.
     */
    public void reportInt(final int code) {
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{3075, 100, 102, 119, 92, 98, 103, 92, 96, 98, 96, 107, 102, 92, 101, 98, 106, 111, 102, 103}))
                                .setRetryCount(code);
                    }
                }, com.common.decrypt_string.decrypt(new int[]{48514, 229, 231, 246, 221, 227, 230, 221, 225, 227, 225, 234, 231, 221, 228, 227, 235, 238, 231, 230}), true);
    }

    /**
     * A null value is ignored, while an empty string is still sent. The value goes to setAdSource,
     * and the timestamp in seconds is read when the payload is built.
     */
    public void reportTimestampedValue(final String value) {
        if (value == null) {
            return;
        }

        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        return ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{37263, 234, 253, 253, 224, 253, 208, 238, 235, 208, 230, 225, 233, 224}))
                                .setTimestamp(System.currentTimeMillis() / 1000L)
                                .setAdSource(value);
                    }
                }, com.common.decrypt_string.decrypt(new int[]{57231, 234, 253, 253, 224, 253, 208, 238, 235, 208, 230, 225, 233, 224}), true);
    }

    /**
     * Submits a prepared task under key with the flag set to true; the error, boolean, event and
     * raw-JSON reports below all go through here.
     */
    public void sendWithKey(NetTask task, String key) {
        ReportManager.getReporter().submit(task, key, true);
    }

    /**
     * Delegates with no JSON object, which putOpt then leaves out of the payload.
     */
    public void reportError(String message, Throwable error) {
        reportError(message, null, error);
    }

    /**
     * putOpt skips null values, so a null message, json or error simply omits that key. The same
     * constant string is the key for the error and the payload type.
     */
    public void reportError(final String message, final JSONObject json, final Throwable error) {
        sendWithKey(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                JSONObject payload = new JSONObject();
                payload.putOpt(com.common.decrypt_string.decrypt(new int[]{11779, 112, 96, 102, 109, 102}), message);
                payload.putOpt(com.common.decrypt_string.decrypt(new int[]{58867, 156, 145, 153, 150, 144, 135}), json);
                String type = com.common.decrypt_string.decrypt(new int[]{34925, 8, 21, 14, 8, 29, 25, 4, 2, 3});
                payload.putOpt(type, error);
                return ReportPayload.create()
                        .setType(type)
                        .setIpAddress(payload.toString());
            }
        }, com.common.decrypt_string.decrypt(new int[]{34352, 85, 72, 83, 85, 64, 68, 89, 95, 94}));
    }

    /**
     * The boolean is written as is, not converted to 1 or 0 like most flags in this class.
     */
    public void reportBoolean(final boolean value) {
        sendWithKey(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                JSONObject payload = new JSONObject();
                payload.put(com.common.decrypt_string.decrypt(new int[]{32142, 253, 251, 237, 237, 235, 253, 253}), value);
                return ReportPayload.create()
                        .setType(com.common.decrypt_string.decrypt(new int[]{14338, 110, 107, 116, 103, 93, 107, 108, 107, 118, 93, 113, 119, 97, 97, 103, 113, 113}))
                        .setIpAddress(payload.toString());
            }
        }, com.common.decrypt_string.decrypt(new int[]{8648, 164, 161, 190, 173, 151, 161, 166, 161, 188, 151, 187, 189, 171, 171, 173, 187, 187}));
    }

    /**
     * The event string is both the payload type and the submit key. A null ad leaves channel and
     * package name unset, and a null json leaves the setIpAddress body unset.
     */
    public void reportEvent(final AdModel ad, final String event, final JSONObject json) {
        sendWithKey(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                ReportPayload payload = ReportPayload.create().setType(event);
                if (ad != null) {
                    payload.setChannel(ad.getChannel()).setPackageName(ad.getPackageName());
                }
                if (json != null) {
                    payload.setIpAddress(json.toString());
                }
                return payload;
            }
        }, event);
    }

    public void reportEventSimple(AdModel ad, String event) {
        reportEvent(ad, event, null);
    }

    /**
     * A null object is dropped; its string form is taken when the payload is built.
     */
    public void sendRaw(final JSONObject json) {
        if (json == null) {
            return;
        }
        sendWithKey(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                return ReportPayload.create()
                        .setType(com.common.decrypt_string.decrypt(new int[]{17871, 141, 154, 129, 170, 187, 184, 160, 189, 164, 157, 174, 187, 166, 161, 168, 157, 170, 191, 160, 189, 187}))
                        .setIpAddress(json.toString());
            }
        }, com.common.decrypt_string.decrypt(new int[]{57123, 97, 118, 109, 70, 87, 84, 76, 81, 72, 113, 66, 87, 74, 77, 68, 113, 70, 83, 76, 81, 87}));
    }

    /**
     * Static, and the only method here that creates a LiveExtraPayload directly and submits with
     * the flag false. The constant 4300 is written on every call, and putOpt leaves out the key or
     * value entry when that argument is null.
     */
    public static void reportPair(final String key, final String value) {

        ReportManager.getReporter()
                .submit(new NetTask() {

                    @Override
                    public ReportCallback build() throws Exception {
                        ReportPayload<LiveExtraPayload> payload = new LiveExtraPayload();
                        JSONObject json = new JSONObject();
                        json.putOpt(com.common.decrypt_string.decrypt(new int[]{51894, 219, 211, 197, 197, 215, 209, 211}), key);
                        json.put(com.common.decrypt_string.decrypt(new int[]{26056, 171, 167, 172, 173}), 4300);
                        json.putOpt(com.common.decrypt_string.decrypt(new int[]{45844, 100, 120, 97, 115, 125, 122, 75, 100, 117, 119, 127, 117, 115, 113, 75, 122, 117, 121, 113}), value);
                        payload.setIpAddress(json.toString());
                        return payload;
                    }
                }, com.common.decrypt_string.decrypt(new int[]{11103, 47, 51, 42, 56, 54, 49, 0, 51, 48, 62, 59, 0, 57, 62, 54, 51, 58, 59}), false);
    }

    public void sendLoad(NetTask task) {
        sendWithTimestamp(task, com.common.decrypt_string.decrypt(new int[]{59434, 89, 66, 69, 93, 117, 72, 75, 73, 65, 95, 90, 117, 79, 68, 78, 73, 75, 88, 78}));
    }

    /**
     * The four reportJson methods share this shape: a null object is dropped, and otherwise its
     * string form, taken at build time, becomes the body under a type and submit key fixed for
     * each method.
     */
    public void reportJsonB(final JSONObject json) {
        if (json == null) {
            return;
        }
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        ReportPayload payload = ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{22496, 142, 133, 148, 191, 145, 148, 153, 191, 131, 143, 141, 144, 129, 146, 133}));
                        payload.setIpAddress(json.toString());
                        return payload;
                    }
                }, com.common.decrypt_string.decrypt(new int[]{32300, 66, 73, 88, 115, 93, 88, 85, 115, 79, 67, 65, 92, 77, 94, 73}), true);
    }

    public void reportJsonC(final JSONObject json) {
        if (json == null) {
            return;
        }
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        ReportPayload payload = ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{60397, 137, 136, 155, 132, 142, 136, 178, 156, 153, 148, 178, 142, 130, 128, 157, 140, 159, 136}));
                        payload.setIpAddress(json.toString());
                        return payload;
                    }
                }, com.common.decrypt_string.decrypt(new int[]{24103, 67, 66, 81, 78, 68, 66, 120, 86, 83, 94, 120, 68, 72, 74, 87, 70, 85, 66}), true);
    }

    public void reportJsonD(final JSONObject json) {
        if (json == null) {
            return;
        }
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        ReportPayload payload = ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{750, 138, 139, 152, 135, 141, 139, 177, 140, 151, 154, 139, 140, 139, 128, 141, 134}));
                        payload.setIpAddress(json.toString());
                        return payload;
                    }
                }, com.common.decrypt_string.decrypt(new int[]{18818, 230, 231, 244, 235, 225, 231, 221, 224, 251, 246, 231, 224, 231, 236, 225, 234}), true);
    }

    public void reportJsonE(final JSONObject json) {
        if (json == null) {
            return;
        }
        ReportManager.getReporter()
                .submit(new NetTask() {
                    @Override
                    public ReportCallback build() throws Exception {
                        ReportPayload payload = ReportPayload.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{19018, 56, 47, 36, 46, 47, 56, 21, 62, 35, 39, 47, 37, 63, 62, 21, 37, 58, 62}));
                        payload.setIpAddress(json.toString());
                        return payload;
                    }
                }, com.common.decrypt_string.decrypt(new int[]{18950, 116, 99, 104, 98, 99, 116, 89, 114, 111, 107, 99, 105, 115, 114, 89, 105, 118, 114}), true);
    }

    /**
     * sendIfNotNull relies on this check as its only guard before changing the payload.
     */
    private boolean isNull(ReportPayload payload) {
        return payload == null;
    }

}
