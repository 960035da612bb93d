/*
 * Sends GET requests and returns the body as a string inside AdResponseData, asynchronously
 * through enqueue or synchronously through execute. Unless directUrl is set, both methods rebuild
 * url with HttpUrl.Builder from the parts Uri.parse gives. The url's own query parameters are
 * merged into queryParams, and then every entry is url-encoded and added. queryParams is instance
 * state filled by addParam and by each call, so parameters build up across calls on one instance.
 * Each request also gets applyHeaders, the CacheControl in client2 and getRequestId as its tag.
 */
package com.bytedance.sdk.component.download;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.http.core.CacheControl;
import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.client.Callback;
import com.bytedance.sdk.component.http.HttpHeaders;
import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.core.HttpUrl;
import com.bytedance.sdk.component.http.ProxyResponse;
import com.bytedance.sdk.component.http.ClientRequest;
import com.bytedance.sdk.component.http.core.ResponseBody;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.callback.LoadCallback;
import com.bytedance.sdk.component.network.util.NetworkLogUtil;
import com.common.decrypt_string;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlLoader extends BaseRequest {

    /**
     * defaultClient carries noCache, and plainClient carries no directives. client2 starts as
     * defaultClient and is handed to requestBuilder.listener on every request.
     */
    public static final CacheControl defaultClient = new CacheControl.Builder().noCache().build();
    public static final CacheControl plainClient = new CacheControl.Builder().build();
    private CacheControl client2 = defaultClient;
    /**
     * When true, url is passed to the builder as is, and queryParams plays no part.
     */
    private boolean directUrl = false;

    /**
     * Keyed by name, so each name holds one value. A url parameter with the same name as one given
     * to addParam overwrites it when the url is rebuilt.
     */
    private Map<String, String> queryParams = new HashMap<>();

    /**
     * A null key is logged and ignored. A null value is stored and later replaced by a fixed
     * string before encoding. An empty key is stored but skipped when the URL is built.
     */
    public void addParam(String key, String value) {
        if (key == null) {
            NetworkLogUtil.info(decrypt_string.decrypt(new int[]{40864,231,197,212,229,216,197,195,213,212,207,210}), decrypt_string.decrypt(new int[]{33187,205,194,206,198,131,192,194,205,205,204,215,131,193,198,131,205,214,207,207,131,130,130,130}));
            return;
        }

        queryParams.put(key, value);
    }

    public UrlLoader(HttpClient httpClient) {
        super(httpClient);
    }

    public void enqueue(final LoadCallback callback) {
        // Charset name for URLEncoder.encode. An unsupported name throws, and the catch below
        // turns that into onFailure.
        final String charsetName = decrypt_string.decrypt(new int[]{37596,137,136,154,241,228});
        try {
            ClientRequest.RequestBuilder requestBuilder = new ClientRequest.RequestBuilder();
            if (directUrl) {
                requestBuilder.url(url);
            } else {
                HttpUrl.Builder image = new HttpUrl.Builder();
                Uri uri = Uri.parse(url);
                image.scheme(uri.getScheme());
                image.host(uri.getHost());
                // Uri.getPort returns -1 when the url names no port, and then the builder's own
                // default applies.
                if (uri.getPort() != -1) {
                    image.port(uri.getPort());
                }

                String path = uri.getEncodedPath();
                if (!TextUtils.isEmpty(path)) {
                    // A path that starts with the given prefix string loses its first character
                    // before it goes to encodedPath.
                    image.encodedPath(path.startsWith(decrypt_string.decrypt(new int[]{60680,39})) ? path.substring(1):path);
                }

                Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (queryParameterNames != null && queryParameterNames.size() > 0) {
                    for (String name : queryParameterNames) {
                        // For a name repeated in the url, Uri.getQueryParameter returns only the
                        // first value, so later duplicates are lost.
                        queryParams.put(name, uri.getQueryParameter(name));
                    }
                }
                // every parameter is url-encoded before it is added
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Null or empty keys are dropped here rather than sent as a nameless
                    // parameter.
                    if (!TextUtils.isEmpty(key)) {
                        image.addQueryParameter(URLEncoder.encode(key, charsetName),
                                URLEncoder.encode(value == null ? decrypt_string.decrypt(new int[]{21325}) : value, charsetName));
                    }
                }

                requestBuilder.url(image.build());
            }

            applyHeaders(requestBuilder);
            // Attaches the CacheControl held in client2, which is defaultClient unless changed.
            requestBuilder.listener(client2);
            requestBuilder.tag(getRequestId());
            ClientRequest request =  requestBuilder.get().build();
            client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if(callback!=null) {
                                callback.onFailure(UrlLoader.this,e);
                            }
                        }

                        @Override
                        public void onResponse(Call call, ProxyResponse response) throws IOException {
                            if(callback!=null){
                                // A null response calls neither onResponse nor onFailure.
                                if(response!=null){

                                    AdResponseData responseData = null;
                                    Map<String,String> headerMap = new HashMap<>();
                                    HttpHeaders headers2 = response.headers();
                                    if (headers2 != null) {
                                        for (int i = 0; i < headers2.size(); i++) {
                                            headerMap.put(headers2.name(i), headers2.value(i));
                                        }
                                    }
                                    ResponseBody responseBody = response.body();
                                    // The success flag comes from the response, so error statuses
                                    // also arrive through onResponse with their body text.
                                    // responseBody.string() reads the whole body, and a null body
                                    // gives a fixed replacement string.
                                    responseData = new AdResponseData(response.isSuccessful(),response.code(),
                                                                            response.message(),headerMap,
                                                                            responseBody == null ? decrypt_string.decrypt(new int[]{22289}) : responseBody.string(),
                                                                            response.sentRequestTime(),
                                                                            response.receivedResponseTime());
                                    callback.onResponse(UrlLoader.this,responseData);
                                }
                            }

                        }
                    });
        } catch (Throwable e) {
            // The stack trace is printed only when network logging is enabled. The failure is
            // always passed on with its message.
            if (NetworkLogUtil.isEnabled()) {
                e.printStackTrace();
            }

            if(callback!=null){
                callback.onFailure(this,new IOException(e.getMessage()));
            }
        }
    }

    @Override
    public AdResponseData execute() {
        final String charsetName = decrypt_string.decrypt(new int[]{914,199,198,212,191,170});
        try {
            ClientRequest.RequestBuilder requestBuilder = new ClientRequest.RequestBuilder();
            if (this.directUrl) {
                requestBuilder.url(url);
            }else {
                HttpUrl.Builder image = new HttpUrl.Builder();
                Uri uri = Uri.parse(url);
                image.scheme(uri.getScheme());
                image.host(uri.getHost());
                if (uri.getPort() != -1) {
                    image.port(uri.getPort());
                }

                String path = uri.getEncodedPath();
                if (!TextUtils.isEmpty(path)) {
                    image.encodedPath(path.startsWith(decrypt_string.decrypt(new int[]{64937,134})) ? path.substring(1):path);
                }

                Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (queryParameterNames != null && queryParameterNames.size() > 0) {
                    for (String name : queryParameterNames) {
                        queryParams.put(name, uri.getQueryParameter(name));
                    }
                }
                // every parameter is url-encoded before it is added
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        image.addQueryParameter(URLEncoder.encode(key, charsetName),
                                URLEncoder.encode(value == null ? decrypt_string.decrypt(new int[]{17826}) : value, charsetName));
                    }
                }

                requestBuilder.url(image.build());
            }

            applyHeaders(requestBuilder);
            requestBuilder.listener(client2);
            requestBuilder.tag(getRequestId());

            ClientRequest request =  requestBuilder.get().build();
            ProxyResponse response;
            response =  client.newCall(request).execute();

            if(response!=null) {
                Map<String,String> headerMap = new HashMap<>();
                HttpHeaders headers2 = response.headers();
                if (headers2 != null) {
                    for (int i = 0; i < headers2.size(); i++) {
                        headerMap.put(headers2.name(i), headers2.value(i));
                    }
                }
                ResponseBody responseBody = response.body();
                // Built from the same parts as enqueue's result, so callers get one result shape
                // from either path.
                return new AdResponseData(response.isSuccessful(),response.code(),response.message(),headerMap,responseBody!=null?responseBody.string():decrypt_string.decrypt(new int[]{17826}),response.sentRequestTime(),response.receivedResponseTime());
            }
        } catch (Throwable e) {
            // Unlike enqueue, this always prints the stack trace, and the caller sees only the
            // null return.
            e.printStackTrace();
        }

        return null;
    }
}
