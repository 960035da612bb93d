package com.valtevio.ydtxcore.net.okhttp;

import com.valtevio.ydtxcore.net.okhttp.impl.LogUtils;
import com.valtevio.ydtxcore.net.okhttp.impl.OKHttpRequestBodyFactory;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpCommonInterceptor;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpExceptionInterceptor;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpHook;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpJsonRequestBody;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpRequestRetryInterceptor;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttp client of the app. Its chain is the package's interceptors: the logging one,
 * the exception one (whose white list addWhiteException fills), the common one and, after init
 * with retry, the retry one. Calls run on the network threads of ThreadServiceUtil.
 */
public class OkHttpService {

    public enum LogLevel {
        none, base_url, all
    }

    private static final OkHttpService instance = new OkHttpService();

    private final OkHttpExceptionInterceptor exceptionInterceptor = new OkHttpExceptionInterceptor();
    private final OkHttpCommonInterceptor commonInterceptor = new OkHttpCommonInterceptor();
    private volatile LogLevel logLevel = LogLevel.none;
    private boolean retry;
    private OkHttpClient client;

    private OkHttpService() {
    }

    public static OkHttpService service() {
        return instance;
    }

    /**
     * Builds the client once; later calls keep it. hookConnectionPool moves OkHttp's connection
     * pool cleanup onto the app's own pool.
     */
    public synchronized void init(boolean retry, boolean hookConnectionPool) {
        if (hookConnectionPool) {
            OkHttpHook.hook();
        }
        if (client == null) {
            this.retry = retry;
            client = build();
        }
    }

    private OkHttpClient build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .dispatcher(new Dispatcher(ThreadServiceUtil.get().netThreads()))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (logLevel == LogLevel.all) {
                            LogUtils.i(request.method(), request.url(), request.headers());
                        } else if (logLevel == LogLevel.base_url) {
                            LogUtils.i(request.url());
                        }
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(exceptionInterceptor)
                .addInterceptor(commonInterceptor);
        if (retry) {
            builder.addInterceptor(new OkHttpRequestRetryInterceptor());
        }
        return builder.build();
    }

    public void addWhiteException(Class<? extends IOException> whiteException) {
        exceptionInterceptor.addWhiteException(whiteException);
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public synchronized OkHttpClient singleClient() {
        if (client == null) {
            client = build();
        }
        return client;
    }

    public OkHttpJsonRequestBody newJsonRequestBody() {
        return OKHttpRequestBodyFactory.createJsonBody();
    }
}
