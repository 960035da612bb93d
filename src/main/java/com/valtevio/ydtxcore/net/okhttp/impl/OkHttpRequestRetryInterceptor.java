/*
 * Re-sends a request whose response is not successful, that is, whose status code falls outside
 * 200 to 299, up to max_retry_size extra times. This happens only when a header checked by a
 * decoded name is absent or empty; otherwise the request proceeds once. Exceptions thrown by
 * proceed propagate without any retry.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求重连拦截器
 * <p>
 */
public class OkHttpRequestRetryInterceptor implements Interceptor {
    //如果请求 header 里包含该 key 则关闭重连策略
    public static final String key_retry_close = "retry_close";
    //默认最多重连三次
    private int max_retry_size = 3;

    public OkHttpRequestRetryInterceptor() {

    }

    public OkHttpRequestRetryInterceptor(int maxRetrySize) {
        max_retry_size = maxRetrySize;
    }

    public OkHttpRequestRetryInterceptor setMaxRetrySize(int size) {
        max_retry_size = size;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        //如果包含该参数,则关闭重连机制
        if (TextUtils.isEmpty(request.header(decrypt_string.decrypt(new int[]{13095,85,66,83,85,94,120,68,75,72,84,66})))) {
            // The count starts at 0. With the default of 3, attempts 0, 1 and 2 retry and attempt
            // 3 returns whatever it gets, for at most four calls.
            return recursiveCall(request, chain, 0);
        }
        return chain.proceed(request);
    }

    //是否进行重连
    protected boolean hasAttempt(int attempt) {
        // A limit of zero or less disables retries.
        return max_retry_size > attempt;
    }

    //递归重试
    protected Response recursiveCall(final Request request, final Chain chain, int attempt) throws IOException {
        final Response response = chain.proceed(request);
        if (!response.isSuccessful() && hasAttempt(attempt)) {
            //注意释放
            if (response.body() != null) {
                // Closing the failed response releases its body and connection before the next
                // attempt.
                response.close();
            }
            return recursiveCall(request, chain, attempt + 1);
        }
        return response;
    }
}
