/*
 * Makes random sampling decisions: shouldSample returns true with probability front/back, and
 * isSampledByConfig reads front from the data cache, with 10 as the default, against a fixed back
 * of 10000.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;

import java.util.Random;

public class SamplingUtil {
    /**
     * Seeded with the current time, so results differ between runs.
     */
    private static final Random RANDOM = new Random(System.currentTimeMillis());

    public static void init() {
    }

    public static boolean shouldSample(int front, int back) {
        if (front <= 0 || back <= 0) return false;
        if (front >= back) return true;
        // nextInt(back) is uniform over 0..back-1, so the chance is front/back; for example front
        // 10, back 10000 gives 0.1%.
        return RANDOM.nextInt(back) < front;
    }

    public static boolean isSampledByConfig() {
        ConfigManager config = PluginManager.getInstance().getDataCache();
        // Without a config no sampling happens.
        if (config == null) return false;
        int front = config.getInt(decrypt_string.decrypt(new int[]{53140, 231, 241, 247, 225, 230, 253, 224, 237, 194, 225, 248,
                250, 241, 230, 245, 246, 253, 248, 253, 224, 237, 198, 241, 228, 251, 230, 224}), 10);
        return shouldSample(front, 10000);
    }
}
