/*
 * Holds the state every request type shares: the client, target URL, header map, request id, an
 * extras map and a flag for decoding response bodies. Subclasses implement execute() and call
 * applyHeaders to copy the stored headers into a RequestBuilder before they build the call. The
 * constructor gives each instance a random UUID as its request id, which HttpRequest then uses as
 * the request tag.
 */
package com.bytedance.sdk.component.download;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.ClientRequest;
import com.bytedance.sdk.component.network.AdResponseData;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseRequest {
    protected HttpClient client;
    protected boolean decodeResponse;
    protected final Map<String, String> headers;
    private Map<String, Object> mExtras;
    protected String requestId;
    protected String url;

    public abstract AdResponseData execute();

    public BaseRequest(HttpClient httpClient) {
        this.requestId = null;
        this.headers = new HashMap();
        this.url = null;
        this.decodeResponse = false;
        this.client = httpClient;
        // A new random id is made for each instance; setRequestId can replace it afterwards.
        setRequestId(UUID.randomUUID().toString());
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void putHeader(String str, String str2) {
        this.headers.put(str, str2);
    }

    /**
     * A null map is ignored; a key already present is overwritten by the incoming value.
     */
    public void putHeaders(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                this.headers.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void setRequestId(String str) {
        this.requestId = str;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public Map<String, Object> getExtras() {
        return this.mExtras;
    }

    public void setExtras(Map<String, Object> map) {
        this.mExtras = map;
    }

    /**
     * Does nothing for a null builder. Entries with a null or empty key are skipped, and a null
     * value is replaced by a decrypted constant instead of being passed to addHeader.
     */
    protected void applyHeaders(ClientRequest.RequestBuilder requestBuilder) {
        if (requestBuilder == null) {
            return;
        }
        if (this.headers.size() > 0) {
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key)) {
                    String value = entry.getValue();
                    if (value == null) {
                        value = decrypt_string.decrypt(new int[]{54716});
                    }
                    requestBuilder.addHeader(key, value);
                }
            }
        }
    }

    public void setDecodeResponse(boolean z) {
        this.decodeResponse = z;
    }
}
