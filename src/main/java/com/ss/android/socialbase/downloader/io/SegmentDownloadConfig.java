/*
 * Reads segmented-download tuning values from a JSON settings object on every call, applying
 * defaults, lower bounds and floors. The network policy key, default 2, drives both
 * isNetworkAllowed (above 0) and isWifiOnly (exactly 1), and it also shapes thread clamping. Only
 * the thread count is stored; setThreadCount runs the requested value through clampThreadCount
 * before saving it, so getThreadCount returns 0 until it has been called.
 */
package com.ss.android.socialbase.downloader.io;

import com.common.decrypt_string;

import org.json.JSONObject;

public class SegmentDownloadConfig {
    /**
     * Held by reference and read on each getter call, so later changes to the object show up in
     * later calls.
     */
    private final JSONObject json;
    private int threadCount;

    private SegmentDownloadConfig(JSONObject json) {
        this.json = json;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = clampThreadCount(threadCount);
    }

    public int getThreadCount() {
        return threadCount;
    }

    private int getNetworkPolicy() {
        // A missing key yields 2, so network is allowed but not restricted to wifi.
        return json.optInt(decrypt_string.decrypt(new int[]{44642,23,16,14,61,0,3,14,3,12,1,7}), 2);
    }

    public boolean isNetworkAllowed() {
        return getNetworkPolicy() > 0;
    }

    public boolean isWifiOnly() {
        return getNetworkPolicy() == 1;
    }

    public int getBufferSize() {
        return json.optInt(decrypt_string.decrypt(new int[]{64824,90,77,94,94,93,74,103,91,87,77,86,76}), 512);
    }

    public int getFlushSize() {
        return json.optInt(decrypt_string.decrypt(new int[]{37667,65,86,69,69,70,81,124,80,74,89,70}), 8 * 1024);
    }

    public boolean isRangeDisabled() {
        // Only an explicit 0 disables ranges; a missing key gives 1, which means enabled.
        return json.optInt(decrypt_string.decrypt(new int[]{56000,179,165,167,173,165,174,180,159,173,175,164,165}), 1) == 0;
    }

    public long getMinChunkSize() {
        // The setting is in KB: the default 512 gives 524288 bytes, while 32 gives 32768 and is
        // raised to the 65536 floor.
        long size = json.optInt(decrypt_string.decrypt(new int[]{48849,162,180,182,188,180,191,165,142,188,184,191,142,186,179}), 512) * 1024L;
        return Math.max(size, 64 * 1024); // 最小64KB
    }

    public long getSegmentSize() {
        // The setting is in MB: the default 10 gives 10485760 bytes, and anything under 5 is
        // raised to 5 MB.
        long size = json.optInt(decrypt_string.decrypt(new int[]{58618,137,159,157,151,159,148,142,165,151,147,148,165,147,148,147,142,165,151,152}), 10) * 1024L * 1024L;

        return Math.max(size, 5 * 1024 * 1024); // 最小5MB
    }

    public long getSizeLimit() {
        // The default 0 is always below the minimum chunk size, which is at least 64 KB, so a
        // missing key returns -1; a setting of 1 gives 1048576, which passes the default 524288
        // minimum.
        long limit = json.optInt(decrypt_string.decrypt(new int[]{62078,13,27,25,19,27,16,10,33,19,31,6,33,21,28}), 0) * 1024L * 1024L;
        if (limit < getMinChunkSize()) {
            // 小于最小分块大小则视为无效
            return -1;
        }
        return limit;
    }

    public long getMinChunkThreshold() {
        long v = json.optInt(decrypt_string.decrypt(new int[]{51311,12,0,1,1,10,12,27,48,27,6,2,10,0,26,27}), -1);
        // Values under 2000, including the default -1, are reported as -1.
        if (v >= 2000) {
            return v;
        }
        return -1;
    }

    public long getLargeFileThreshold() {
        long v = json.optInt(decrypt_string.decrypt(new int[]{13813,135,144,148,145,170,129,156,152,144,154,128,129}), -1);
        // Values under 4000, including the default -1, are reported as -1.
        if (v >= 4000) {
            return v;
        }
        return -1;
    }

    public int getRetryCount() {
        return json.optInt(decrypt_string.decrypt(new int[]{37365,156,133,170,134,129,135,148,129,144,146,140}), 0);
    }

    private int clampThreadCount(int threadCount) {
        // With the default maximum of 4 and network policy 2, any request becomes 4. Under policy
        // 1, a request of 2 stays 2. The configured maximum is capped at 16 first.
        int maxThreads = json.optInt(decrypt_string.decrypt(new int[]{54666,254,226,248,239,235,238,213,233,229,255,228,254}), 4);
        if (maxThreads > 16) //最多 16 个线程
        {
            maxThreads = 16;
        }

        if (maxThreads <= 0) {
            // A maximum of zero or below leaves the request unchanged when network is allowed, and
            // forces a single thread otherwise.
            return getNetworkPolicy() > 0 ? threadCount : 1;
        }

        if (getNetworkPolicy() == 1) {
            return Math.min(maxThreads, threadCount);
        }

        return maxThreads;
    }

    public float getRatio() {
        double ratio = json.optDouble(decrypt_string.decrypt(new int[]{17758,51,63,55,48,1,44,63,42,55,49}), 0);
        return (float) ratio;
    }

    public int getPriority()
    {
        return json.optInt(decrypt_string.decrypt(new int[]{15102,140,159,138,151,145,161,141,155,153,147,155,144,138}), 0);
    }

    public float getProgressRatio()
    {
        double progress = json.optDouble(decrypt_string.decrypt(new int[]{54161,225,254,254,227,206,226,225,244,244,245,206,227,240,229,248,254}), 0.0);
        // Clamps to the range 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.
        float clamped = (float) Math.max(0, progress);
        clamped = Math.min(clamped, 1.00f);
        return clamped;
    }

    public static SegmentDownloadConfig of(JSONObject json) {
        return new SegmentDownloadConfig(json);
    }
}
