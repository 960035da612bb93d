/*
 * Turns a live crash record into an encrypted report file that the upload step can send.
 * buildReportJson puts five sections into one JSON object: app, host loader, device, runtime and
 * the crash itself. shouldReport encrypts that JSON with DataEncryptor and writes it to the crash
 * directory under the record's fileName. It stores the bytes and file on the record, so a later
 * task can upload the data and delete the file. Failures are sent as event 9801002 with code 0, 1
 * or 2.
 */
package com.qq.e.comm.plugin.crashreport;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.loader.HostAppInfo;
import com.qq.e.comm.plugin.crash.DataEncryptor;
import com.qq.e.comm.plugin.crash.SdkEnvironment;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.AppForegroundTracker;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.PlatformDetector;
import com.qq.ads.comm.plugin.util.StringUtil2;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CrashReporter implements ReportTask {

    private String getSecureSetting(Context context) {
        // The setting key is decrypted and then base64-decoded before the lookup, and any failure
        // during the lookup gives a fixed fallback string.
        String encodedKey = decrypt_string.decrypt(new int[]{1188, 253, 201, 220, 149, 254, 252, 246, 210, 198, 151, 246, 203, 252, 150, 145, 204, 198, 243, 241, 153});
        try {
            return Settings.Secure.getString(context.getContentResolver(), StringUtil2.base64Decode(encodedKey));
        } catch (Throwable unused) {
            return decrypt_string.decrypt(new int[]{38948});
        }
    }

    /**
     * Turns frames into one JSON object each, in the order given; a null array gives an empty
     * array rather than an error.
     */
    private JSONArray stackTraceToJson(StackTraceElement[] stackTraceElementArr) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        if (stackTraceElementArr == null) {
            return jSONArray;
        }
        for (StackTraceElement stackTraceElement : stackTraceElementArr) {
            JSONObject jSONObject = new JSONObject();
            // Native frames get a fixed placeholder, and frames with no file name get another, so
            // the field is never null.
            String fileName = stackTraceElement.isNativeMethod() ? decrypt_string.decrypt(new int[]{8755, 125, 82, 71, 90, 69, 86, 19, 126, 86, 71, 91, 92, 87}) : stackTraceElement.getFileName();
            if (fileName == null) {
                fileName = decrypt_string.decrypt(new int[]{9797, 16, 43, 46, 43, 42, 50, 43, 101, 22, 42, 48, 55, 38, 32});
            }
            jSONObject.put(decrypt_string.decrypt(new int[]{42092, 3, 14, 6, 9, 15, 24, 51, 2, 13, 1, 9}), fileName);
            // Class name and method name are joined into one value with a fixed separator between
            // them.
            jSONObject.put(decrypt_string.decrypt(new int[]{30802, 33, 43, 63, 48, 61, 62, 13, 60, 51, 63, 55}), stackTraceElement.getClassName() + decrypt_string.decrypt(new int[]{54719, 145}) + stackTraceElement.getMethodName());
            int lineNumber = stackTraceElement.getLineNumber();
            // StackTraceElement gives a negative line number when none is known, and such frames
            // leave the field out.
            if (lineNumber >= 0) {
                jSONObject.put(decrypt_string.decrypt(new int[]{30990, 125, 119, 99, 108, 97, 98, 81, 111, 106, 106, 124, 81, 97, 104, 104, 125, 107, 122}), lineNumber);
            }
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    private JSONObject buildAppJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(decrypt_string.decrypt(new int[]{43439, 206, 223, 223, 230, 203}), SdkEnvironment.getAppId());
        // This value joins the version name and code with a separator, and the code is also stored
        // on its own below.
        jSONObject.put(decrypt_string.decrypt(new int[]{50654, 168, 187, 172}), SdkEnvironment.getVersionName() + decrypt_string.decrypt(new int[]{34782, 240}) + SdkEnvironment.getVersionCode());
        jSONObject.put(decrypt_string.decrypt(new int[]{14609, 97, 103}), SdkEnvironment.getVersionCode());
        // The debug flag is only present in debug mode; otherwise the key is absent rather than 0.
        if (SdkEnvironment.isDebugMode()) {
            jSONObject.put(decrypt_string.decrypt(new int[]{43618, 12, 18}), 1);
        }
        return jSONObject;
    }

    private JSONObject buildNetworkJson(HostAppInfo hostAppInfo) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // This section holds the host loader's id and version.
        jSONObject.put(decrypt_string.decrypt(new int[]{39547, 11, 16, 28}), hostAppInfo.getId());
        jSONObject.put(decrypt_string.decrypt(new int[]{48879, 153, 138, 157}), hostAppInfo.getVersion());
        return jSONObject;
    }

    /**
     * Needs a live record, because the thread and throwable are dereferenced without null checks.
     */
    private JSONObject buildCrashJson(HostAppInfo hostAppInfo, CrashRecord crashRecord) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(decrypt_string.decrypt(new int[]{56235, 200, 217, 202, 216, 195, 226, 239}), crashRecord.uuid);
        jSONObject.put(decrypt_string.decrypt(new int[]{4811, 187, 185, 164, 168, 174, 184, 184}), hostAppInfo.getSessionId());
        jSONObject.put(decrypt_string.decrypt(new int[]{54285, 121, 101, 127, 104, 108, 105}), crashRecord.thread.getName());
        jSONObject.put(decrypt_string.decrypt(new int[]{8665, 176, 183, 189, 188, 161}), crashRecord.thread.getId());
        jSONObject.put(decrypt_string.decrypt(new int[]{20613, 241, 236, 232, 224}), crashRecord.timestamp);
        jSONObject.put(decrypt_string.decrypt(new int[]{64033, 85, 88, 81, 68}), decrypt_string.decrypt(new int[]{46979, 201, 226, 245, 226}));
        Throwable th = crashRecord.throwable;
        String name = th.getClass().getName();
        // Report the cause instead of a wrapping exception, unless the wrapper's class matches one of these prefixes
        if (!(th.getCause() == null || name.startsWith(decrypt_string.decrypt(new int[]{58312, 162, 169, 190, 169})) || name.startsWith(decrypt_string.decrypt(new int[]{37868, 141, 130, 136, 158, 131, 133, 136})) || name.startsWith(decrypt_string.decrypt(new int[]{8029, 54, 50, 41, 49, 52, 51})))) {
            th = th.getCause();
            name = th.getClass().getName();
        }
        jSONObject.put(decrypt_string.decrypt(new int[]{17596, 210, 221, 209, 217}), name);
        jSONObject.put(decrypt_string.decrypt(new int[]{51043, 17, 6, 2, 16, 12, 13}), th.getMessage());
        jSONObject.put(decrypt_string.decrypt(new int[]{51975, 116, 115, 102, 100, 108, 115, 117, 102, 100, 98}), stackTraceToJson(crashRecord.stackTrace));
        return jSONObject;
    }

    private void reportError(int code, Throwable th) {
        // Status codes sent here: 0 when building or writing threw, 1 when the JSON has no keys, 2
        // when encryption gave nothing.
        ReportEvent reportEvent = new ReportEvent(9801002);
        if (th != null) {
            ReportExtras reportParams2 = new ReportExtras();
            reportParams2.put(decrypt_string.decrypt(new int[]{16010, 229, 254}), th.getMessage());
            reportEvent.setParams(reportParams2);
        }
        reportEvent.setCode(code);
        ReportManager.report(reportEvent);
    }

    private JSONObject buildDeviceJson(Context context) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // The first field is always the constant 2; the rest read the OS level, the target SDK,
        // the secure setting, brand, model and CPU architecture.
        jSONObject.put(decrypt_string.decrypt(new int[]{7670, 153, 133}), 2);
        jSONObject.put(decrypt_string.decrypt(new int[]{35927, 56, 36, 1, 50, 37}), Build.VERSION.SDK_INT);
        jSONObject.put(decrypt_string.decrypt(new int[]{4942, 58, 41, 58, 24, 43, 60}), context.getApplicationInfo().targetSdkVersion);
        jSONObject.put(decrypt_string.decrypt(new int[]{4409, 87, 88, 84, 92}), getSecureSetting(context));
        jSONObject.put(decrypt_string.decrypt(new int[]{44286, 156, 140, 159, 144, 154}), Build.BRAND);
        jSONObject.put(decrypt_string.decrypt(new int[]{18274, 15, 13, 6, 7, 14}), Build.MODEL);
        jSONObject.put(decrypt_string.decrypt(new int[]{16811, 202, 217, 200, 195}), PlatformDetector.getCpuArch());
        return jSONObject;
    }

    /**
     * Any exception from a section builder propagates to shouldReport, which reports it with code
     * 0.
     */
    private JSONObject buildReportJson(CrashRecord crashRecord) throws Throwable {
        Context context = SdkEnvironment.getContext();
        HostAppInfo hostAppInfo = PluginManager.getInstance().getLoader();
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(decrypt_string.decrypt(new int[]{52672, 179, 164, 171}), buildAppJson());
        jSONObject.put(decrypt_string.decrypt(new int[]{63153, 208, 193, 193}), buildNetworkJson(hostAppInfo));
        jSONObject.put(decrypt_string.decrypt(new int[]{52307, 55, 54, 37, 58, 48, 54}), buildDeviceJson(context));
        jSONObject.put(decrypt_string.decrypt(new int[]{40769, 50, 53, 32, 53, 36}), buildRuntimeJson(crashRecord));
        jSONObject.put(decrypt_string.decrypt(new int[]{4580, 135, 150, 133, 151, 140}), buildCrashJson(hostAppInfo, crashRecord));
        return jSONObject;
    }

    private JSONObject buildRuntimeJson(CrashRecord crashRecord) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // The foreground key is written only while in the foreground, so its absence means
        // background.
        if (AppForegroundTracker.getInstance().isForeground()) {
            jSONObject.put(decrypt_string.decrypt(new int[]{1234, 180, 189, 160, 183, 181, 160, 189, 167, 188, 182}), 1);
        }
        jSONObject.put(decrypt_string.decrypt(new int[]{33620, 61, 32}), SdkEnvironment.getStartTime());
        jSONObject.put(decrypt_string.decrypt(new int[]{1973, 219, 208, 193}), NetworkUtil.getNetworkType().getName());
        jSONObject.put(decrypt_string.decrypt(new int[]{45569, 109, 104, 103, 100}), crashRecord.appUptime);
        return jSONObject;
    }

    @Override
    public boolean shouldReport(CrashRecord crashRecord) {
        try {
            JSONObject buildReportJson = buildReportJson(crashRecord);
            if (buildReportJson.length() == 0) {
                reportError(1, null);
                return true;
            }
            byte[] encrypted = DataEncryptor.encrypt(buildReportJson.toString().getBytes(EncodingConstants.charset));
            if (encrypted == null || encrypted.length == 0) {
                reportError(2, null);
                return true;
            }
            // data is set before the write, so if writing throws, the record still holds the
            // encrypted bytes while the catch reports code 0.
            crashRecord.data = encrypted;
            crashRecord.file = new File(SdkEnvironment.getCrashDir(), crashRecord.fileName);
            CacheFileUtil.writeBytesToFile(crashRecord.file, encrypted);
        } catch (Throwable th) {
            reportError(0, th);
        }
        return false;
    }
}
