/*
 * Controls a single BlockMonitor whose settings come from the plugin data cache. start creates the
 * monitor lazily, configured with two thresholds and a flag read at creation time, and starts it
 * only when the enable setting is non-zero. stop stops the monitor and drops it, so the next start
 * builds a new one from fresh settings. Creation and teardown both lock on BlockMonitor.class.
 */
package com.qq.e.comm.plugin.monitor;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;

public class RuntimeConfig {
    private static final String TAG = "i";
    /**
     * volatile makes the double-checked creation in getInstance and the clearing in stop visible
     * across threads.
     */
    private static volatile BlockMonitor instance;

    private static BlockMonitor getInstance() {
        if (instance == null) {
            synchronized (BlockMonitor.class) {
                if (instance == null) {
                    BlockMonitor configDealer = new BlockMonitor();
                    Pair readConfigPair = readConfigPair();
                    // Settings are read only here, when the monitor is built. setFlag is chained
                    // onto the value setThresholds returns.
                    configDealer.setThresholds(((Integer) readConfigPair.first).intValue(),
                            ((Integer) readConfigPair.second).intValue()).setFlag(isConfigFlagOne());
                    instance = configDealer;
                }
            }
        }
        return instance;
    }

    private static Pair<Integer, Integer> readConfigPair() {
        String config = PluginManager.getInstance().getDataCache()
                .getStringWithDefault(decrypt_string.decrypt(new int[]{45355, 78, 70, 95, 79}),
                        decrypt_string.decrypt(new int[]{8737, 22, 17, 17, 13, 16, 17, 17}));
        String separator = decrypt_string.decrypt(new int[]{28511, 115});
        try {
            // The config string must split into at least two integer parts. A missing part or a
            // non-number falls back to 700 and 100.
            String[] split = config.split(separator);
            return new Pair(Integer.valueOf(Integer.parseInt(split[0])), Integer.valueOf(Integer.parseInt(split[1])));
        } catch (Exception e) {
            return new Pair(Integer.valueOf(700), Integer.valueOf(100));
        }
    }

    private static boolean isConfigFlagOne() {
        return PluginManager.getInstance().getDataCache()
                .getInt(decrypt_string.decrypt(new int[]{60744, 45, 37, 60, 59}), 0) == 1;
    }

    private static boolean isConfigEnabled() {
        return PluginManager.getInstance().getDataCache()
                .getInt(decrypt_string.decrypt(new int[]{20585, 12, 4, 29, 26}), 0) != 0;
    }

    public static boolean isFeatureEnabled() {
        return PluginManager.getInstance().getDataCache()
                .getInt(decrypt_string.decrypt(new int[]{24295, 129, 151, 148, 184, 130, 137, 134, 133, 139, 130}), 1) == 1;
    }

    public static void start() {
        if (isConfigEnabled()) {
            getInstance().start();
        } else {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{65329, 66, 69, 80, 67, 69, 116, 71, 88, 93, 124, 84, 69,
                    89, 94, 85, 124, 94, 95, 88, 69, 94, 67, 11, 17, 87, 80, 88, 93, 84, 85}));
        }
    }

    public static void stop() {
        // The second null check under the lock keeps two concurrent stops from both stopping the
        // same monitor.
        if (instance != null) {
            synchronized (BlockMonitor.class) {
                if (instance != null) {
                    instance.stop();
                    instance = null;
                }
            }
        }
    }
}
