/*
 * Screens ad responses and times ad expiry. parseAdsResponse walks a response down to one
 * placement's ad array and returns it with a (code, sub-code) pair, reporting each failure.
 * filterAds then drops ads whose install rule matches the device's installed packages, queues URL
 * events for them and reports each drop through reportAdResult. getExpireTime maps an ad's base
 * time onto the elapsed-realtime clock and adds a minute limit, which isExpired checks against the
 * clock. The only shared state is lastRequestTimes, which reportAdResult reads and writes.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.JsonWrapper;
import com.qq.e.comm.plugin.adloader2.AdEventReporter;
import com.qq.e.comm.plugin.adloader2.AdLoader;
import com.qq.e.comm.plugin.adloader2.ReportSender;
import com.qq.ads.comm.plugin.apkmanager.ApkInstallChecker;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageUtil;
import com.qq.e.comm.plugin.config2.ReportScheduler;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsSettings;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.request.AdCallback;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.request.UrlEventBatcher;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdChecker {
    /**
     * Maps "placement id + separator + session field" to the wall-clock millis of the last drop
     * report for that pair. It is a ConcurrentHashMap, so calls on different threads can update
     * it.
     */
    private static final ConcurrentHashMap<String, Long> lastRequestTimes = new ConcurrentHashMap<String, Long>();

    public static int getUnitValue() {
        return 1;
    }

    /**
     * Picks the smaller of the two values when both are positive, ignores any value that is not
     * positive, and falls back to 1560 when neither is. Examples: (30, 10) gives 10, (0, 45) gives
     * 45 and (-1, 0) gives 1560. getExpireTime reads the result as minutes.
     */
    public static int getLimitDuration(int i, int i2) {
        if (i2 > 0 && i > 0) {
            return Math.min(i2, i);
        }
        if (i2 > 0) {
            return i2;
        }
        if (i > 0) {
            return i;
        }
        return 1560;
    }

    /**
     * Returns 2 when the target package is installed and the ad's rule field is 1, returns 1 when
     * it is not installed and the field is 2, and returns 0 otherwise. filterAds applies the same
     * 1/2 rule. jSONObject must not be null, since fields are read from it directly.
     */
    public static int getAppInstallStatus(Context context, JSONObject jSONObject) {
        boolean isAppDownload = AdTypeHelper.isTypeThree(jSONObject);
        boolean isTypeTwentyFive = isTypeTwentyFive(jSONObject);
        boolean isTypeThousand = isTypeThousand(jSONObject);
        JSONObject optJSONObject = jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{39750, 35, 62, 50}));
        String optString = optJSONObject != null ? optJSONObject.optString(decrypt_string.decrypt(new int[]{12056, 104, 115, 127, 71, 118, 121, 117, 125})) : null;
        // A type-1000 ad takes part only when its nested object carries a non-empty package name;
        // otherwise the method returns 0 without checking install state.
        boolean z = isTypeThousand && !TextUtils.isEmpty(optString);
        if (isAppDownload || isTypeTwentyFive || z) {
            String optString2;
            if (isAppDownload) {
                // Type-three ads take their package from AdTypeHelper, type-25 ads use one fixed
                // package name, and type-1000 ads use the nested name read above.
                optString2 = AdTypeHelper.getPackageName(jSONObject);
            } else if (isTypeTwentyFive) {
                optString2 = decrypt_string.decrypt(new int[]{63529, 74, 70, 68, 7, 67, 64, 71, 78, 77, 70, 71, 78, 7, 72, 89, 89, 7, 68, 72, 69, 69});
            } else {
                optString2 = z ? optString : null;
            }
            boolean isPackageInstalled = ApkPackageUtil.isPackageInstalled(context, optString2);
            int optInt = jSONObject.optInt(decrypt_string.decrypt(new int[]{19800, 42, 61, 52, 44, 57, 42, 63, 61, 44}));
            if (isPackageInstalled && optInt == 1) {
                return 2;
            }
            if (!isPackageInstalled && optInt == 2) {
                return 1;
            }
        }
        return 0;
    }

    public static int getEdgeValue(String str, JsonWrapper jsonWrapper, AdType adType) {
        // A null wrapper passes a null config through instead of building a RemoteConfig.
        return EdgeAnalyticsSettings.getConfigIntForPlacement(adType, str,
                jsonWrapper == null ? null : new RemoteConfig(jsonWrapper.getJson()));
    }

    /**
     * Moves the ad's wall-clock base time onto the elapsed-realtime clock as base - now + elapsed.
     * Example: a base 5,000 ms before now with elapsed 100,000 gives 95,000. A null ad, an ad that
     * is not time based, or a base in the future all give the current elapsed time. The result is
     * later compared with SystemClock.elapsedRealtime in isExpired.
     */
    public static long getElapsedTimeBase(AdInfo2 adInfo2) {
        if (adInfo2 == null) {
            return SystemClock.elapsedRealtime();
        }
        long baseTimeMillis = adInfo2.getBaseTimeMillis();
        return (adInfo2.isTimeBased() && baseTimeMillis <= System.currentTimeMillis()) ? (baseTimeMillis - System.currentTimeMillis()) + SystemClock.elapsedRealtime() : SystemClock.elapsedRealtime();
    }

    /**
     * The checks run in order, and the first one that fails is reported through AdEventReporter
     * with z passed along. A non-zero top-level status gives (5004, 2001), a missing data object
     * gives 2002, a missing entry for str gives 2003, and a non-zero status in that entry gives
     * (status, 2004). A non-empty array gives (array, (2000, 2000)).
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdsResponse(JSONObject jSONObject, String str, ReportParams reportParams, boolean z) {
        int optInt = jSONObject.optInt(decrypt_string.decrypt(new int[]{56076, 126, 105, 120}));
        if (optInt != 0) {
            AdEventReporter.reportWithFlag(reportParams, optInt, z);
            return new Pair(null, new Pair(Integer.valueOf(5004), Integer.valueOf(2001)));
        }
        JSONObject optJSONObject = jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{11455, 219, 222, 203, 222}));
        if (optJSONObject == null) {
            AdEventReporter.reportWithFlag(reportParams, 5004, z);
            return new Pair(null, new Pair(Integer.valueOf(5004), Integer.valueOf(2002)));
        }
        // The parameter is reused for the placement's own object, keyed by str.
        jSONObject = optJSONObject.optJSONObject(str);
        if (jSONObject == null) {
            AdEventReporter.reportWithFlag(reportParams, 5004, z);
            return new Pair(null, new Pair(Integer.valueOf(5004), Integer.valueOf(2003)));
        }
        // The same status field is checked again at placement level, and this time its value is
        // returned as the code.
        int optInt2 = jSONObject.optInt(decrypt_string.decrypt(new int[]{56076, 126, 105, 120}));
        if (optInt2 != 0) {
            AdEventReporter.reportWithFlag(reportParams, optInt2, z);
            return new Pair(null, new Pair(Integer.valueOf(optInt2), Integer.valueOf(2004)));
        }
        JSONArray optJSONArray = jSONObject.optJSONArray(decrypt_string.decrypt(new int[]{145, 253, 248, 226, 229}));
        // An empty array is handled like a missing one.
        if (optJSONArray != null && optJSONArray.length() > 0) {
            return new Pair(optJSONArray, new Pair(Integer.valueOf(2000), Integer.valueOf(2000)));
        }
        // The report carries 5025, while the returned code is still 5004 with sub-code 2005.
        AdEventReporter.reportWithFlag(reportParams, 5025, z);
        return new Pair(null, new Pair(Integer.valueOf(5004), Integer.valueOf(2005)));
    }

    public static String getStoredValue(Context context) {
        // Returns null unless context is non-null and the data-cache flag equals exactly 1. Only
        // then is the string read from PrefsStore, with the given default.
        if (context == null || PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{54693, 198, 202, 202, 206, 204, 192, 227, 202, 215, 233, 196, 214, 209, 228, 193, 214}), 0) != 1) {
            return null;
        }
        return PrefsStore.getString(decrypt_string.decrypt(new int[]{52476, 144, 157, 143, 136, 163, 157, 152, 143}), decrypt_string.decrypt(new int[]{6020}));
    }

    public static List<JSONObject> filterAds(JSONArray jSONArray, AdCallback adCallback) {
        // Calls the full overload with no flag array and no params, so the extra 1400015 report is
        // skipped. adCallback must still be non-null when the array is non-null.
        return filterAds(jSONArray, adCallback, null, null);
    }

    /**
     * Returns the kept ads in input order. Type-three, type-25 and type-1000 ads are screened, and
     * type-30 ads are screened only when a data-cache switch is positive. A screened ad is dropped
     * when its package is installed and its rule field is 1, or when the package is not installed
     * and the field is 2. For each dropped ad, a URL event (code 2 or 1) is queued, zArr[i] is set
     * true and reportAdResult is called; kept ads get false.
     */
    public static List<JSONObject> filterAds(final JSONArray jSONArray, AdCallback adCallback, boolean[] zArr, AdParams adParams2) {
        final List<JSONObject> arrayList = new ArrayList<JSONObject>();
        JSONArray reportArray = new JSONArray();
        if (jSONArray != null) {
            // A flag array whose length differs from the ad count makes the method return an empty
            // list before any screening or reporting.
            if (zArr != null && jSONArray.length() != zArr.length) {
                Logger2.log(decrypt_string.decrypt(new int[]{46582, 151, 146, 216, 154, 147, 152, 214, 215, 203, 214, 144, 159, 154, 130, 147, 132, 216, 154, 147, 152, 215, 215}));
                return arrayList;
            }
            Logger2.logArgs(decrypt_string.decrypt(new int[]{17662, 152, 151, 146, 138, 155, 140, 183, 144, 141, 138, 159, 146, 146, 155, 154, 191, 142, 142, 222, 156, 155, 152, 145, 140, 155, 222, 141, 151, 132, 155, 196}) + jSONArray.length(), new Object[0]);
            final UrlEventBatcher urlEventBatcher = new UrlEventBatcher();
            Context appContext = PluginManager.getInstance().getAppContext();
            boolean z2 = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{4858, 156, 147, 155, 156, 138}), 0) > 0;
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject2 = jSONArray.optJSONObject(i);
                boolean isAppDownload = AdTypeHelper.isTypeThree(optJSONObject2);
                boolean isTypeTwentyFive = isTypeTwentyFive(optJSONObject2);
                boolean isTypeThousand = isTypeThousand(optJSONObject2);
                boolean isTypeThirty = isTypeThirty(optJSONObject2);
                if (isAppDownload || isTypeTwentyFive || isTypeThousand || (z2 && isTypeThirty)) {
                    String optString = null;
                    if (isAppDownload) {
                        optString = AdTypeHelper.getPackageName(optJSONObject2);
                    } else if (isTypeTwentyFive) {
                        optString = decrypt_string.decrypt(new int[]{41952, 131, 143, 141, 206, 138, 137, 142, 135, 132, 143, 142, 135, 206, 129, 144, 144, 206, 141, 129, 140, 140});
                    } else {
                        // Type-1000 and type-30 ads read their package name from a nested object.
                        // When that name is empty, the ad is kept without an install check.
                        JSONObject optJSONObject = optJSONObject2.optJSONObject(decrypt_string.decrypt(new int[]{27294, 251, 230, 234}));
                        if (optJSONObject != null) {
                            optString = optJSONObject.optString(decrypt_string.decrypt(new int[]{43462, 182, 173, 161, 153, 168, 167, 171, 163}));
                        }
                        if (TextUtils.isEmpty(optString)) {
                            arrayList.add(optJSONObject2);
                            if (zArr != null) {
                                zArr[i] = false;
                            }
                            continue;
                        }
                    }
                    boolean isPackageInstalled = ApkPackageUtil.isPackageInstalled(appContext, optString);
                    // Only the values 1 and 2 in this field can drop an ad; any other value keeps
                    // it.
                    int optInt = optJSONObject2.optInt(decrypt_string.decrypt(new int[]{14657, 51, 36, 45, 53, 32, 51, 38, 36, 53}));
                    Throwable th = null;
                    boolean z = false;
                    // A throw here is only logged. The ad is then neither added to the result nor
                    // given a flag, and the loop moves on to the next ad.
                    try {
                        if (isPackageInstalled && optInt == 1) {
                            urlEventBatcher.addEvent(optJSONObject2.optString(decrypt_string.decrypt(new int[]{43743, 185, 179})), 2);
                            z = true;
                        } else if (isPackageInstalled || optInt != 2) {
                            arrayList.add(optJSONObject2);
                            z = false;
                        } else {
                            urlEventBatcher.addEvent(optJSONObject2.optString(decrypt_string.decrypt(new int[]{43743, 185, 179})), 1);
                            z = true;
                        }
                    } catch (Throwable th2) {
                        th = th2;
                    }
                    if (th == null) {
                        if (zArr != null) {
                            zArr[i] = z;
                        }
                        // A second field follows the same 1/2 install rule. When it matches,
                        // ReportScheduler.fetch runs for kept ads as well, not only for dropped
                        // ones.
                        String key = decrypt_string.decrypt(new int[]{49441, 78, 83, 72, 126, 83, 68, 77, 85, 64, 83, 70, 68, 85});
                        try {
                            int optInt2 = optJSONObject2.optInt(key);
                            if (z || (isPackageInstalled && optInt2 == 1) || (!isPackageInstalled && optInt2 == 2)) {
                                ReportScheduler.getInstance().fetch(optString, adCallback);
                            }
                            // Only dropped ads are reported. Each one appends a record to
                            // reportArray, which is sent only if every ad ends up dropped.
                            if (z) {
                                reportAdResult(adCallback, reportArray, optJSONObject2, optString, isPackageInstalled, optInt, adParams2);
                            }
                        } catch (Throwable th3) {
                            th = th3;
                        }
                    }
                    if (th != null) {
                        Logger2.logArgs(decrypt_string.decrypt(new int[]{51728, 119, 117, 100, 48, 117, 104, 115, 117, 96, 100, 121, 127, 126, 62, 48}) + th.getMessage(), new Object[0]);
                    }
                } else {
                    arrayList.add(optJSONObject2);
                    if (zArr != null) {
                        zArr[i] = false;
                    }
                }
            }
            int size = arrayList.size();
            // For a single-slot request, each kept ad from index 1 onward that lacks a certain
            // string field gets event code 3, but it stays in the list. Example: with 3 kept ads,
            // indices 1 and 2 are checked.
            if (adCallback.getAdType() == AdType.SINGLE_SLOT && size > 1) {
                for (int i2 = 1; i2 < size; i2++) {
                    JSONObject jSONObject = arrayList.get(i2);
                    if (TextUtils.isEmpty(jSONObject.optString(decrypt_string.decrypt(new int[]{52102, 243, 233, 239, 226})))) {
                        urlEventBatcher.addEvent(jSONObject.optString(decrypt_string.decrypt(new int[]{43743, 185, 179})), 3);
                    }
                }
            }
            // All events queued in the loop and the single-slot pass are sent together here.
            urlEventBatcher.flush();
        }
        // When the input was non-empty and every ad was dropped, one 100222 report carries all
        // per-ad records. The length-mismatch case has already returned above, so it never reaches
        // this report.
        if (jSONArray != null && jSONArray.length() > 0 && arrayList.size() == 0) {
            ReportExtras reportParams22 = new ReportExtras();
            reportParams22.put(decrypt_string.decrypt(new int[]{6515, 21, 26, 31, 7, 22, 1, 0}), reportArray);
            ReportManager.report(100222, new ReportParams().setPosId(adCallback.getPlacementId()), Integer.valueOf(adCallback.getAdType().getId()), reportParams22);
        }
        Logger2.logArgs(decrypt_string.decrypt(new int[]{62635, 205, 194, 199, 223, 206, 217, 226, 197, 216, 223, 202, 199, 199, 206, 207, 234, 219, 219, 139, 202, 205, 223, 206, 217, 139, 216, 194, 209, 206, 145}) + arrayList.size(), new Object[0]);
        return arrayList;
    }

    /**
     * Builds a record holding the package name, the current time as a string, an installed flag
     * and ReportSender's body, and appends it to jSONArray. It then reports 100202 with the rule
     * value i and the interval i2. When adParams2 is non-null and the type enables extra reports,
     * it also sends 1400015 with i*10 + (2 if the slot count is non-zero, else 1). Example: i = 2
     * with 3 slots gives 22.
     */
    private static void reportAdResult(AdCallback adCallback, JSONArray jSONArray, JSONObject jSONObject, String str, boolean z, int i, AdParams adParams2) throws Throwable {
        int i2;
        ReportExtras reportParams2 = new ReportExtras();
        reportParams2.put(decrypt_string.decrypt(new int[]{55392, 16, 1, 3, 11, 1, 7, 5, 63, 14, 1, 13, 5}), str);
        String timeValue = System.currentTimeMillis() + decrypt_string.decrypt(new int[]{3268});
        reportParams2.put(decrypt_string.decrypt(new int[]{27229, 41, 52, 48, 56, 46, 41, 60, 48, 45}), timeValue);
        String installValue = z ? decrypt_string.decrypt(new int[]{7733, 4}) : decrypt_string.decrypt(new int[]{11190, 134});
        reportParams2.put(decrypt_string.decrypt(new int[]{42244, 109, 106, 119, 112, 101, 104, 104, 91, 119, 112, 101, 112, 113, 119}), installValue);
        JSONObject buildReportBody = ReportSender.buildReportBody(adCallback);
        reportParams2.put(decrypt_string.decrypt(new int[]{14079, 143, 147, 156}), buildReportBody);
        jSONArray.put(reportParams2);
        ReportParams adData = new ReportParams();
        adData.setPosId(adCallback.getPlacementId());
        adData.setAdType(adCallback.getAdType());
        String sessionId = jSONObject.optString(decrypt_string.decrypt(new int[]{22574, 77, 66}));
        adData.setSessionId(sessionId);
        adData.setAdData(jSONObject);
        adData.setPosition(jSONObject.optInt(decrypt_string.decrypt(new int[]{51389, 205, 207, 210, 217, 200, 222, 201, 201, 196, 205, 216})));
        String str2 = adCallback.getPlacementId() + decrypt_string.decrypt(new int[]{4802, 157}) + sessionId;
        long currentTimeMillis = System.currentTimeMillis();
        Long l = lastRequestTimes.get(str2);
        // Seconds since the last report, or negated minutes when over a minute; -999 when there was none
        if (l == null) {
            i2 = -999;
        } else if (currentTimeMillis - l.longValue() <= 60000) {
            // Example: 5,400 ms gives 5 + 1 = 6; exactly 60,000 ms gives 61. The +1 keeps this
            // branch between 1 and 61.
            i2 = ((int) ((currentTimeMillis - l.longValue()) / 1000)) + 1;
        } else {
            i2 = (int) (((currentTimeMillis - l.longValue()) / 60000) * -1);
            // Example: 150,000 ms gives -2 - 1 = -3. The -1 keeps this branch at -2 or below, so
            // it never overlaps the positive range or -999.
            i2 -= 1;
        }
        // The time is stored only after the interval is computed, so the next report is measured
        // from this one.
        lastRequestTimes.put(str2, Long.valueOf(currentTimeMillis));
        ReportManager.report(100202, adData, Integer.valueOf(i), Integer.valueOf(i2), reportParams2);
        if (adParams2 != null && adCallback.getAdType().isExtraReportEnabled()) {
            ReportManager.report(1400015, adData, Integer.valueOf(((i * 10) + (adParams2.getSlotCount() != 0 ? 2 : 1))), Integer.valueOf(i2), reportParams2);
        }
    }

    /**
     * Copies one string field into PrefsStore under the same key. This happens only when the
     * object is non-null, the field is non-empty, context is non-null and a data-cache flag equals
     * 1; otherwise nothing is written.
     */
    public static void saveConfigValue(JSONObject jSONObject, Context context) throws JSONException {
        if (jSONObject != null) {
            String key = decrypt_string.decrypt(new int[]{60365, 161, 172, 190, 185, 146, 172, 169, 190});
            if (!TextUtils.isEmpty(jSONObject.optString(key))) {
                if (context != null && PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{34825, 106, 102, 102, 98, 96, 108, 79, 102, 123, 69, 104, 122, 125, 72, 109, 122}), 0) == 1) {
                    PrefsStore.putString(key, jSONObject.optString(key));
                }
            }
        }
    }

    private static boolean isTypeThree(int i) {
        return 3 == i;
    }

    /**
     * j is a deadline on the elapsed-realtime clock, and a value of 0 or below means no deadline.
     * Once the deadline has passed, the method logs now, the deadline and the overdue time split
     * into hours, minutes and seconds, then returns true. Example: 3,725,000 ms overdue logs 1 h,
     * 2 min, 5 s.
     */
    public static boolean isExpired(long j) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime <= j || j <= 0) {
            return false;
        }
        long j3 = elapsedRealtime - j;
        GDTLogger.e(String.format(decrypt_string.decrypt(new int[]{31279, 75132, 75874, 73689, 126939, 21, 15, 10, 92, 3, 15, 74832, 77413, 72998, 73575, 73008, 21, 15, 10, 92, 3, 15, 75741, 128488, 73008, 15, 10, 92, 21, 10, 92, 21, 10, 92, 99619, 127448, 125922, 73631, 71910, 76281, 74832, 77413}), new Object[]{Long.valueOf(elapsedRealtime), Long.valueOf(j), Long.valueOf(j3 / 3600000), Long.valueOf((j3 / 60000) % 60), Long.valueOf((j3 / 1000) % 60)}));
        return true;
    }

    public static boolean isPackageInstalled(Context context, AdInfo2 adInfo2) {
        // Only template ads can count as installed, and only when ApkInstallChecker reports state
        // 1 for the extra's package. adInfo2 must not be null.
        return adInfo2.shouldUseTemplate() && ApkInstallChecker.getInstance().getAppState(context, adInfo2.getExtra().getPackageName()) == 1;
    }

    /**
     * Returns true when str's host equals the host of a fixed URL, of AdLoader's app key, or of
     * its SDK URL, checked in that order. An empty key or URL is skipped. str must parse to a URI
     * that has a host, because equals is called on that host.
     */
    public static boolean isSameHost(String str) {
        String appKey = AdLoader.getAppKey();
        String sdkUrl2 = AdLoader.getSdkUrl();
        Uri parse = Uri.parse(str);
        String host = parse.getHost();
        if (host.equals(Uri.parse(decrypt_string.decrypt(new int[]{54681, 241, 237, 237, 233, 234, 163, 182, 182, 244, 240, 183, 254, 253, 237, 183, 232, 232, 183, 250, 246, 244, 182})).getHost())) {
            return true;
        }
        if (!TextUtils.isEmpty(appKey)) {
            if (host.equals(Uri.parse(appKey).getHost())) {
                return true;
            }
        }
        if (TextUtils.isEmpty(sdkUrl2)) {
            return false;
        }
        return host.equals(Uri.parse(sdkUrl2).getHost());
    }

    public static boolean isTypeTwentyFive(JSONObject jSONObject) {
        return jSONObject == null ? false : jSONObject.optInt(decrypt_string.decrypt(new int[]{59296, 208, 210, 207, 196, 213, 195, 212, 212, 217, 208, 197})) == 25;
    }

    /**
     * Example: with elapsed base 100,000, 30 expire minutes and an edge value of 10, the limit is
     * 10 minutes, so the deadline is 100,000 + 600,000 = 700,000. The 1000L factor makes the
     * product a long.
     */
    public static long getExpireTime(AdInfo2 adInfo2) {
        long elapsedTimeBase = getElapsedTimeBase(adInfo2);
        int edgeValue = getEdgeValue(adInfo2.getPosId(), adInfo2.getTemplate(), adInfo2.getAdType());
        return elapsedTimeBase + getLimitDuration(adInfo2.getExpireMinutes(), edgeValue) * 60 * 1000L;
    }

    private static boolean isTypeFortySix(int i) {
        return 46 == i;
    }

    public static boolean isTypeThousand(JSONObject jSONObject) {
        return jSONObject == null ? false : jSONObject.optInt(decrypt_string.decrypt(new int[]{9596, 12, 14, 19, 24, 9, 31, 8, 8, 5, 12, 25})) == 1000;
    }

    public static boolean isTimeExpired(AdInfo2 adInfo2) {
        // Expired ads are also logged by isExpired.
        return isExpired(getExpireTime(adInfo2));
    }

    public static boolean isTypeThirty(JSONObject jSONObject) {
        return jSONObject == null ? false : jSONObject.optInt(decrypt_string.decrypt(new int[]{28235, 59, 57, 36, 47, 62, 40, 63, 63, 50, 59, 46})) == 30;
    }

    /** A native (unified) ad; null gives false. */
    public static boolean isNative(AdInfo2 adInfo2) {
        return adInfo2 != null && adInfo2.getAdType().isUnifiedNative();
    }

    public static boolean isTypeThreeEntity(AdInfo2 adInfo2) {
        if (adInfo2 == null) {
            return false;
        }
        // Compares the ad's type code with 3; null gives false.
        return isTypeThree(adInfo2.getAdTypeCode());
    }

    @Deprecated
    public static boolean isTypeThree(JSONObject jSONObject) {
        if (jSONObject == null) {
            return false;
        }
        // Reads the ad-type int field from raw ad JSON and compares it with 3. A missing field
        // reads as 0, which gives false.
        return isTypeThree(jSONObject.optInt(decrypt_string.decrypt(new int[]{40213, 120, 124, 123, 124, 74, 101, 103, 122, 114, 103, 116, 120, 74, 97, 108, 101, 112})));
    }

    public static boolean isTypeFortySixEntity(AdInfo2 adInfo2) {
        if (adInfo2 == null) {
            return false;
        }
        // Compares the ad's sub-type code with 46; null gives false.
        return isTypeFortySix(adInfo2.getSubTypeCode());
    }

    @Deprecated
    public static boolean isTypeFortySix(JSONObject jSONObject) {
        if (jSONObject == null) {
            return false;
        }
        return isTypeFortySix(jSONObject.optInt(decrypt_string.decrypt(new int[]{43549, 109, 111, 114, 121, 104, 126, 105, 105, 100, 109, 120})));
    }

    public static boolean isTypeFortySixOrThree(AdInfo2 adInfo2) {
        return adInfo2 == null ? false : isTypeFortySixEntity(adInfo2) || isTypeThreeEntity(adInfo2);
    }

    @Deprecated
    public static boolean isTypeFortySixOrThree(JSONObject jSONObject) {
        // Both checks return false on null, so a null object gives false here too.
        return isTypeFortySix(jSONObject) || isTypeThree(jSONObject);
    }

    /** A video ad (the ad's own video flag); null gives false. */
    public static boolean isVideoAd(AdInfo2 adInfo2) {
        return adInfo2 != null && adInfo2.isVideoAd();
    }

    /** An ad that is no video and shows an image (its image list or its cover); null gives false. */
    public static boolean isImageAd(AdInfo2 adInfo2) {
        return adInfo2 != null && !adInfo2.isVideoAd()
                && ((adInfo2.getImageList() != null && !adInfo2.getImageList().isEmpty()) || !TextUtils.isEmpty(adInfo2.getCoverUrl()));
    }
}
