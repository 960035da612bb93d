/*
 * Gathers statistics while a video loads and reports them in one event from onLoadEnd.
 * onLoadProgress counts read bursts. The first call after construction or after each
 * onStateChanged updates the burst count, byte total and maximum, and the count of speeds above 1;
 * the first burst also fills the device and speed text. Every call compares the byte value with a
 * threshold read from remote config, chosen by whether the status is still 0. When the threshold
 * is reached it calls onTimeout and returns false. onStateChanged stores the new status and ends
 * the current burst.
 */
package com.qq.e.comm.plugin.video;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.ads.comm.plugin.util.EventReporter;
import com.qq.ads.comm.plugin.util.StringUtil;

public class LoadProgressReporter implements VideoLoadListener {

    private int totalBytes;
    /**
     * Number of bursts: one for the first progress call, plus at most one after each state change.
     * Repeated calls within one state count once.
     */
    private int count;

    /**
     * Status in effect at the latest onLoadProgress call; it is reported alongside the current
     * status.
     */
    private int lastStatus;
    private int status;

    private int maxSize;
    private final AdInfo2 adInfo;
    /**
     * Thresholds in thousands of bytes: firstTimeout applies while status is 0, and timeout
     * applies afterwards. -1 turns the check off.
     */
    private final int firstTimeout;
    private final int timeout;
    /**
     * True after the first progress call in the current state. onStateChanged clears it so that
     * the next call starts a new burst.
     */
    private boolean reading;

    private final StringBuilder headerBuilder = new StringBuilder();
    private final StringBuilder detailBuilder = new StringBuilder();
    private int positiveCount;
    private final boolean preloaded;

    public LoadProgressReporter(AdInfo2 adInfo, boolean preloaded) {
        this.adInfo = adInfo;
        firstTimeout = readTimeoutConfig(false);
        timeout = readTimeoutConfig(true);
        this.preloaded = preloaded;
    }

    /**
     * With no progress, the result is the burst count, or 100 once the count exceeds 8. With
     * progress, prg fills the tens and the count, capped at 5, fills the units. Examples: prg 7
     * and count 3 give 73; prg 7 and count 6 give 75; prg 0 and count 9 give 100.
     */
    private int encodeProgress(int prg) {
        if (prg <= 0) {
            return count > 8 ? 100 : count;
        } else {
            return prg * 10 + (count > 4 ? 5 : count);
        }
    }

    /**
     * mid picks which of two setting names is used. A per-position name read from the data cache
     * is tried first. The base name is the fallback when that yields -1, and -1 is returned when
     * neither is set.
     */
    private int readTimeoutConfig(boolean mid) {
        String configName = mid ? decrypt_string.decrypt(new int[]{64364, 9, 26, 28, 14, 8, 27}) : decrypt_string.decrypt(new int[]{20148, 209, 194, 196, 214, 208});
        String config = (String) PluginManager.getInstance().getDataCache().getObjectWithDefault(configName, adInfo.getPosId());

        int to = PrefConfig.getIntRemote(config, adInfo.getConfigId(), -1, adInfo.getRemoteConfig());
        if (to == -1) {
            to = PrefConfig.getIntRemote(configName, adInfo.getConfigId(), -1, adInfo.getRemoteConfig());
        }
        return to;
    }


    /**
     * Called just before onLoadProgress returns false. It does nothing here, so behaviour on a
     * timeout comes from subclasses.
     */
    public void onTimeout() {
        // 默认空实现
    }

    @Override
    public void onLoadEnd(int reason, int prg) {
        ReportExtras params = new ReportExtras();
        // Burst details are included only after at least one progress call. Status and video type
        // are always sent.
        if (count > 0) {
            params.put(decrypt_string.decrypt(new int[]{51280, 50, 36, 35}), count);
            params.put(decrypt_string.decrypt(new int[]{44017, 130, 129, 147, 133}), positiveCount);
            params.put(decrypt_string.decrypt(new int[]{32956, 222, 209, 216}), maxSize);
            params.put(decrypt_string.decrypt(new int[]{10998, 148, 130, 146}), totalBytes);
            params.put(decrypt_string.decrypt(new int[]{11879, 11, 5, 19}), lastStatus);
            params.put(decrypt_string.decrypt(new int[]{53364, 29, 24, 2}), reason);
            params.put(decrypt_string.decrypt(new int[]{922, 239, 232, 246}), StringUtil.encode(adInfo.getVideoUrl()));
            params.put(decrypt_string.decrypt(new int[]{44083, 93, 86, 71, 64}), headerBuilder);
            params.put(decrypt_string.decrypt(new int[]{645, 247, 228, 241, 224}), detailBuilder);
            params.put(decrypt_string.decrypt(new int[]{45743, 194, 203, 203}), preloaded ? 1 : 0);
        }
        params.put(decrypt_string.decrypt(new int[]{60347, 203, 223, 213}), status);
        params.put(decrypt_string.decrypt(new int[]{24872, 94, 76, 70}), adInfo.getVideoType());
        ReportManager.report(1430000, ReportParams.from(adInfo), encodeProgress(prg), reason, params);
    }

    @Override
    public void onStateChanged(int s, int elapsed, int errorCode) {
        // Fires on any change made while the stored status is 0, which means the first call and
        // any call after a return to 0.
        if (this.status == 0) {
            EventReporter.reportPageEvent(maxSize, adInfo.getVideoUrl(), ReportParams.from(adInfo), errorCode);
        }
        this.status = s;
        this.reading = false;
    }

    @Override
    public boolean onLoadProgress(int bytes, LoadSource s, float speed) {
        lastStatus = status;
        if (!reading) {
            count += 1;
            // Header and detail text are written only once, by the first burst.
            if (headerBuilder.length() < 1) {
                headerBuilder.append(PluginManager.getInstance().getHolder().getDeviceInfo().describe());
            }
            if (detailBuilder.length() < 1) {
                detailBuilder.append(speed).append(decrypt_string.decrypt(new int[]{36517, 136}));
            }
            if (speed > 1F) {
                positiveCount += 1;
            }
            maxSize = Math.max(maxSize, bytes);
            totalBytes += bytes;
        }
        reading = true;

        int threshold = status == 0 ? firstTimeout : timeout;
        // Example: timeout 5 with status no longer 0 means the call returns false once bytes
        // reaches 5000.
        if (threshold != -1 && bytes >= threshold * 1000) {
            onTimeout();
            return false;
        }
        return true;
    }

}
