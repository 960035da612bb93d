/*
 * Posts JSON strings with OkHttp, either queued on the client's dispatcher or blocking the caller,
 * and reports the outcome through a MiniNetResponse. Both methods build the same POST: the text
 * body uses the fixed JSON media type, and a non-null header map replaces the request's headers. A
 * successful status with a body passes the body text to onSuccess. Any other status gets a fixed
 * failure text, and an IOException passes its localized message to onFailure. All calls share one
 * static client.
 */
package com.valtevio.ydtxcore.net.okhttp;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.net.MiniNetResponse;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;
import com.valtevio.ydtxcore.net.okhttp.impl.LogUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络发送json工具类
 * <p>
 * * 废弃使用
 */
@Deprecated
public class OkHttpUtil {

    /**
     * In seconds; used for both the connect and read timeouts, while the write timeout keeps
     * OkHttp's default.
     */
    private final static long TIME_OUT = 10;
    private static final MediaType JSON = MediaType.parse(decrypt_string.decrypt(new int[]{53242, 155, 138, 138, 150, 147, 153, 155, 142, 147, 149, 148, 213, 144, 137, 149, 148, 193, 218, 153, 146, 155, 136, 137, 159, 142, 199, 143, 142, 156, 215, 194}));
    /**
     * The dispatcher runs queued calls on the executor from ThreadServiceUtil, so asyncPost
     * callbacks arrive on those threads rather than on the caller's thread.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .dispatcher(new Dispatcher(ThreadServiceUtil.get().netThreads()))
            .build();

    /**
     * @param url         地址
     * @param json        发送字符串
     * @param headers     http包头
     * @param netResponse 返回后回调
     */
    public static void asyncPost(String url, String json, Map<String, String> headers, final MiniNetResponse netResponse) {
        LogUtils.i(decrypt_string.decrypt(new int[]{55393, 17, 14, 18, 21, 29, 20, 19, 13, 91}) + url);
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url).post(body);

        if (headers != null) {
            // Headers.of throws on a null name or value in the map, so a bad map fails here before
            // anything is sent.
            requestBuilder.headers(Headers.of(headers));
        }
        final Request request = requestBuilder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (netResponse != null) {
                    netResponse.onFailure(e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null callback still lets the request run; only the reply is ignored.
                if (netResponse == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // string() reads the whole body into memory and closes it.
                    netResponse.onSuccess(response.body().string());
                } else {
                    netResponse.onFailure(decrypt_string.decrypt(new int[]{30722, 113, 103, 112, 116, 103, 112, 34, 112, 103, 113, 114, 109, 108, 113, 103, 34, 97, 109, 102, 103, 34, 107, 113, 34, 108, 109, 118, 34, 107, 108, 34, 89, 48, 50, 50, 46, 34, 49, 50, 50, 43}));
                }
            }
        });
    }


    /**
     * 同步处理返回
     *
     * @param url         地址
     * @param json        发送字符串
     * @param headers     http包头
     * @param netResponse 返回后回调
     */
    public static void syncPost(String url, String json, Map<String, String> headers, final MiniNetResponse netResponse) {
        LogUtils.i(decrypt_string.decrypt(new int[]{20978, 130, 157, 129, 134, 142, 135, 128, 158, 200}) + url);
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url).post(body);

        if (headers != null) {
            requestBuilder.headers(Headers.of(headers));
        }
        final Request request = requestBuilder.build();

        try {
            // Blocks the calling thread until the reply arrives or a 10-second timeout fires;
            // Android rejects network I/O on the main thread, so call this from a worker thread.
            Response response = client.newCall(request).execute();
            // The request has already been sent at this point; the null check only skips
            // reporting.
            if (netResponse == null) {
                return;
            }
            if (response.isSuccessful() && response.body() != null) {
                // A failure while reading the body is also an IOException and lands in the catch
                // below, so onFailure can follow even when the call itself succeeded.
                netResponse.onSuccess(response.body().string());
            } else {
                netResponse.onFailure(decrypt_string.decrypt(new int[]{23061, 102, 112, 103, 99, 112, 103, 53, 103, 112, 102, 101, 122, 123, 102, 112, 53, 118, 122, 113, 112, 53, 124, 102, 53, 123, 122, 97, 53, 124, 123, 53, 78, 39, 37, 37, 57, 53, 38, 37, 37, 60}));
            }
        } catch (IOException e) {
            LogUtils.e(e);
            if (netResponse != null) {
                netResponse.onFailure(e.getLocalizedMessage());
            }
        }
    }


}
