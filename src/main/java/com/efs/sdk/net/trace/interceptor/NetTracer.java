/*
 * A network interceptor that fills in a NetRecord per URL as a request passes through. onRequest
 * stores the start time, address, method, headers and body size, and under narrow conditions the
 * request body. onResponse adds the status and response headers, and onInterceptStream hands the
 * response stream to BodyCollector for size and body capture. What is kept depends on the switches
 * of NetManager's config manager, and failures inside the try blocks are printed and swallowed.
 */
package com.efs.sdk.net.trace.interceptor;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.net.NetManager;
import com.efs.sdk.net.trace.NetRecord;
import com.efs.sdk.net.trace.NetRecordFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * 网络监控
 */
public final class NetTracer implements NetInterceptor {
    private BodyCollector bodyCollector;
    private static NetTracer instance;
    private static AtomicInteger counter = new AtomicInteger(0);

    /**
     * Created on the first call and reused after that.
     */
    public static NetTracer getInstance() {
        if (instance == null) {
            instance = new NetTracer();
        }
        return instance;
    }

    private NetTracer() {
        bodyCollector = new BodyCollector();
    }

    /**
     * URL请求处理...
     * @param request 网络请求对象 NetRequest
     */
    @Override
    public final void onRequest(NetInterceptor.NetRequest request) {
        // 初始化各种类型数据
        String headerKey = decrypt_string.decrypt(
            new int[]{29669, 166, 138, 139, 145, 128, 139, 145, 200, 177, 156, 149, 128});
        String tag = decrypt_string.decrypt(
            new int[]{48718, 0, 43, 58, 26, 60, 47, 45, 43, 99, 7, 32, 58, 43, 60, 45, 43, 62, 58, 33, 60});
        Log.d(tag, decrypt_string.decrypt(
            new int[]{50736, 66, 85, 65, 69, 85, 67, 68, 16, 71, 89, 92, 92, 16, 82, 85, 16, 67, 85, 94, 68}));
        try {
            BodyCollector bodyCollector = this.bodyCollector;
            // 通过拦截器类获取 URL请求
            String url = request.url();
            // 记录请求开始时间
            bodyCollector.startTimes.put(request.url(), System.currentTimeMillis());
            String message = decrypt_string.decrypt(
                new int[]{15154, 65, 83, 68, 87, 18, 64, 87, 67, 71, 87, 65, 70});
            Log.i(tag, message);
            NetRecord netRecord = NetRecordFactory.getInstance().getRecord(url);
            String ip = request.remoteIp();
            // A null or empty remote IP leaves any ip already on the record unchanged.
            if (!TextUtils.isEmpty(ip)) {
                netRecord.ip = ip;
            }
            netRecord.method = request.method();
            // Headers are always copied, even when header collection is off, because the lookup
            // below reads this map; a repeated header name keeps only its last value.
            Map<String, String> hashMap = new HashMap<>();
            for (int i = 0; i < request.headerCount(); i++) {
                hashMap.put(request.headerName(i), request.headerValue(i));
            }
            if (NetManager.getNetConfigManager().getNetRequestHeaderCollectState()) {
                netRecord.requestHeaders = hashMap;
            }
            // Measured whether or not body collection is on; it is 0 when body() is null or fails.
            netRecord.requestBodySize = BodyCollector.getBodySize(request);
            if (NetManager.getNetConfigManager().getNetRequestBodyCollectState()) {
                // The outer test rules out one method and the inner test requires another, so a
                // body is kept only for the method the inner string names.
                if (netRecord.method == null || !netRecord.method.equalsIgnoreCase(
                    decrypt_string.decrypt(new int[]{58059, 172, 174, 191}))) {
                    if (netRecord.method != null && netRecord.method.equalsIgnoreCase(
                        decrypt_string.decrypt(new int[]{26092, 156, 131, 159, 152}))) {
                        // Bodies of 10240 bytes or more are never captured, the same limit used
                        // for response bodies.
                        if (netRecord.requestBodySize < 10240) {
                            // The header value is looked up under two names, headerKey first and
                            // the other when the first is missing or empty.
                            if (hashMap.containsKey(headerKey)
                                || hashMap.containsKey(
                                decrypt_string.decrypt(new int[]{11362, 1, 13, 12, 22, 7, 12, 22,
                                         79, 22, 27, 18, 7}))) {
                                String str = hashMap.get(headerKey);
                                if (TextUtils.isEmpty(str)) {
                                    str = hashMap.get(
                                        decrypt_string.decrypt(new int[]{11362, 1, 13, 12, 22, 7,
                                                 12, 22, 79, 22, 27, 18, 7}));
                                }
                                // That value must contain one of two substrings before the body is
                                // kept.
                                if (str != null && (str.contains(
                                    decrypt_string.decrypt(new int[]{56385, 32, 49, 49, 45, 40, 34,
                                         32, 53, 40, 46, 47, 110, 43, 50, 46, 47}))
                                    || str.contains(
                                    decrypt_string.decrypt(new int[]{43896, 25, 8, 8, 20, 17, 27, 25,
                                         12, 17, 23, 22, 87, 0, 85, 15, 15, 15, 85, 30, 23, 10,
                                         21, 85, 13, 10, 20, 29, 22, 27, 23, 28, 29, 28})))) {
                                    // new String(byte[]) decodes with the platform default
                                    // charset; body() is read a second time here, after
                                    // getBodySize.
                                    netRecord.requestBody = new String(request.body());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // A failure leaves the record with whatever fields were set before it.
            th.printStackTrace();
        }
    }

    /**
     * URL响应处理...
     * @param response 网络请求响应对象 NetResponse
     */
    @Override
    public final void onResponse(NetInterceptor.NetResponse response) {
        String tag = decrypt_string.decrypt(
            new int[]{37206, 24, 51, 34, 2, 36, 55, 53, 51, 123, 31, 56, 34, 51, 36, 53, 51, 38, 34,
                 57, 36});
        Log.d(tag, decrypt_string.decrypt(
            new int[]{10741, 135, 144, 134, 133, 154, 155, 134, 144, 213, 157, 144, 148, 145, 144,
                     135, 134, 213, 135, 144, 150, 144, 156, 131, 144, 145}));
        BodyCollector bodyCollector = this.bodyCollector;
        Log.i(tag, decrypt_string.decrypt(
            new int[]{27217, 34, 48, 39, 52, 113, 35, 52, 34, 33, 62, 63, 34, 52}));
        String url = response.url();
        if (bodyCollector.startTimes != null) {
            NetRecord netRecord = NetRecordFactory.getInstance().getRecord(url);
            // getRecord and statusCode run outside the try, so an exception from them reaches the
            // caller.
            netRecord.statusCode = response.statusCode();
            try {
                // Response headers are copied only when their switch is on; a repeated name keeps
                // its last value.
                if (NetManager.getNetConfigManager().getNetResponseHeaderCollectState()) {
                    Map<String, String> hashMap = new HashMap<>();
                    for (int i = 0; i < response.headerCount(); i++) {
                        hashMap.put(response.headerName(i), response.headerValue(i));
                    }
                    netRecord.responseHeaders = hashMap;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * 拦截响应流...
     * @param url 请求 URL
     * @param contentType 响应中的 contentType
     * @param contentEncoding 响应中的 contentEncoding
     * @param inputStream 原始响应输入流
     * @return 交给调用方继续读取的输入流
     */
    @Override
    public final InputStream onInterceptStream(String url, String contentType, String contentEncoding,
                                               InputStream inputStream) {
        Log.d(decrypt_string.decrypt(
            new int[]{1882, 20, 63, 46, 14, 40, 59, 57, 63, 119, 19, 52, 46, 63, 40, 57, 63, 42, 46,
                 53, 40}), decrypt_string.decrypt(
            new int[]{62723, 106, 109, 119, 102, 113, 115, 113, 102, 119, 35, 113, 102, 112, 115,
                     108, 109, 112, 102, 35, 112, 119, 113, 102, 98, 110}));
        // The caller must read the returned stream instead of the original, which may already have
        // been drained.
        return BodyCollector.interceptStream(url, contentType, contentEncoding, inputStream);
    }

    @Override
    public final void onFinish() {
        // Only logs; no record field is touched here.
        Log.d(decrypt_string.decrypt(
            new int[]{48590, 128, 171, 186, 154, 188, 175, 173, 171, 227, 135, 160, 186, 171, 188,
                 173, 171, 190, 186, 161, 188}),
            decrypt_string.decrypt(new int[]{8196, 96, 101, 112, 101, 36, 119, 97, 106, 112})
        );
    }

}
