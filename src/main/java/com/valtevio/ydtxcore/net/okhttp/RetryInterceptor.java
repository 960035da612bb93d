/*
 * Re-sends a request down the rest of the OkHttp chain while the reply has a non-2xx status, up to
 * maxRetry extra attempts.
 */
package com.valtevio.ydtxcore.net.okhttp;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.net.okhttp.impl.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 增加失败自动重试次数功能
 */
public class RetryInterceptor implements Interceptor {

    public int maxRetry;//最大重试次数
    private int retryNum = 0;

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.i(decrypt_string.decrypt(new int[]{22055, 117, 66, 83, 85, 94, 110, 73, 83, 66, 85, 68, 66, 87, 83, 72, 85, 29, 74, 70, 95, 117, 66, 83, 85, 94, 26}) + maxRetry);
        // 每个请求单独计数重试次数
        retryNum = 0;
        // Reset per request; with maxRetry 2 and three 500 replies, the request is sent three
        // times and the third 500 is returned.
        Response response = chain.proceed(request);
        while (!response.isSuccessful() && retryNum < maxRetry) {
            if (response.body() != null) {
                // OkHttp requires the earlier response to be closed before proceed is called again
                // on the same chain.
                response.close();
            }
            retryNum++;
            LogUtils.i(decrypt_string.decrypt(new int[]{29693, 143, 152, 137, 143, 132, 179, 136, 144, 192}) + retryNum);
            response = chain.proceed(request);
        }
        return response;
    }
}
