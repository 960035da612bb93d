/*
 * Estimates download speed from GET responses that pass through SpeedInterceptor, and exposes the
 * latest formatted figure through getSpeedText. The interceptor writes two volatile static fields
 * that getSpeedText reads. A reading older than two hours gives way to a fixed string from
 * decrypt_string.decrypt.
 */
package com.bytedance.sdk.openadsdk.core.network2;

import android.os.SystemClock;

import com.bytedance.sdk.component.core.http.Interceptor;
import com.bytedance.sdk.component.http.ProxyResponse;
import com.bytedance.sdk.component.http.ClientRequest;
import com.bytedance.sdk.component.http.core.ResponseBody;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.IOException;

public class NetworkSpeedTracker {
    // 最近测得的速度
    private static volatile String speedText = "0";
    // 上次更新时间
    private static volatile long lastSampleTime = 0;

    public static String getSpeedText() {
        // 2小时内返回最近测得的速度
        long now = System.currentTimeMillis()
                ;
        // 2 * 60 * 60 * 1000 is 7,200,000 ms. Before any sample, lastSampleTime is 0, so the
        // fallback string is returned.
        if (now - lastSampleTime < 2 * 60 * 60 * 1000) {
            return speedText;
        }
        return decrypt_string.decrypt(new int[]{5133, 61});
    }

    // 统计下载速度的拦截器
    public static class SpeedInterceptor implements Interceptor {
        @Override
        public ProxyResponse intercept(Chain chain) throws IOException {
            // Only the time spent in chain.proceed is measured. elapsedRealtime is unaffected by
            // wall-clock changes.
            long start = SystemClock.elapsedRealtime();
            ClientRequest request = chain.request();
            ProxyResponse response = chain.proceed(request);

            // 仅统计 GET 请求
            if (!"GET".equalsIgnoreCase(request.method())) {
                return response;
            }

            // 计算响应时间
            ResponseBody body = response.body();
            if (body == null) {
                return response;
            }
            // contentLength may be -1 when the length is unknown. Such a response fails the size
            // check below and is skipped.
            long bytes = body.contentLength();
            long end = SystemClock.elapsedRealtime();
            long takenMs = end - start;
            // A response must exceed 10,240 bytes and take at least 1 ms. For example, 204,800
            // bytes in 400 ms gives (200 / 400) * 1000 = 500 KiB per second.
            if (takenMs > 0 && bytes > 10 * 1024) {
                double kbps = (bytes / 1024.0) / takenMs * 1000.0;
                speedText = String.format(decrypt_string.decrypt(new int[]{60610, 231, 236, 240, 164}), kbps);
                // The freshness stamp uses wall-clock time, because getSpeedText compares it
                // against System.currentTimeMillis.
                lastSampleTime = System.currentTimeMillis();
                LogUtils.info(decrypt_string.decrypt(new int[]{27519, 12, 15, 26, 26, 27}), decrypt_string.decrypt(new int[]{7819, 254, 251, 239, 234, 255, 238, 171, 255, 228, 177})+ speedText);
            }
            return response;
        }
    }
}
