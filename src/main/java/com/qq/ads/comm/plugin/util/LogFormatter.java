/*
 * Formats log lines behind a three-part mark and offers checks that read the mark back. The second
 * and third parts of the mark come from one random sample compared against two configurable rates.
 * Both rates are read once, at class load, from the plugin data cache. replacePlaceholder
 * separately substitutes the device identifier into URLs that contain a fixed placeholder.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.device.DeviceInfoHolder.DeviceIdHelper;
import com.qq.e.comm.plugin.env.PluginManager;

import java.util.Random;

public class LogFormatter {
    /**
     * Seeded once with the load time and shared by every buildLogMessage call.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    // 采样率配置
    private static int sampleRateLow = getConfigInt(decrypt_string.decrypt(new int[]{1468, 217, 196, 204, 221, 216, 227, 206, 217, 204, 211, 206, 200, 227, 207, 221, 209, 204, 208, 213, 210, 219, 227, 206, 221, 200, 217}), 1);
    /**
     * Both rates are compared with a sample in 0..99. A rate of 100, the default here, selects the
     * alternative mark for every line, and 0 selects it for none. The default low rate of 1
     * selects it only when the sample is 0.
     */
    private static int sampleRateHigh = getConfigInt(decrypt_string.decrypt(new int[]{21363, 16, 31, 24, 18, 23, 44, 1, 22, 3, 28, 1, 7, 44, 0, 18, 30, 3, 31, 26, 29, 20, 44, 1, 18, 7, 22}), 100);

    // 获取配置整数
    private static int getConfigInt(String key, int defaultValue) {
        // Called only from the static field initialisers, so later changes to these cache entries
        // are not seen until the class loads again.
        return PluginManager.getInstance().getDataCache().getInt(key, defaultValue);
    }

    // 构建日志消息
    public static String buildLogMessage(String message, String tag) {
        // 构造格式字符串
        String format = decrypt_string.decrypt(new int[]{36634, 63, 105, 90, 63, 105, 57, 63, 126, 57, 63, 105});
        String suffix = decrypt_string.decrypt(new int[]{18718, 122, 123, 104, 119, 122});
        String logTag = tag;
        long timestamp = System.currentTimeMillis();
        
        // 格式化日志
        String formattedLog = String.format(format, logTag, message, timestamp, suffix);

        // 根据采样率生成标记，两个标记共用一次采样
        int sample = (int) (random.nextDouble() * 100.0);

        // 构建标记
        StringBuilder markBuilder = new StringBuilder();
        // The sample is (int)(nextDouble * 100), which lies in 0..99. For example, 0.37 gives 37:
        // with the default rates 1 and 100, the third append takes the fallback mark and the
        // fourth takes the alternative one.
        markBuilder.append(decrypt_string.decrypt(new int[]{39070, 174}));
        markBuilder.append(sample < sampleRateLow ? decrypt_string.decrypt(new int[]{18905, 232}) : decrypt_string.decrypt(new int[]{39070, 174}));
        markBuilder.append(sample < sampleRateHigh ? decrypt_string.decrypt(new int[]{18905, 232}) : decrypt_string.decrypt(new int[]{39070, 174}));
        markBuilder.append(formattedLog);
        
        return markBuilder.toString();
    }

    // 检查标记1
    public static boolean isFlagSet1(String logLine) {
        // Null lines and lines of three characters or fewer give false. Index 1 lines up with the
        // first sample-based mark only when every mark string is a single character.
        return logLine != null 
               && logLine.length() > 3 
               && logLine.charAt(1) == '1';
    }

    // 检查标记2
    public static boolean isFlagSet2(String logLine) {
        return logLine != null 
               && logLine.length() > 3 
               && logLine.charAt(2) == '1';
    }

    // 占位符替换
    public static String replacePlaceholder(String url) {
        // Null or empty URLs are returned unchanged. A null device id is replaced by a fixed
        // fallback, and String.replace substitutes every occurrence of the placeholder.
        if (!TextUtils.isEmpty(url)) {
            String placeholder = decrypt_string.decrypt(new int[]{34214, 194, 195, 208, 207, 194});
            if (url.contains(placeholder)) {
                String value = DeviceIdHelper.getInstance().getDeviceId(PluginManager.getInstance().getAppContext());
                String replacement = value != null ? value : decrypt_string.decrypt(new int[]{37457});
                
                // 执行替换
                url = url.replace(placeholder, replacement);
            }
        }
        return url;
    }
}
