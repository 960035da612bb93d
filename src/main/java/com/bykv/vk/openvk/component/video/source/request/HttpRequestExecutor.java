/*
 * Sends a VideoLoadRequest through the shared HTTP client and wraps the reply in a
 * NetworkResponse. The client is fetched once, when the executor is constructed. execute copies
 * the request headers, builds and runs the call, logs the status code and returns the wrapper. If
 * any Throwable is raised, it prints the stack trace and returns null instead.
 */
package com.bykv.vk.openvk.component.video.source.request;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.AppContext;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.ClientRequest.RequestBuilder;
import com.bytedance.sdk.component.http.ProxyResponse;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class HttpRequestExecutor implements RequestExecutor {

    private HttpClient client = null;

    public HttpRequestExecutor() {
        // Fetched once and reused by every execute call; a null client would surface only as a
        // caught error there, giving a null return.
        client = AppContext.getHttpClient();
    }


    @Override
    public BaseResponse execute(VideoLoadRequest request) throws IOException {
        Throwable error;

        try {
            RequestBuilder requestBuilder = new RequestBuilder();
            if (request.headers != null) {
                Iterator<Map.Entry<String, String>> iterator = request.headers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    // Entries with an empty or null key are skipped, and a null value is replaced
                    // by a fixed one-character string so addHeader never receives null.
                    if (!TextUtils.isEmpty(key)) {
                        String value = entry.getValue();
                        if (value == null) {
                            value = decrypt_string.decrypt(new int[]{64145});
                        }

                        requestBuilder.addHeader(key, value);
                    }
                }
            }
            // Only the url and headers are taken from VideoLoadRequest, and the builder is always set to
            // GET.
            com.bytedance.sdk.component.http.ClientRequest realRequest = requestBuilder.url(request.url).get().build();
            ProxyResponse response = client.newCall(realRequest).execute();
            VideoLogger.infoArgs(decrypt_string.decrypt(new int[]{15414, 120, 83, 66, 65, 89, 68, 93, 101, 89, 67, 68, 83, 96, 89, 90, 90, 83, 79, 127, 91, 70, 90}),
                    new Object[]{decrypt_string.decrypt(new int[]{17603, 177, 166, 176, 179, 172, 173, 176, 166, 227, 160, 172, 167, 166, 227, 254, 227}), response.code()});
            return new NetworkResponse(response, request);
        } catch (Throwable throwable) {
            error = throwable;
        }

        error.printStackTrace();
        return null;
    }
}
