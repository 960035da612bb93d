/*
 * Sends report GET requests built from templated URLs whose placeholders are filled with
 * CryptoUtil output, device info and the app id. The async entry points and the map-based helpers
 * post work to one background HandlerThread, which runs doReport or doReportFull. Each of these
 * first records a ReportManager event and then sends a URL request. When the config flag is on, a
 * request is sent only if the key plus bidding hash is not yet in reportedKeys; each send adds
 * that mark, and clearReportedKey removes it. pendingResults is a separate key-to-encoded-id cache
 * filled by cacheEncodedId and drained by takePendingResult.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ReportHelper {
    private static final String TAG = "r";
    /**
     * Written by cacheEncodedId and read by takePendingResult, which removes the entry; a second
     * cache call for the same key overwrites the first value.
     */
    private static final Map<String, String> pendingResults = new HashMap<String, String>(); // key -> 加密后的值
    /**
     * Holds keys from buildBidKey. It is added to by doReport and doReportFull and removed from by
     * clearReportedKey; when these run through reportAsync or clearReportedKey they all run on the
     * single handler thread.
     */
    private static final Set<String> reportedKeys = new HashSet<String>();

    // 从 map 取 int 值，非 Integer 或 null 返回 -1
    private static int getInt(Map<String, Object> map, String key) {
        // A null map, a missing key or a non-Integer value (a Long or a String, for instance) all
        // give -1.
        Object v = map != null ? map.get(key) : null;
        return (v instanceof Integer) ? (Integer) v : -1;
    }

    /**
     * 加密整数
     */
    public static String encryptInt(int value) throws CryptoUtil.DecryptException {
        // Passes the decimal text of value, for example "7" for 7, to CryptoUtil.decryptString and
        // returns its result; any DecryptException reaches the caller.
        return CryptoUtil.decryptString(String.valueOf(value));
    }

    /**
     * 替换 URL 中的占位符
     */
    private static String buildEncodedParams(String url) {
        // Device info is filled in first, then the app id; both are looked up again on every call.
        String deviceInfo = DeviceUtil.getDeviceInfo();
        url = StringUtil.replace(url, decrypt_string.decrypt(new int[]{38695, 84, 67, 76, 120, 81, 66, 85, 84, 78, 72, 73}), deviceInfo);
        String encodedAppId;
        try {
            String appId = PluginManager.getInstance().getLoader().getAppId();
            // The app id is URL-encoded and then run through a regex replacement; any exception
            // here, including a failing loader lookup, falls back to a fixed string, so the URL is
            // still built.
            encodedAppId = URLEncoder.encode(appId, decrypt_string.decrypt(new int[]{4951, 34, 35, 49, 122, 111}))
                    .replaceAll(decrypt_string.decrypt(new int[]{55755, 151, 224}), decrypt_string.decrypt(new int[]{28780, 73, 94, 92}));
        } catch (Exception e) {
            encodedAppId = decrypt_string.decrypt(new int[]{62507});
        }
        url = StringUtil.replace(url, decrypt_string.decrypt(new int[]{1282, 99, 114, 114, 93, 116, 103, 112, 113, 107, 109, 108}), encodedAppId);
        return url;
    }

    /**
     * 发送上报到 HandlerThread
     */
    public static void reportAsync(int layer1, AdInfo2 adInfo, String key,
                                   ReportParams params, IBidding bidding) {
        // Uses -1 as the state, the same value getInt gives for a missing entry.
        reportAsync(layer1, -1, adInfo, key, params, bidding);
    }

    public static void reportAsync(int layer1, int state,
                                   AdInfo2 adInfo, String key,
                                   ReportParams params, IBidding bidding) {
        // Only posts the work; doReport runs later on the handler thread, so this returns before
        // anything is logged or sent.
        HandlerHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                doReport(layer1, state, adInfo, key, params, bidding);
            }
        });
    }

    /**
     * 缓存加密后的 urcMarkId
     */
    public static void cacheEncodedId(String reportKey, int urcMarkId) {
        // An empty or null key stores nothing and calls no encryption.
        if (TextUtils.isEmpty(reportKey)) return;
        try {
            String encrypted = encryptInt(urcMarkId);
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{51519, 77, 90, 92, 80, 77, 91, 125, 86, 91, 91, 86, 81, 88,
                    126, 91, 94, 79, 75, 90, 77, 111, 77, 86, 92, 90, 5, 31, 26, 76}), new Object[]{encrypted});
            // Stored only if encryption succeeded; on failure the earlier entry for this key, if
            // any, stays as it was.
            pendingResults.put(reportKey, encrypted);
        } catch (CryptoUtil.DecryptException e) {
            Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{43948, 222, 201, 207, 195, 222, 200, 238, 197, 200, 200, 197, 194, 203,
                    237, 200, 205, 220, 216, 201, 222, 252, 222, 197, 207, 201, 150, 140}) + e.getMessage(), e);
        }
    }

    /**
     * 发送单层级报告
     */
    public static void sendReport(String baseUrl, int layer1, int state) {
        if (TextUtils.isEmpty(baseUrl)) return;
        try {
            String encL1 = encryptInt(layer1);
            String encState = encryptInt(state);
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{40615, 213, 194, 215, 200, 213, 211, 228, 200, 202, 215, 194,
                    211, 206, 211, 206, 200, 201, 240, 206, 201, 157, 135, 130, 212, 139, 135, 215, 198, 196, 204, 194,
                    195, 247, 213, 206, 196, 194, 157, 135, 130, 212, 139, 135, 207, 206, 192, 207, 194, 212, 211, 235,
                    200, 212, 212, 247, 213, 206, 196, 194, 157, 135, 130, 212}),
                    new Object[]{Integer.valueOf(layer1), encL1, Integer.valueOf(state)});
            // Both values are inserted in encrypted form, and String.replace fills every
            // occurrence of each placeholder. The placeholders are replaced before
            // buildEncodedParams runs.
            baseUrl = baseUrl.replace(decrypt_string.decrypt(new int[]{33477, 224, 247, 241, 224, 242, 135, 132, 144, 134, 145, 140,
                    138, 139, 154, 149, 151, 140, 134, 128, 224, 242, 129}), encL1);
            baseUrl = baseUrl.replace(decrypt_string.decrypt(new int[]{59060, 145, 134, 128, 145, 131, 246, 252, 253, 243, 252, 241,
                    231, 224, 235, 248, 251, 231, 231, 235, 228, 230, 253, 247, 241, 145, 131, 240}), encState);
            baseUrl = buildEncodedParams(baseUrl);
            // The request is sent only if both encryptions succeed; otherwise the catch below logs
            // and nothing is sent.
            HttpReporter.sendGetRequest(baseUrl, true);
        } catch (CryptoUtil.DecryptException e) {
            Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{24547, 145, 134, 147, 140, 145, 151, 160, 140, 142, 147, 134, 151, 138,
                    151, 138, 140, 141, 180, 138, 141, 217, 195}) + e.getMessage(), e);
        }
    }

    /**
     * 带替换填充的上报；urcMarkId 为 null 或空时保留其占位符
     */
    public static void sendReportReplaced(String baseUrl, String urcMarkId,
                                          int layer1, int state) {
        if (TextUtils.isEmpty(baseUrl)) return;
        try {
            String encL1 = encryptInt(layer1);
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{55789, 159, 136, 157, 130, 159, 153, 174, 130, 128, 157, 136,
                    153, 132, 153, 132, 130, 131, 171, 140, 132, 129, 152, 159, 136, 215, 205, 200, 158, 193, 205, 157,
                    140, 142, 134, 136, 137, 189, 159, 132, 142, 136, 215, 205, 200, 158, 193, 205, 140, 137, 131, 164,
                    137, 215, 205, 200, 158}), new Object[]{Integer.valueOf(layer1), encL1, urcMarkId});
            String markPlaceholder = decrypt_string.decrypt(new int[]{38159, 42, 61, 59, 42, 56, 77, 78, 90, 76, 91, 70, 64, 65, 80,
                    92, 74, 78, 91, 80, 70, 75, 42, 56, 75});
            // Setting the id to the placeholder itself makes the replacement below swap the
            // placeholder for itself, so it stays in the URL.
            if (TextUtils.isEmpty(urcMarkId)) {
                urcMarkId = markPlaceholder;
            }
            baseUrl = baseUrl.replace(decrypt_string.decrypt(new int[]{31718, 195, 212, 210, 195, 209, 164, 167, 179, 165, 178, 175,
                    169, 168, 185, 182, 180, 175, 165, 163, 195, 209, 162}), encL1);
            baseUrl = baseUrl.replace(markPlaceholder, urcMarkId);
            // Unlike sendReport, state goes in as plain decimal text, for example "3" for state 3;
            // only layer1 is encrypted.
            baseUrl = baseUrl.replace(decrypt_string.decrypt(new int[]{11103, 122, 109, 107, 122, 104, 29, 30, 10, 28, 11, 22, 16, 17,
                    0, 19, 16, 12, 12, 122, 104, 27}), String.valueOf(state));
            baseUrl = buildEncodedParams(baseUrl);
            HttpReporter.sendGetRequest(baseUrl, true);
        } catch (CryptoUtil.DecryptException e) {
            Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{42580, 38, 49, 36, 59, 38, 32, 23, 59, 57, 36, 49, 32, 61, 32, 61, 59,
                    58, 18, 53, 61, 56, 33, 38, 49, 110, 116}) + e.getMessage(), e);
        }
    }

    /**
     * 从 map 提取参数并上报
     */
    public static void reportFromMapIds(Map<String, Object> ids, AdInfo2 adInfo,
                                        String key, ReportParams params, IBidding bidding) {
        // Both values come from the map through getInt, so absent or non-Integer entries become
        // -1; this path ends in doReport.
        reportAsync(getInt(ids, decrypt_string.decrypt(new int[]{48622, 139, 150, 158, 139, 141, 154, 173, 129, 157, 154, 190, 156,
                        135, 141, 139})),
                getInt(ids, decrypt_string.decrypt(new int[]{64456, 160, 161, 175, 160, 173, 187, 188, 132, 167, 187, 187, 152, 186,
                        161, 171, 173})),
                adInfo, key, params, bidding);
    }

    /**
     * 从 map 取 layer1/layer2，reportKey 取 String，再上报
     */
    public static void reportFromMapKey(Map<String, Object> ids, String key,
                                        AdInfo2 adInfo, ReportParams params,
                                        IBidding bidding) {
        // Missing entries become -1 and a missing report key becomes getString's default; this
        // path ends in doReportFull, whose layer2 value of 2 selects sendResult.
        int layer2 = getInt(ids, decrypt_string.decrypt(new int[]{10114, 238, 237, 241, 241, 208, 231, 227, 241, 237, 236}));
        int layer1 = getInt(ids, decrypt_string.decrypt(new int[]{48694, 65, 95, 88, 102, 68, 95, 85, 83}));
        String reportKey = getString(ids, decrypt_string.decrypt(new int[]{3282, 179, 182, 188, 155, 182}));
        reportAsync(layer1, layer2, reportKey, key, adInfo, params, bidding);
    }

    /**
     * 取出并移除缓存的加密 urcMarkId
     */
    public static String takePendingResult(String reportKey) {
        // Returns null when nothing is cached for the key; a second call for the same key also
        // gets null.
        return pendingResults.remove(reportKey);
    }

    // 从 map 取 String 值，非 String 或 null 时返回默认值
    private static String getString(Map<String, Object> map, String key) {
        Object v = map != null ? map.get(key) : null;
        // Same null and type rules as getInt, but with a fixed default string in place of -1.
        return (v instanceof String) ? (String) v : decrypt_string.decrypt(new int[]{42799});
    }

    // 内部上报调度：记录 ReportManager 事件
    public static void doReport(int layer1, int layer2, AdInfo2 adInfo,
                                  String key, ReportParams params, IBidding bidding) {
        // The event is recorded on every call, before the dedup check, so it counts skipped
        // duplicates too.
        ReportManager.report(1408004, params); // 系统事件码

        // With the flag off every call sends. With it on, only the first call for a key and
        // bidding pair sends until clearReportedKey runs; for example, two calls with the same
        // pair send once.
        if (!isReportEnabled() || !isKeyReported(key, bidding)) {
            final Object[] args = {Integer.valueOf(layer1), Integer.valueOf(layer2)};
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{9882, 233, 255, 244, 254, 205, 243, 244, 212, 245, 238, 243, 252, 243,
                    249, 251, 238, 243, 245, 244, 211, 244, 205, 245, 232, 241, 206, 242, 232, 255, 251, 254, 160, 186, 249,
                    245, 233, 238, 202, 232, 243, 249, 255, 160, 186, 191, 233, 182, 186, 242, 243, 253, 242, 255, 233, 238,
                    214, 245, 233, 233, 202, 232, 243, 249, 255, 160, 186, 191, 233}), args);
            // With no ad info there is no URL, so nothing is sent, but the pair is still marked
            // below.
            if (adInfo != null) {
                // 发送单层级报告
                sendReport(adInfo.getReportUrl(), layer1, layer2);
            }
            // Added even when dedup is disabled, so turning the flag on later suppresses pairs
            // that were already sent.
            reportedKeys.add(buildBidKey(key, bidding)); // 标记该key+bidding已上报，防重
            return;
        }
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{13333, 102, 112, 123, 113, 66, 124, 123, 91, 122, 97, 124, 115,
                124, 118, 116, 97, 124, 122, 123, 92, 123, 66, 122, 103, 126, 65, 125, 103, 112, 116, 113, 47, 53,
                107992, 93464, 96799, 87728, 52}));
    }

    // 全量上报
    public static void reportAsync(int layer1, int layer2, String reportKey,
                                   String key, AdInfo2 adInfo,
                                   ReportParams params, IBidding bidding) {
        // Posted to the same single handler thread as the other overloads, so queued reports run
        // one at a time in posting order.
        HandlerHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                doReportFull(layer1, layer2, reportKey, key, adInfo, params, bidding);
            }
        });
    }

    // 拼接固定的结果上报地址并发送
    private static void sendResult(String key, int layer1) {
        // The URL comes from a fixed template, not from the ad info; key, the constant 2 and the
        // encrypted layer1 fill its placeholders in that order.
        String url = StringUtil.replace(
                decrypt_string.decrypt(new int[]{2032, 152, 132, 132, 128, 131, 202, 223, 223, 135, 153, 158,
                        222, 151, 148, 132, 222, 129, 129, 222, 147, 159, 157, 223, 135, 153, 158, 175, 158, 159, 132, 153, 147,
                        149, 222, 150, 147, 151, 207, 134, 153, 149, 135, 153, 148, 205, 193}),
                decrypt_string.decrypt(new int[]{13712, 224, 255, 227, 249, 228, 249, 255, 254, 207, 249, 244}), key);
        url = StringUtil.replace(url, decrypt_string.decrypt(new int[]{59631, 131, 128, 156, 156}), String.valueOf(2));
        try {
            // If encryption fails, the error is logged and the request still goes out with this
            // placeholder left unfilled.
            url = StringUtil.replace(url, decrypt_string.decrypt(new int[]{56107, 92, 66, 69, 116, 91, 89, 66, 72, 78}), encryptInt(layer1));
        } catch (CryptoUtil.DecryptException e) {
            Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{46709, 7, 16, 5, 26, 7, 1, 54, 26, 24, 5, 16, 1, 28, 1, 28, 26, 27,
                    51, 20, 28, 25, 0, 7, 16, 55, 16, 22, 20, 0, 6, 16, 59, 26, 52, 17, 79, 85}) + e.getMessage(), e);
        }
        String url2 = buildEncodedParams(url);
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{17668, 118, 97, 116, 107, 118, 112, 74, 107, 112, 71, 107, 105, 116,
                97, 112, 109, 112, 109, 107, 106, 36, 113, 118, 104, 62, 36, 33, 119}), new Object[]{url2});
        HttpReporter.sendGetRequest(url2, true);
    }

    // 内部全量上报调度
    private static void doReportFull(int layer1, int layer2, String reportKey,
                                     String key, AdInfo2 adInfo,
                                     ReportParams params, IBidding bidding) {
        // Unlike doReport, the event also carries layer2.
        ReportManager.report(1408005, params, Integer.valueOf(layer2)); // 全量上报系统事件码

        if (!isReportEnabled() || !isKeyReported(key, bidding)) {
            final Object[] args = {Integer.valueOf(layer1), Integer.valueOf(layer2),
                    reportKey, key};
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{61792, 19, 5, 14, 4, 44, 15, 19, 19, 46, 15, 20, 9, 6, 9, 3, 1, 20, 9,
                    15, 14, 90, 64, 16, 18, 9, 3, 5, 90, 64, 69, 19, 76, 64, 18, 5, 1, 19, 15, 14, 90, 64, 69, 19, 76, 64,
                    1, 4, 14, 41, 4, 90, 64, 69, 19, 76, 64, 16, 15, 19, 41, 4, 90, 64, 69, 19}), args);
            // Chooses the target by layer2. A value of 2 uses the fixed template with key and
            // ignores adInfo and reportKey; any other value needs adInfo and uses reportKey as the
            // id, which is left as its placeholder when empty.
            if (layer2 == 2) {
                // layer2 为 2 时走固定地址上报
                sendResult(key, layer1);
            } else if (adInfo != null) {
                sendReportReplaced(adInfo.getReportUrl(), reportKey, layer1, layer2);
            }
            // Marked even when adInfo is null and no request was sent.
            reportedKeys.add(buildBidKey(key, bidding)); // 标记已上报
            return;
        }
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{8452, 119, 97, 106, 96, 72, 107, 119, 119, 74, 107, 112, 109, 98,
                109, 103, 101, 112, 109, 107, 106, 62, 36, 110793, 96265, 93966, 82849, 37}));
    }

    // 判断防重配置开关是否开启
    private static boolean isReportEnabled() {
        // Returns true only when the cached value is exactly 1; a missing value defaults to 0,
        // which turns dedup off.
        return PluginManager.getInstance().getDataCache()
                .getInt(decrypt_string.decrypt(new int[]{57807, 188, 164, 172, 173, 184, 160, 163, 163, 187}), 0) == 1;
    }

    // 判断 key+bidding 组合是否已被标记（防重）
    private static boolean isKeyReported(String key, IBidding bidding) {
        String bidKey = buildBidKey(key, bidding);
        boolean contains = reportedKeys.contains(bidKey);
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{9173, 188, 166, 130, 188, 187, 155, 186, 161, 188, 182, 176, 135, 176,
                165, 186, 167, 161, 176, 177, 156, 187, 130, 186, 167, 190, 129, 189, 167, 176, 180, 177, 249, 245, 190,
                176, 172, 239}) + bidKey
                + decrypt_string.decrypt(new int[]{32011, 39, 43, 104, 100, 101, 127, 106, 98, 101, 120, 49, 43})
                + contains);
        return contains;
    }

    // 构造 key+bidding 复合防重 key
    private static String buildBidKey(String key, IBidding bidding) {
        // Appends bidding's hash code to key, for example key "k" with hash 42 gives "k42". A null
        // bidding throws here.
        return key + bidding.hashCode();
    }

    public static void clearReportedKey(String key, IBidding bidding) {
        // Posted rather than run directly, so the removal runs on the handler thread in order
        // after reports already queued.
        HandlerHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                String bidKey = buildBidKey(key, bidding);
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{27697, 67, 84, 66, 84, 69, 102, 88, 95, 127, 94, 69, 88, 82,
                        84, 99, 84, 65, 94, 67, 69, 98, 69, 80, 69, 68, 66, 11, 17}) + bidKey);
                reportedKeys.remove(bidKey);
            }
        });
    }

    /**
     * Holds the handler in a nested class, so the thread is created and started only on first use;
     * Java class initialization runs this block once.
     */
    private static class HandlerHolder {
        static final Handler handler;

        static {
            HandlerThread thread = new HandlerThread(decrypt_string.decrypt(new int[]{27652, 99, 96, 112, 91, 103, 54,
                    119, 91, 102, 91, 112, 108, 118, 97, 101, 96}));
            thread.start();
            // The handler is bound to the new thread's looper, so every posted Runnable runs on
            // that one thread.
            handler = new Handler(thread.getLooper());
        }
    }

}
