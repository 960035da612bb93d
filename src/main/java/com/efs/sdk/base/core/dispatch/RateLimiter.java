/*
 * Decides whether a log of a given type and size may be sent, using byte totals kept in
 * SharedPreferences per period, log type and network status. isAllowed checks each period's keys
 * against a default or remotely configured limit. When a window has expired it posts message 1,
 * and handleMessage then zeroes that period's counters and clears the rejection counts. Message 0
 * adds a sent size to every period's keys. Both messages run on the shared looper thread, while
 * isAllowed runs on its caller's thread and reads the same preferences. Refusals are reported
 * through StatManager, capped per key.
 */
package com.efs.sdk.base.core.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.GlobalInfoManager;
import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.StatManager;
import com.efs.sdk.base.core.util.CacheDirUtil;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.LooperThread;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description: 用来做流量控制
 */
public class RateLimiter extends Handler {

    /**
     * Opened lazily by openPrefs and volatile, so a value set on one thread is seen by the others.
     * Both stay null if opening fails, and every user checks for that.
     */
    private volatile SharedPreferences prefs;
    private volatile SharedPreferences.Editor editor;
    // 各计数周期的重置间隔
    private static final Map<String, Long> intervals = new HashMap<String, Long>(3) {
        {
            put(decrypt_string.decrypt(new int[]{33386, 12, 6, 5, 29, 53, 95, 7, 3, 4}), 5 * 60 * 1000L);
            put(decrypt_string.decrypt(new int[]{10139, 253, 247, 244, 236, 196, 243, 244, 238, 233}), 60 * 60 * 1000L);
            put(decrypt_string.decrypt(new int[]{58310, 160, 170, 169, 177, 153, 162, 167, 191}), 24 * 60 * 60 * 1000L);
        }
    };

    // 默认流量阈值
    private static final Map<String, Long> sizeLimits = new HashMap<String, Long>(3) {
        {
            put(decrypt_string.decrypt(new int[]{54736, 182, 188, 191, 167, 143, 229, 189, 185, 190}), 1 * 1024 * 1024L);
            put(decrypt_string.decrypt(new int[]{45263, 169, 163, 160, 184, 144, 167, 160, 186, 189}), 1 * 1024 * 1024L);
            put(decrypt_string.decrypt(new int[]{62470, 96, 106, 105, 113, 89, 98, 103, 127}), 2 * 1024 * 1024L);
        }
    };

    /**
     * Per-key count of refusals since the last period reset, used to cap the reports in
     * recordFailure.
     */
    private Map<String, AtomicInteger> failureCounts = new ConcurrentHashMap<>(5);
    private Context context = ControllerCenter.getGlobalEnvStruct().mAppContext;
    private String appId = ControllerCenter.getGlobalEnvStruct().getAppid();

    private RateLimiter() {
        super(LooperThread.handlerThread.getLooper());
        initPrefs();
        // The cache directory for this app id is deleted once, when the singleton is created.
        File file = CacheDirUtil.getCacheDir(ControllerCenter.getGlobalEnvStruct().mAppContext,
                ControllerCenter.getGlobalEnvStruct().getAppid());
        if (file.exists()) {
            FileUtil.delete(file);
        }
    }

    public static RateLimiter getInstance() {
        return RateLimiter.RateLimiterHolder.instance;
    }

    private static final class RateLimiterHolder {
        private static final RateLimiter instance = new RateLimiter();
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 0 adds a sent size to the counters: obj holds the log type and arg1 the byte
            // count, so one message carries at most Integer.MAX_VALUE bytes.
            case 0:
                initPrefs();
                if (prefs == null) {
                    Log.w(decrypt_string.decrypt(new int[]{43389, 24, 27, 14, 83, 27, 17, 18, 10}),
                            decrypt_string.decrypt(new int[]{63024, 67, 88, 81, 66, 85, 84, 64, 66, 85, 86, 85, 66, 85,
                            94, 83, 85, 67, 16, 89, 67, 16, 94, 69, 92, 92, 28, 16, 83, 81, 94, 94, 23, 68, 16, 87, 85,
                            68, 16, 92, 81, 67, 68, 16, 86, 92, 95, 71, 16, 67, 68, 81, 68}));
                    return;
                }

