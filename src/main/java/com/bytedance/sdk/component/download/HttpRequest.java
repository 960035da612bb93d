/*
 * Sends a POST request carrying one of four kinds of body and turns the reply into AdResponseData.
 * It does this either asynchronously, reporting to a LoadCallback, or synchronously, by returning
 * the result. A URL and a body set through one of the set*Body methods must both be present before
 * execute, or the request fails without any network call. Both paths copy the response headers
 * into a map and lower-case the value of one particular header. They then choose between raw
 * bytes, bytes decoded with the response charset, or the library's string body, and finally attach
 * the response's extra info.
 */
package com.bytedance.sdk.component.download;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.client.Callback;
import com.bytedance.sdk.component.http.client.EdgeAnalytics;
import com.bytedance.sdk.component.http.client.FormBody;
import com.bytedance.sdk.component.http.HttpHeaders;
import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.HttpMediaType;
import com.bytedance.sdk.component.http.ProxyResponse;
import com.bytedance.sdk.component.http.ClientRequest;
import com.bytedance.sdk.component.http.client.RequestBody;
import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.client.util.MessageFormatter;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.callback.LoadCallback;
import com.bytedance.sdk.component.network.util.HeaderChecker;
import com.bytedance.sdk.component.network.util.NetworkLogUtil;
import com.common.decrypt_string;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequest extends BaseRequest {
    /**
     * Stays null until a set*Body method runs; each setter replaces the previous body, and both
     * execute methods refuse to send while it is null.
     */
    RequestBody requestBody = null;

    public HttpRequest(HttpClient httpClient) {
        super(httpClient);
    }

    public void setStringBody(String str) {
        // A null or empty string is swapped for a decrypted default before the body is built, and
        // the media type is a fixed decrypted constant.
        if (TextUtils.isEmpty(str)) {
            str = decrypt_string.decrypt(new int[]{21949, 198, 192});
        }
        this.requestBody = RequestBody.create(HttpMediaType.parse(decrypt_string.decrypt(new int[]{9967, 142, 159, 159, 131, 134, 140, 142, 155, 134, 128, 129, 192, 133, 156, 128, 129, 212, 207, 140, 135, 142, 157, 156, 138, 155, 210, 154, 155, 137, 194, 215})), str);
    }

    public void setJsonBody(JSONObject jSONObject) {
        String str;
        // A null object is replaced by a decrypted default; otherwise the JSON is serialized with
        // toString.
        if (jSONObject != null) {
            str = jSONObject.toString();
        } else {
            str = decrypt_string.decrypt(new int[]{59839, 196, 194});
        }
        this.requestBody = RequestBody.create(HttpMediaType.parse(decrypt_string.decrypt(new int[]{22639, 14, 31, 31, 3, 6, 12, 14, 27, 6, 0, 1, 64, 5, 28, 0, 1, 84, 79, 12, 7, 14, 29, 28, 10, 27, 82, 26, 27, 9, 66, 87})), str);
    }

    public void setFormBody(Map<String, String> map) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null or empty map still yields a form body with no fields rather than a null body, so
        // execute will send it.
        if (map != null && !map.isEmpty()) {
            for (String str : map.keySet()) {
                builder.add(str, map.get(str));
            }
        }
        this.requestBody = builder.build();
    }

    public void setBytesBody(String str, byte[] bArr) {
        // The media type is parsed from the caller's string, and the byte array is used as given.
        this.requestBody = RequestBody.create(HttpMediaType.parse(str), bArr);
    }

    public void execute(final LoadCallback loadCallback) {
        try {
            ClientRequest.RequestBuilder requestBuilder = new ClientRequest.RequestBuilder();
            // Without a URL, failure is reported right away and no call is created.
            if (TextUtils.isEmpty(this.url)) {
                loadCallback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{13843, 70, 97, 127, 51, 122, 96, 51, 86, 126, 99, 103, 106})));
                return;
            }
            requestBuilder.url(this.url);
            RequestBody requestBody = this.requestBody;
            // Headers and the request-id tag are applied only once a body is known to exist, just
            // before the POST is built.
            if (requestBody != null) {
                applyHeaders(requestBuilder);
                requestBuilder.tag(getRequestId());
                // enqueue returns at once; the anonymous Callback below reports the outcome to
                // loadCallback later.
                this.client.newCall(requestBuilder.post(requestBody).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LoadCallback loadCallback2 = loadCallback;
                        if (loadCallback2 != null) {
                            loadCallback2.onFailure(HttpRequest.this, e);
                        }
                    }

                    @Override
                    public void onResponse(Call call, ProxyResponse response) throws IOException {
                        // Name of the one response header whose value is normalized in the map
                        // below.
                        String headerName = decrypt_string.decrypt(new int[]{21729, 130, 142, 143, 149, 132, 143, 149, 204, 149, 152, 145, 132});
                        // With a null callback the response is not read at all.
                        if (loadCallback != null) {
                            if (response == null) {
                                loadCallback.onFailure(HttpRequest.this, new IOException(decrypt_string.decrypt(new int[]{14332, 178, 147, 220, 142, 153, 143, 140, 147, 146, 143, 153})));
                                return;
                            }
                            IOException iOException = null;
                            AdResponseData adResponseData = null;
                            try {
                                HashMap hashMap = new HashMap();
                                HttpHeaders responseHeaders = response.headers();
                                if (responseHeaders != null) {
                                    // Headers are copied by index into a HashMap, so if two
                                    // headers share a name, only the last value survives.
                                    for (int i = 0; i < responseHeaders.size(); i++) {
                                        String name = responseHeaders.name(i);
                                        String value = responseHeaders.value(i);
                                        hashMap.put(name, value);
                                        // The name is matched ignoring case, and the lower-cased
                                        // value is stored again under the canonical name. A header
                                        // received in different case therefore appears twice, once
                                        // as received and once under the canonical key.
                                        if (name != null && name.equalsIgnoreCase(headerName)) {
                                            if (value != null) {
                                                value = value.toLowerCase();
                                            } else {
                                                value = decrypt_string.decrypt(new int[]{51079});
                                            }
                                            hashMap.put(headerName, value);
                                        }
                                    }
                                }
                                // When HeaderChecker accepts the map, the body is kept only as
                                // bytes and the string body is null; otherwise decodeResponse
                                // picks the decoding path.
                                if (HeaderChecker.checkHeaderContains(hashMap)) {
                                    byte[] bytes = response.body().bytes();
                                    adResponseData = new AdResponseData(response.isSuccessful(), response.code(), response.message(), hashMap, null, response.requestTime(), response.responseTime());
                                    adResponseData.setBytes(bytes);
                                } else if (!HttpRequest.this.decodeResponse) {
                                    // With decoding off, the library's string() supplies the text
                                    // and no bytes are stored.
                                    adResponseData = new AdResponseData(response.isSuccessful(), response.code(), response.message(), hashMap, response.body().string(), response.requestTime(), response.responseTime());
                                } else {
                                    // With decoding on, the bytes are read once and decoded with
                                    // the charset from the body's content type, falling back to
                                    // the default charset; both text and bytes are kept.
                                    byte[] bytes = response.body().bytes();
                                    adResponseData = new AdResponseData(response.isSuccessful(), response.code(), response.message(), hashMap, new String(bytes, HttpRequest.this.resolveCharset(HttpRequest.this.mediaTypeOf(response.body()))), response.requestTime(), response.responseTime());
                                    adResponseData.setBytes(bytes);
                                }
                                HttpRequest.this.applyResponse(adResponseData, response);
                            } catch (Throwable th) {
                                // Any throwable from reading headers or body is wrapped so it can
                                // be reported as an IOException.
                                iOException = new IOException(th);
                            }
                            // a response that was already built is still delivered even if a later step failed
                            if (adResponseData != null) {
                                loadCallback.onResponse(HttpRequest.this, adResponseData);
                                return;
                            }
                            // Fallback error used only when no result was built and nothing was
                            // thrown.
                            if (iOException == null) {
                                iOException = new IOException(decrypt_string.decrypt(new int[]{63384, 205, 246, 253, 224, 232, 253, 251, 236, 253, 252, 184, 253, 224, 251, 253, 232, 236, 241, 247, 246}));
                            }
                            loadCallback.onFailure(HttpRequest.this, iOException);
                        }
                    }
                });
            } else if (loadCallback != null) {
                loadCallback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{17792, 210, 229, 241, 245, 229, 243, 244, 194, 239, 228, 249, 160, 233, 243, 160, 238, 245, 236, 236, 172, 160, 227, 239, 238, 244, 229, 238, 244, 160, 244, 249, 240, 229, 160, 233, 243, 160, 238, 239, 244, 160, 243, 245, 240, 240, 239, 242, 244, 161, 161})));
            }
        } catch (Throwable th) {
            // Exceptions raised while building or enqueueing the call are converted to an
            // IOException that keeps only the message.
            th.printStackTrace();
            loadCallback.onFailure(this, new IOException(th.getMessage()));
        }
    }

    @Override
    public AdResponseData execute() {
        String headerName = decrypt_string.decrypt(new int[]{42674, 209, 221, 220, 198, 215, 220, 198, 159, 198, 203, 194, 215});
        // Log tag for the info messages below.
        String tag = decrypt_string.decrypt(new int[]{23375, 31, 32, 60, 59, 10, 55, 42, 44, 58, 59, 32, 61});
        try {
            ClientRequest.RequestBuilder requestBuilder = new ClientRequest.RequestBuilder();
            if (TextUtils.isEmpty(this.url)) {
                NetworkLogUtil.info(tag, decrypt_string.decrypt(new int[]{49565, 248, 229, 248, 254, 232, 233, 248, 167, 189, 200, 239, 241, 189, 244, 238, 189, 216, 240, 237, 233, 228}));
                // Missing URL: a failed result with code 5000 is returned instead of calling the
                // client.
                return new AdResponseData(false, 5000, decrypt_string.decrypt(new int[]{22188, 249, 254, 224, 243, 226, 249, 224, 224, 243, 225, 255, 235}), null, decrypt_string.decrypt(new int[]{56824, 173, 170, 180, 167, 182, 173, 180, 180, 167, 186, 183, 188, 161}), 1L, 1L);
            }
            requestBuilder.url(this.url);
            RequestBody requestBody = this.requestBody;
            if (requestBody != null) {
                applyHeaders(requestBuilder);
                requestBuilder.tag(getRequestId());
                // Synchronous call; the thread waits here for the response.
                ProxyResponse response = this.client.newCall(requestBuilder.post(requestBody).build()).execute();
                if (response == null) {
                    // Unlike the other failures, a null response produces null rather than an
                    // error result.
                    return null;
                }
                HashMap hashMap = new HashMap();
                HttpHeaders responseHeaders = response.headers();
                if (responseHeaders != null) {
                    for (int i = 0; i < responseHeaders.size(); i++) {
                        String name = responseHeaders.name(i);
                        String value = responseHeaders.value(i);
                        hashMap.put(name, value);
                        if (name != null && name.equalsIgnoreCase(headerName)) {
                            if (value != null) {
                                value = value.toLowerCase();
                            } else {
                                value = decrypt_string.decrypt(new int[]{58649});
                            }
                            hashMap.put(headerName, value);
                        }
                    }
                }
                AdResponseData adResponseData;
                // Same three-way choice as the asynchronous path, with the decodeResponse test
                // written the other way round but giving the same outcome.
                if (HeaderChecker.checkHeaderContains(hashMap)) {
                    byte[] bytes = response.body().bytes();
                    adResponseData = new AdResponseData(response.isSuccessful(), response.code(), response.message(), hashMap, null, response.requestTime(), response.responseTime());
                    adResponseData.setBytes(bytes);
                } else if (this.decodeResponse) {
                    byte[] bytes = response.body().bytes();
                    String body = new String(bytes, resolveCharset(mediaTypeOf(response.body())));
                    adResponseData = new AdResponseData(response.isSuccessful(), response.code(), response.message(), hashMap, body, response.requestTime(), response.responseTime());
                    adResponseData.setBytes(bytes);
                } else {
                    adResponseData = new AdResponseData(response.isSuccessful(), response.code(), response.message(), hashMap, response.body().string(), response.requestTime(), response.responseTime());
                }
                // Copies the response's extra info before the result is returned.
                applyResponse(adResponseData, response);
                return adResponseData;
            }
            // Missing body: the event is logged and a code-5000 result is returned.
            NetworkLogUtil.info(tag, decrypt_string.decrypt(new int[]{46820, 182, 129, 149, 145, 129, 151, 144, 166, 139, 128, 157, 196, 141, 151, 196, 138, 145, 136, 136, 200, 196, 135, 139, 138, 144, 129, 138, 144, 196, 144, 157, 148, 129, 196, 141, 151, 196, 138, 139, 144, 196, 151, 145, 148, 148, 139, 150, 144, 197, 197}));
            return new AdResponseData(false, 5000, decrypt_string.decrypt(new int[]{26732, 46, 35, 40, 53, 51, 34, 57, 32, 32, 51, 33, 63, 43}), null, decrypt_string.decrypt(new int[]{5434, 120, 117, 126, 99, 101, 116, 111, 118, 118, 101, 120, 117, 126, 99}), 1L, 1L);
        } catch (Throwable th) {
            // Any throwable becomes code 5001 with the throwable's message, which may be null.
            return new AdResponseData(false, 5001, th.getMessage(), null, decrypt_string.decrypt(new int[]{18356, 246, 251, 240, 237, 235, 250, 225, 248, 248, 235, 246, 251, 240, 237}), 1L, 1L);
        }
    }

    /**
     * Returns null whenever contentType() throws, including on a null argument.
     */
    private HttpMediaType mediaTypeOf(EdgeAnalytics edgeAnalytics) {
        try {
            return edgeAnalytics.contentType();
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Uses the media type's charset with the default as fallback, and returns the default when the
     * media type is null or the lookup throws.
     */
    private Charset resolveCharset(HttpMediaType mediaType2) {
        try {
            return mediaType2 != null ? mediaType2.charset(MessageFormatter.DEFAULT_CHARSET) : MessageFormatter.DEFAULT_CHARSET;
        } catch (Exception unused) {
            return MessageFormatter.DEFAULT_CHARSET;
        }
    }

    /**
     * Does nothing if either argument is null; otherwise only the extra info is transferred.
     */
    private void applyResponse(AdResponseData adResponseData, ProxyResponse proxyResponse) {
        if (adResponseData == null || proxyResponse == null) {
            return;
        }
        adResponseData.setExtraInfo(proxyResponse.extraInfo());
    }
}
