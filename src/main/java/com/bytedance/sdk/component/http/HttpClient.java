package com.bytedance.sdk.component.http;

import android.os.Bundle;

import com.bytedance.sdk.component.core.http.Interceptor;
import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.client.Callback;
import com.bytedance.sdk.component.http.core.CacheControl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The component layer's HTTP client. Each call runs through the interceptors in the order they
 * were added, then goes out through okhttp.
 */
public class HttpClient {
    private final OkHttpClient client;
    private final List<Interceptor> interceptors;
    private final Bundle extras;
    private final Set<String> tags;

    HttpClient(Builder builder) {
        client = builder.okhttp.build();
        interceptors = new ArrayList<>(builder.interceptors);
        extras = builder.extras;
        tags = builder.tags;
    }

    /** A builder that starts from this client's timeouts, interceptors, extras and tags. */
    public Builder newBuilder() {
        Builder builder = new Builder()
                .connectTimeout(client.connectTimeoutMillis(), TimeUnit.MILLISECONDS)
                .readTimeout(client.readTimeoutMillis(), TimeUnit.MILLISECONDS)
                .writeTimeout(client.writeTimeoutMillis(), TimeUnit.MILLISECONDS)
                .setExtras(extras).setTags(tags);
        builder.interceptors.addAll(interceptors);
        return builder;
    }

    public Call newCall(final ClientRequest request) {
        request.setClient(this);
        return new Call() {
            @Override
            public ProxyResponse execute() throws IOException {
                return proceed(0, request);
            }

            @Override
            public void enqueue(final Callback callback) {
                final Call call = this;
                client.dispatcher().executorService().execute(() -> {
                    ProxyResponse response;
                    try {
                        response = execute();
                    } catch (IOException e) {
                        callback.onFailure(call, e);
                        return;
                    }
                    try {
                        callback.onResponse(call, response);
                    } catch (IOException ignored) {
                    }
                });
            }
        };
    }

    private ProxyResponse proceed(final int index, ClientRequest request) throws IOException {
        if (index < interceptors.size()) {
            return interceptors.get(index).intercept(new Interceptor.Chain() {
                @Override
                public ClientRequest request() {
                    return request;
                }

                @Override
                public ProxyResponse proceed(ClientRequest next) throws IOException {
                    return HttpClient.this.proceed(index + 1, next);
                }
            });
        }
        return new ProxyResponse(client.newCall(toOkHttp(request)).execute());
    }

    private static Request toOkHttp(ClientRequest request) {
        Request.Builder builder = new Request.Builder().url(request.url().url).tag(request.tag());
        Map<String, List<String>> headers = request.headers();
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                for (String value : entry.getValue()) {
                    builder.addHeader(entry.getKey(), value);
                }
            }
        }
        if (request.getListener() instanceof CacheControl && ((CacheControl) request.getListener()).noCache) {
            builder.cacheControl(okhttp3.CacheControl.FORCE_NETWORK);
        }
        BaseRequestBody body = request.body();
        okhttp3.RequestBody okBody = null;
        if (body != null) {
            MediaType type = body.contentType == null ? null : MediaType.parse(body.contentType.toString());
            okBody = okhttp3.RequestBody.create(type, body.content);
        }
        return builder.method(request.method(), okBody).build();
    }

    public static final class Builder {
        final OkHttpClient.Builder okhttp = new OkHttpClient.Builder();
        final List<Interceptor> interceptors = new ArrayList<>();
        Bundle extras;
        Set<String> tags;

        public Builder() {
        }

        /** A builder for a client whose calls carry the name as their tag. */
        public Builder(String name) {
            tags = Collections.singleton(name);
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            okhttp.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            okhttp.readTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            okhttp.writeTimeout(timeout, unit);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setTags(Set<String> tags) {
            this.tags = tags;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