                if (editor == null) {
                    Log.w(decrypt_string.decrypt(new int[]{43389, 24, 27, 14, 83, 27, 17, 18, 10}),
                            decrypt_string.decrypt(new int[]{60827, 232, 243, 250, 233, 254, 255, 235, 233, 254, 253,
                            254, 233, 254, 245, 248, 254, 232, 187, 254, 255, 242, 239, 244, 233, 187, 242, 232, 187,
                            245, 238, 247, 247, 183, 187, 248, 250, 245, 245, 188, 239, 187, 233, 254, 253, 233, 254,
                            232, 243, 187, 253, 247, 244, 236, 187, 232, 239, 250, 239}));
                    return;
                }

                String logType = String.valueOf(msg.obj);
                long size = msg.arg1;

                String netStatus = GlobalInfoManager.getInstance().getNetStatus();
                // Every period gets the same size added, each under its own keys.
                for (String periodUnit : intervals.keySet()) {
                    String intervalKey = decrypt_string.decrypt(new int[]{6873, 186, 172, 171, 171, 134, 173, 176, 180,
                            188, 134}).concat(String.valueOf(periodUnit));
                    //记录定期时间
                    if (!prefs.contains(intervalKey)) {
                        // The start time is written only when absent, so it keeps marking when the
                        // current window began; case 1 replaces it on reset.
                        editor.putLong(intervalKey, System.currentTimeMillis());
                    }

                    // 构建各key（类别，类型，网络状态及其组合）
                    List<String> keys = buildKeys(periodUnit, logType, netStatus);

                    // 更新各key
                    for (String key : keys) {
                        // Example: a key holding 500,000 plus a size of 20,000 is stored as
                        // 520,000; a missing key counts from 0.
                        long oldSize = prefs.getLong(key, 0L);
                        editor.putLong(key, oldSize + size);
                    }
                }

                editor.apply();
                break;
            case 1:
                // Sent by checkLimit: obj holds a period unit rather than a log type, and arg1
                // that period's interval in ms. The day's 86,400,000 still fits an int.
                String logType2 = String.valueOf(msg.obj);
                long size2 = msg.arg1;

                initPrefs();
                if (prefs == null) {
                    Log.w(decrypt_string.decrypt(new int[]{43389, 24, 27, 14, 83, 27, 17, 18, 10}),
                            decrypt_string.decrypt(new int[]{28565, 230, 253, 244, 231, 240, 241, 229, 231, 240, 243,
                            240, 231, 240, 251, 246, 240, 230, 181, 252, 230, 181, 251, 224, 249, 249, 185, 181, 246,
                            244, 251, 251, 178, 225, 181, 242, 240, 225, 181, 249, 244, 230, 225, 181, 231, 240, 243,
                            231, 240, 230, 253, 181, 225, 252, 248, 240, 230, 225, 244, 248, 229}));
                    return;
                }

                if (editor == null) {
                    Log.w(decrypt_string.decrypt(new int[]{43389, 24, 27, 14, 83, 27, 17, 18, 10}),
                            decrypt_string.decrypt(new int[]{5441, 50, 41, 32, 51, 36, 37, 49, 51, 36, 39, 36, 51, 36,
                            47, 34, 36, 50, 97, 36, 37, 40, 53, 46, 51, 97, 40, 50, 97, 47, 52, 45, 45, 109, 97, 34, 32,
                            47, 47, 102, 53, 97, 51, 36, 39, 51, 36, 50, 41, 97, 53, 40, 44, 36, 50, 53, 32, 44, 49}));
                    return;
                }

