/*
 * Sends a report as a JSON request body to a URL built from app parameters, and tells the given
 * ReportTask whether the server accepted it. upload first checks that the provider's parameter map
 * has one required entry; if it is missing, it reports false and sends nothing. Otherwise
 * buildPayload assembles the body. The body combines a device and app section built once into
 * sCachedInfo with a fresh timestamped entry for each call, so parameters passed on later calls do
 * not change the cached section. Any exception while building or sending is swallowed, and in that
 * case onResult is never called.
 */
package com.bytedance.report.upload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.crash.util.LogUtils;
import com.bytedance.init.ConfigManager;
import com.bytedance.init.monitor.AppInfoProvider;
import com.bytedance.perf.flags.FeatureFlags;
import com.bytedance.perf.flags.HttpClient;
import com.bytedance.perf.flags.HttpResponse;
import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUploader {
    // Built once and reused for every payload.
    static volatile JSONObject sCachedInfo;

    public static void upload(ReportTask reportTask) {
        Map<String, Object> params = ConfigManager.getAppInfoProvider().buildParams();
        String paramKey = decrypt_string.decrypt(new int[]{35946,11,3,14});
        // A missing map or a missing required value ends the upload with onResult(false); a null
        // task is allowed and simply gets no callback.
        if ((params == null) || (params.get(paramKey) == null)) {
            if (reportTask != null) {
                reportTask.onResult(false);
            }
            return;
        }
        // Any Throwable from building, encoding or sending lands in the empty catch below, and
        // then no result is reported at all.
        try {
            String jsonStr = buildPayload(params).toString();
            String charset = decrypt_string.decrypt(new int[]{14996,193,192,210,185,172});
            byte[] body = jsonStr.getBytes(charset);

            // The URL is the base from FeatureFlags followed by fixed query pieces, the number 134
            // and the required parameter's value, so that value must be present (as checked
            // above).
            StringBuilder builder = new StringBuilder(FeatureFlags.buildBaseUrl(params));
            builder
                    .append(decrypt_string.decrypt(new int[]{13073,46,117,116,103,120,114,116,78,97,125,112,101,119,126,99,124,44,112,127,117,99,126,120,117}))
                    .append(decrypt_string.decrypt(new int[]{48045,139,219,200,223,222,196,194,195,242,206,194,201,200,144}))
                    .append(134)
                    .append(decrypt_string.decrypt(new int[]{50144,198,137,137,132,221,137,137,132,198,129,137,132,221}))
                    .append(params.get(paramKey));

            HttpResponse response = FeatureFlags.execute(new HttpClient.RequestBuilder()
                    .setUrl(builder.toString())
                    .setFlag(true)
                    .setBody(body)
                    .build());
            // The callback receives response.isSuccess() directly.
            if (reportTask != null) {
                reportTask.onResult(response.isSuccess());
            }
        } catch (Throwable throwable) {
        }
    }

    private static String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        // If the release string lacks the checked substring, a fixed suffix is appended; otherwise
        // the release is returned unchanged.
        if (!version.contains(decrypt_string.decrypt(new int[]{49921,47}))) {
            return version + decrypt_string.decrypt(new int[]{61736,6,24});
        }

        return version;
    }

    private static JSONObject buildPayload(Map params) throws JSONException {
        String fifthParamKey = decrypt_string.decrypt(new int[]{59252,23,28,21,26,26,17,24});
        String fourthParamKey = decrypt_string.decrypt(new int[]{6476,57,60,40,45,56,41,19,58,41,62,63,37,35,34,19,47,35,40,41});
        String secondParamKey = decrypt_string.decrypt(new int[]{8513,32,49,49,30,55,36,51,50,40,46,47});
        String firstParamKey = decrypt_string.decrypt(new int[]{10449,176,184,181});
        String thirdParamKey = decrypt_string.decrypt(new int[]{41182,168,187,172,173,183,177,176,129,189,177,186,187});

        // The payload holds a fixed marker pair, the cached section, the current time in seconds,
        // and an array with one freshly built entry.
        JSONObject payload = new JSONObject();
        String markerKey = decrypt_string.decrypt(new int[]{53460,185,181,179,189,183,139,160,181,179});
        String markerValue = decrypt_string.decrypt(new int[]{50121,186,186,150,168,185,185,150,165,166,174});
        payload.put(markerKey, markerValue);

        String sharedValue = decrypt_string.decrypt(new int[]{10398,223,240,250,236,241,247,250});
        // The cache is built only on the first call, so later params never reach it.
        if (sCachedInfo == null) {
            Context context = ConfigManager.getContext();
            try {
                sCachedInfo = new JSONObject();

                // The first three cached keys all get the same sharedValue.
                String firstSharedKey = decrypt_string.decrypt(new int[]{56346,117,105});
                sCachedInfo.put(firstSharedKey, sharedValue);

                String secondSharedKey = decrypt_string.decrypt(new int[]{61496,72,84,89,76,94,87,74,85});
                sCachedInfo.put(secondSharedKey, sharedValue);

                String thirdSharedKey = decrypt_string.decrypt(new int[]{20357,246,225,238,218,233,236,231});
                sCachedInfo.put(thirdSharedKey, sharedValue);

                String osVersionKey = decrypt_string.decrypt(new int[]{39745,46,50,30,55,36,51,50,40,46,47});
                sCachedInfo.put(osVersionKey, getOsVersion());

                String sdkIntKey = decrypt_string.decrypt(new int[]{45060,107,119,91,101,116,109});
                sCachedInfo.put(sdkIntKey, Build.VERSION.SDK_INT);

                String fixedValueKey = decrypt_string.decrypt(new int[]{53731,150,144,134,188,130,147,142,188,144,135,136});
                String fixedValue = decrypt_string.decrypt(new int[]{54977,240});
                sCachedInfo.put(fixedValueKey, fixedValue);

                String numberKey = decrypt_string.decrypt(new int[]{23046,117,98,109,89,112,99,116,117,111,105,104});
                // The same 134 as in the upload URL is stored under two keys.
                sCachedInfo.put(numberKey, 134);

                String otherNumberKey = decrypt_string.decrypt(new int[]{9983,140,155,148,160,137,154,141,140,150,144,145,160,156,144,155,154});
                sCachedInfo.put(otherNumberKey, 134);

                String constantKey = decrypt_string.decrypt(new int[]{43832,75,92,83,103,78,93,74,75,81,87,86,103,86,89,85,93});
                String constantValue = decrypt_string.decrypt(new int[]{29129,249,231,249,231,248,228,168,165,185,161,168,231,248,253,228,170,165,166,188,173});
                sCachedInfo.put(constantKey, constantValue);

                String model = Build.MODEL;
                String brand = Build.BRAND;
                // The model is prefixed with the brand unless it already contains it: model "F1"
                // with brand "Foo" becomes "Foo F1", "Foo F1" stays as is, and a null model is
                // replaced by the brand.
                if (model == null) {
                    model = brand;
                } else if (brand != null && !model.contains(brand)) {
                    model = brand + " " + model;
                }

                String modelKey = decrypt_string.decrypt(new int[]{22273,101,100,119,104,98,100,94,108,110,101,100,109});
                sCachedInfo.put(modelKey, model);

                String brandKey = decrypt_string.decrypt(new int[]{53321,45,44,63,32,42,44,22,43,59,40,39,45});
                sCachedInfo.put(brandKey, Build.BRAND);

                String manufacturerKey = decrypt_string.decrypt(new int[]{58578,182,183,164,187,177,183,141,191,179,188,167,180,179,177,166,167,160,183,160});
                sCachedInfo.put(manufacturerKey, Build.MANUFACTURER);

                // String.valueOf turns a missing first parameter into the text "null"; the third
                // parameter's value is stored under two keys.
                if (params != null) {
                    String firstParamValue = String.valueOf(params.get(firstParamKey));
                    sCachedInfo.put(firstParamKey, firstParamValue);
                    sCachedInfo.put(secondParamKey, params.get(secondParamKey));
                    sCachedInfo.put(thirdParamKey, params.get(thirdParamKey));
                    sCachedInfo.put(fourthParamKey, params.get(fourthParamKey));

                    String duplicateKey = decrypt_string.decrypt(new int[]{19269,40,36,43,44,35,32,54,49,26,51,32,55,54,44,42,43,26,38,42,33,32});
                    sCachedInfo.put(duplicateKey, params.get(thirdParamKey));
                    sCachedInfo.put(fifthParamKey, params.get(fifthParamKey));
                }

                String settingsValueKey = decrypt_string.decrypt(new int[]{12955,249,255,196,255,242,255});
                sCachedInfo.put(settingsValueKey, ConfigManager.getSettings().getCachedValue());

                String packageNameKey = decrypt_string.decrypt(new int[]{2175,15,30,28,20,30,24,26});
                sCachedInfo.put(packageNameKey, context.getPackageName());

                String applicationNameKey = decrypt_string.decrypt(new int[]{45288,140,129,155,152,132,137,145,183,134,137,133,141});
                sCachedInfo.put(applicationNameKey, context.getApplicationInfo().name);

                // Adds the provider's cached parameters as a nested object inside the cached
                // section.
                attachCachedParams(sCachedInfo);
            } catch (Exception e) {
            }

        }

        // Seconds come from a separate clock read, distinct from the entry's milliseconds below.
        long now = System.currentTimeMillis() / 1000;

        String cachedInfoKey = decrypt_string.decrypt(new int[]{23344,88,85,81,84,85,66});
        payload.put(cachedInfoKey, sCachedInfo);
        String secondsKey = decrypt_string.decrypt(new int[]{38071,219,216,212,214,219,232,195,222,218,210});
        payload.put(secondsKey, now);

        String millisKey = decrypt_string.decrypt(new int[]{48223,51,48,60,62,51,0,43,54,50,58,0,50,44});
        String fixedNumberKey = decrypt_string.decrypt(new int[]{33465,205,220,216,230,220,207,220,215,205,230,208,215,221,220,193});
        String uuidKey = decrypt_string.decrypt(new int[]{51014,53,35,53,53,47,41,40,25,47,34});
        JSONArray entryArr = new JSONArray();
        JSONObject entry = new JSONObject();
        // The same entryTime feeds both the millisecond field and the formatted date, so the two
        // always agree.
        long entryTime = System.currentTimeMillis();
        entry.put(millisKey, entryTime);
        entry.put(fixedNumberKey, 10001);
        entry.put(uuidKey, UUID.randomUUID().toString());
        // Locale.US keeps the formatted text independent of the device's language; the time zone
        // is still the default one.
        Locale locale = Locale.US;
        String format = decrypt_string.decrypt(new int[]{43256,129,129,129,129,213,181,181,213,156,156,216,176,176,194,149,149,194,139,139});
        SimpleDateFormat formatter = new SimpleDateFormat(format, locale);
        String dateStr = formatter.format(new Date(entryTime));
        String dateStrKey = decrypt_string.decrypt(new int[]{20720,148,145,132,149,132,153,157,149});
        entry.put(dateStrKey, dateStr);
        entryArr.put(entry);

        payload.put(decrypt_string.decrypt(new int[]{14153,37,40,60,39,42,33}), entryArr);

        return payload;
    }

    /**
     * Copies the provider's cached parameters, skipping null or empty keys and null values, so
     * {""=1, "a"=null, "b"=2} gives {"b"=2}. Nothing is added when the provider or its map is
     * null, or when a put throws midway.
     */
    private static void attachCachedParams(JSONObject target) {
        AppInfoProvider configProvider = ConfigManager.getAppInfoProvider();
        if (configProvider != null && target != null) {
            final Map<String, Object> cachedParams = configProvider.getCachedParams();
            if (cachedParams != null) {
                try {
                    JSONObject paramsObject = new JSONObject();
                    for (String key : cachedParams.keySet()) {
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        Object value = cachedParams.get(key);
                        if (value != null) {
                            paramsObject.put(key, value);
                        }
                    }

                    String mapKey = decrypt_string.decrypt(new int[]{19976,107,125,123,124,103,101});
                    target.put(mapKey, paramsObject);
                } catch (Exception ex) {
                    LogUtils.logWarning(ex);
                }
            }
        }
    }
}
