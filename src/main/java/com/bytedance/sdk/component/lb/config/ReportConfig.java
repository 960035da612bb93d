/*
 * Mutable holder of reporting settings with public fields and defaults: disabled, cache on, 10 for
 * both timeouts, 1 for the retry and thread counts, a 15-minute interval with a 120-second
 * minimum, and no host. toString prints the scalar settings and the host, and gives each map only
 * as its size.
 */
package com.bytedance.sdk.component.lb.config;

import com.common.decrypt_string;

import java.util.Map;

public class ReportConfig {
    public boolean enabled = false;
    public boolean cacheEnabled = true;
    /**
     * Both maps stay null by default; toString prints 0 for a null map.
     */
    public Map<String,Integer> intValues = null;
    public Map<String,String> stringValues = null;
    public int connectTimeout = 10;
    public int retryCount = 1;
    public int maxRetries = 1;
    public int readTimeout = 10;
    public int threadCount = 1;
    public int concurrency = 1;
    /**
     * 15 * 60 = 900 seconds.
     */
    public int intervalSeconds = 15 * 60;
    public int minIntervalSeconds = 120 ;
    public String host = null;
    public int mode = 0;
    public long cacheTime = 0;

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        // Values are joined with fixed labels in declaration order, except mode and cacheTime,
        // which are left out. A null host is appended as the text "null".
        return sb.append(decrypt_string.decrypt(new int[]{6171, 59, 119, 116, 120, 122, 119, 94, 117, 122, 121, 119, 126, 33, 59}))
                .append(enabled)
                .append(decrypt_string.decrypt(new int[]{43296, 0, 80, 82, 79, 66, 69, 101, 78, 65, 66, 76, 69, 26, 0}))
                .append(cacheEnabled)
                .append(decrypt_string.decrypt(new int[]{22258, 210, 154, 157, 129, 134, 180, 155, 158, 134, 151, 128, 200, 210}))
                .append((intValues != null)?intValues.size():0)
                .append(decrypt_string.decrypt(new int[]{24203, 171, 227, 228, 248, 255, 198, 234, 251, 177, 171}))
                .append((stringValues != null)?stringValues.size():0)
                .append(decrypt_string.decrypt(new int[]{64155, 187, 233, 254, 234, 207, 244, 161, 187}))
                .append(connectTimeout)
                .append(decrypt_string.decrypt(new int[]{39534, 77}))
                .append(retryCount)
                .append(decrypt_string.decrypt(new int[]{39534, 77}))
                .append(maxRetries)
                .append(decrypt_string.decrypt(new int[]{13160, 72, 26, 13, 25, 45, 26, 26, 82, 72}))
                .append(readTimeout)
                .append(decrypt_string.decrypt(new int[]{39534, 77}))
                .append(threadCount)
                .append(decrypt_string.decrypt(new int[]{39534, 77}))
                .append(concurrency)
                .append(decrypt_string.decrypt(new int[]{32734, 254, 171, 174, 186, 191, 170, 187, 151, 176, 170, 187, 172, 168, 191, 178, 228, 254}))
                .append(intervalSeconds)
                .append(decrypt_string.decrypt(new int[]{55882, 106, 63, 58, 46, 43, 62, 47, 24, 43, 36, 46, 37, 39, 112, 106}))
                .append(minIntervalSeconds)
                .append(decrypt_string.decrypt(new int[]{61704, 40, 96, 124, 124, 120, 74, 100, 105, 107, 99, 50, 40}))
                .append(host)
                .toString();
    }
}