                String intervalKey = decrypt_string.decrypt(new int[]{6873, 186, 172, 171, 171, 134, 173, 176, 180,
                        188, 134}).concat(String.valueOf(logType2));
                // Elapsed time is checked again because checkLimit can post this reset once per
                // key. The first reset rewrites the start time, so the later ones find a fresh
                // window and do nothing. A missing start time defaults to now and never triggers a
                // reset.
                long oldTime = prefs.getLong(intervalKey, System.currentTimeMillis());
                if (Math.abs(System.currentTimeMillis() - oldTime) >= size2) {
                    Map<String, ?> allKey = prefs.getAll();
                    Set<String> keys = allKey.keySet();
                    // Every key built for a period starts with its unit, so the prefix test
                    // reaches all of that period's counters.
                    for (String key : keys) {
                        // 周期到期，清零该周期下的各key
                        if (key.startsWith(logType2)) {
                            editor.putLong(key, 0l);
                        }
                    }
                    editor.putLong(intervalKey, System.currentTimeMillis());
                    editor.apply();
                    // Refusal counts are cleared for all periods, not only this one, so stat
                    // reports can resume.
                    failureCounts.clear();
                }
                break;
            default:
                Log.w(decrypt_string.decrypt(new int[]{43389, 24, 27, 14, 83, 27, 17, 18, 10}),
                        new StringBuilder(decrypt_string.decrypt(new int[]{15995, 29, 23, 20, 12, 91, 8, 15, 26, 15,
                        91, 23, 18, 8, 15, 30, 21, 30, 9, 91, 21, 20, 15, 91, 8, 14, 11, 11, 20, 9, 15, 91, 26, 24, 15,
                        18, 20, 21, 91, 92})).append(msg.what).append(decrypt_string.decrypt(new int[]{17198, 9}))
                        .toString());
                break;
        }
    }

    /**
     * Any error while opening is logged and swallowed, leaving prefs or editor possibly null.
     */
    private void initPrefs() {
        try {
            openPrefs();
        } catch (Throwable e) {
            Log.e(decrypt_string.decrypt(new int[]{54894, 11, 8, 29, 64, 8, 2, 1, 25}),
                    decrypt_string.decrypt(new int[]{50190, 103, 96, 103, 122, 46, 125, 102, 111, 124, 107, 106, 126,
                    124, 107, 104, 107, 124, 107, 96, 109, 107, 125, 46, 107, 124, 124, 97, 124}), e);
        }
    }

    private void openPrefs() {
        // Double-checked locking: the second null test inside the lock keeps two threads from both
        // opening the preferences.
        if (prefs == null) {
            synchronized (RateLimiter.class) {
                if (prefs == null) {
                    prefs = SharedPreferencesUtils.getSharedPreferences(context,
                            appId.toLowerCase() + decrypt_string.decrypt(new int[]{7481, 102, 95, 85, 86, 78}));
                }
            }
        }

        if (editor == null) {
            synchronized (RateLimiter.class) {
                if (editor == null) {
                    editor = prefs.edit();
                }
            }
        }
    }


    /**
     * description: 在日志发送之前判断log是否允许发送
     */
    public final boolean isAllowed(String logType, long size) {
        String netStatus = GlobalInfoManager.getInstance().getNetStatus();
        boolean flag = true;

        // 遍历各限流条件（周期＋流量阈值）
        for (Map.Entry<String, Long> interval : intervals.entrySet()) {
            flag = checkLimit(interval.getKey(), interval.getValue(), logType, netStatus, size);
            if (!flag) {
                break;
            }
        }
        return flag;
    }

    private boolean checkLimit(String periodUnit, long interval, String logType, String netStatus, long size) {
        // Without preferences the log is refused.
        initPrefs();
        if (prefs == null) {
            Log.w(decrypt_string.decrypt(new int[]{55395, 6, 5, 16, 77, 5, 15, 12, 20}),
                    decrypt_string.decrypt(new int[]{30697, 154, 129, 136, 155, 140, 141, 153, 155, 140, 143, 140, 155,
                    140, 135, 138, 140, 154, 201, 128, 154, 201, 135, 156, 133, 133, 197, 201, 138, 136, 135, 135, 206,
                    157, 201, 142, 140, 157, 201, 133, 136, 154, 157, 201, 143, 133, 134, 158, 201, 154, 157, 136, 157}));
            return false;
        }

        List<String> keys = buildKeys(periodUnit, logType, netStatus);
        String intervalKey = decrypt_string.decrypt(new int[]{60819, 240, 230, 225, 225, 204, 231, 250, 254, 246,
                204}).concat(String.valueOf(periodUnit));
        boolean allowed = true;


        Map<String, String> configMap = RemoteConfigManager.getInstance().getLimitConfig();
        //周期时间到则重置本地已用抽样流量（大小）
        for (String key : keys) {
            // The same start time is read on each pass, so an expired window can post a reset once
            // per key. The reset runs later on the handler thread, so this call still compares
            // against the old counters.
            long oldTime = prefs.getLong(intervalKey, System.currentTimeMillis());
            if (Math.abs(System.currentTimeMillis() - oldTime) > interval) {
                Message message=Message.obtain();
                message.what=1;
                message.obj=periodUnit;
                message.arg1=Long.valueOf(interval).intValue();
                sendMessage(message);
            }
            long limit = getLimit(configMap, periodUnit, key);
            long current = prefs.getLong(key, 0L);
            // Example: limit 1,048,576, current 1,000,000 and size 60,000 give 1,060,000, which is
            // above the limit, so the log is refused and the key's refusal is recorded.
            if (current + size > limit) {
                Log.i(decrypt_string.decrypt(new int[]{55395, 6, 5, 16, 77, 5, 15, 12, 20}),
                        decrypt_string.decrypt(new int[]{59964, 90, 80, 83, 75, 28, 80, 85, 81, 85, 72, 16, 28, 87, 89,
                        69, 6, 28}) + key
                        + decrypt_string.decrypt(new int[]{50083, 143, 131, 206, 194, 219, 153, 131}) + limit
                        + decrypt_string.decrypt(new int[]{52898, 142, 130, 204, 205, 213, 152, 130}) + current
                        + decrypt_string.decrypt(new int[]{21764, 40, 36, 119, 109, 126, 97, 62, 36}) + size);
                allowed = false;
                recordFailure(key);
                break;
            }
        }

        return allowed;
    }


    /**
     * 周期内同一key超过限流的次数大于10次后不再上报
     */
    private void recordFailure(String key) {
        // Once a key's count exceeds 10, further refusals are not reported until case 1 clears the
        // counts. Counts 0 through 10 each report, so a key is reported 11 times per window.
        if (failureCounts.containsKey(key)
                && failureCounts.get(key) != null
                && failureCounts.get(key).get() > 10) {
            return;
        }
        //埋点上报
        StatManager.InstanceHolder.getInstance().reportEventWithParam(
                RemoteConfigManager.getInstance().remoteConfig.mConfigVersion, key);
        // One particular key also sends a second event without the key parameter.
        if (key.equals(decrypt_string.decrypt(new int[]{30101, 243, 249, 250, 226, 202, 241, 244, 236}))) {
            StatManager.InstanceHolder.getInstance().reportEvent(RemoteConfigManager.getInstance().remoteConfig.mConfigVersion);
        }
        AtomicInteger counter;
        // Lookup and insert share one lock, so concurrent callers for the same key end up with one
        // counter.
        synchronized (failureCounts) {
            counter = failureCounts.get(key);
            if (counter == null) {
                counter = new AtomicInteger();
                failureCounts.put(key, counter);
            }
        }
        counter.incrementAndGet();

    }

    /**
     * description: 获取流控阈值
     *
     * @param configMap 流控配置
     * @param periodUnit 计数周期
     * @param key 类型、网络、组合
     */
    private static long getLimit(Map<String, String> configMap, String periodUnit, String key) {
        // Starts from the period default. A non-empty remote value for the exact key replaces it,
        // so "524288" sets a 524,288-byte limit. An unparsable value is logged and the default is
        // kept.
        long limit = sizeLimits.get(periodUnit);
        if (configMap != null && configMap.containsKey(key) && !TextUtils.isEmpty(configMap.get(key))) {
            try {
                limit = Long.parseLong(configMap.get(key));
            } catch (Throwable throwable) {
                Log.w(decrypt_string.decrypt(new int[]{58271, 250, 249, 236, 177, 249, 243, 240, 232}),
                        decrypt_string.decrypt(new int[]{55423, 24, 26, 11, 95, 18, 30, 7, 95, 25, 19, 16, 8, 95, 26,
                        13, 13, 16, 13}), throwable);
            }
        }
        return limit;
    }

    /**
     *description: 构建计数周期下的各key：
     * 日志类型、网络状态、日志类型与网络状态组合
     * @param periodUnit 计数周期
     * @param logType 日志类型
     * @param netStatus 网络状态
     */
    private static List<String> buildKeys(String periodUnit, String logType, String netStatus) {
        List<String> keys = new ArrayList<>();
        // One to four keys, each starting with the period unit, which the prefix reset in
        // handleMessage relies on.
        keys.add(periodUnit);
        String separator = decrypt_string.decrypt(new int[]{58094, 177});
        if (!TextUtils.isEmpty(logType)) {
            keys.add(periodUnit + separator + logType);
        }
        // One network status value is left out of the network-only key.
        if (!TextUtils.isEmpty(netStatus)
                && !decrypt_string.decrypt(new int[]{54544, 101, 126, 123, 126, 127, 103, 126}).equalsIgnoreCase(netStatus)) {
            keys.add(periodUnit + separator + netStatus);
        }
        // The combined key is added whenever both values are non-empty, including the status
        // excluded above.
        if (!TextUtils.isEmpty(logType) && !TextUtils.isEmpty(netStatus)) {
            keys.add(periodUnit + separator + logType + separator + netStatus);
        }
        return keys;
    }


}
