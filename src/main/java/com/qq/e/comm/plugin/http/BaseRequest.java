/*
 * Holds the settings of one outgoing HTTP request behind the HttpRequest interface, and leaves the
 * rest of the interface to subclasses. The settings are the URL, method, body, headers, query
 * parameters and flags such as caching, keep-alive, retry, priority and cancellation. The
 * constructors fix URL, method and body, and a POST built from a parameter map gets a URL-encoded
 * form body plus a fixed header. Callers then add headers and query parameters, which getHeaders
 * and getQueryParams expose as live read-only views. getFullUrl merges the query parameters into
 * the URL, and compressBody can later replace the body and add its own header.
 */
package com.qq.e.comm.plugin.http;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkStatus;
import com.qq.ads.comm.plugin.util.ReportUtil;
import com.qq.ads.comm.plugin.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest implements HttpRequest {

    private boolean cacheable = true;
    private ReportUtil.Reporter reporter;

    private boolean keepAlive = true;

    private String url;
    private int timeout;

    private HttpMethod method;
    private byte[] body;
    private int retryCount;
    /**
     * Only addHeader, setHeaders and addQueryParam change these two maps, and the unmodifiable
     * wrappers below wrap these same map objects, so the views returned by the getters show every
     * later change.
     */
    private Map<String, String> headers = new HashMap<>();
    private Map<String, String> queryParams = new HashMap<>();
    private Map<String, String> unmodifiableHeaders = Collections.unmodifiableMap(headers);
    private Map<String, String> unmodifiableQueryParams = Collections.unmodifiableMap(queryParams);
    private int priority;
    private Map<String, String> extraParams;
    private boolean sent = false;
    private boolean canceled = false;
    private boolean allowRetry = true;
    private boolean quicAllowed;
    private boolean extraEnabled;
    private int extraCode;
    private int adType;

    public BaseRequest(String url, HttpMethod method, byte[] body) {
        this.url = url;
        this.method = method;
        if (body == null) {
            this.body = null;
        } else {
            // The array is cloned, so later writes by the caller to its own array do not alter the
            // request; getBody, however, hands out the stored array itself.
            this.body = body.clone();
        }
    }

    /**
     * For any method other than POST the map is ignored and the body stays null.
     */
    public BaseRequest(String url, Map<String, String> params, HttpMethod method) {
        this.url = url;
        this.method = method;
        if (HttpMethod.POST == method) {

            StringBuilder encodedParams = new StringBuilder();
            try {
                // The same charset name serves both URLEncoder and the final getBytes call.
                String encode = decrypt_string.decrypt(new int[]{8969, 92, 93, 79, 36, 49});
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = URLEncoder.encode(entry.getKey(), encode);
                    String value = URLEncoder.encode(entry.getValue(), encode);
                    // The pair separator goes only between pairs, so two entries give k1,
                    // key-value separator, v1, pair separator, k2, key-value separator, v2.
                    if (encodedParams.length() > 0) {
                        encodedParams.append(decrypt_string.decrypt(new int[]{50932, 210}));
                    }
                    encodedParams.append(key).append(decrypt_string.decrypt(new int[]{56940, 81})).append(value);
                }

                // An empty map returns here before the body or header is set, leaving body null.
                if (encodedParams.length() <= 0) {
                    return;
                }
                this.body = encodedParams.toString().getBytes(encode);
                this.addHeader(decrypt_string.decrypt(new int[]{57657, 122, 86, 87, 77, 92, 87, 77, 20, 109, 64, 73, 92}), decrypt_string.decrypt(new int[]{33463, 214, 199, 199, 219, 222, 212, 214, 195, 222, 216, 217, 152, 207, 154, 192, 192, 192, 154, 209, 216, 197, 218, 154, 194, 197, 219, 210, 217, 212, 216, 211, 210, 211}));
            } catch (UnsupportedEncodingException uee) {
                // The checked encoding exception is rethrown unchecked, so the constructor
                // declares no exceptions.
                throw new IllegalArgumentException(uee);
            }
        }
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void setReporter(ReportUtil.Reporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void addQueryParam(String key, String value) {
        queryParams.put(key, value);
    }

    @Override
    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    @Override
    public boolean isSent() {
        return sent;
    }

    @Override
    public void addHeader(String name, String value) {
        // A null or empty name or value is silently dropped, and a repeated name replaces the
        // earlier value.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            headers.put(name, value);
        }
    }

    @Override
    public int getRetryCount() {
        return this.retryCount;
    }

    @Override
    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    @Override
    public ReportUtil.Reporter getReporter() {
        return reporter;
    }

    @Override
    public void setSent(boolean sent) {
        this.sent = sent;
    }

    @Override
    public void setAllowRetry(boolean allowRetry) {
        this.allowRetry = allowRetry;
    }

    @Override
    public boolean isCacheable() {
        return cacheable;
    }

    @Override
    public Map<String, String> getHeaders() {
        return unmodifiableHeaders;
    }

    @Override
    public boolean isAllowRetry() {
        return allowRetry;
    }

    @Override
    public HttpMethod getMethod() {
        return this.method;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public int getTimeout() {
        return this.timeout;
    }

    @Override
    public String getFullUrl() {

        // With no query parameters the stored URL is returned as is, skipping the Uri parse.
        if (getQueryParams().isEmpty()) {
            return getUrl();
        }

        // buildUpon keeps any query already in the URL and appends after it, e.g. an existing a=1
        // plus parameter b=2 gives a=1&b=2; appendQueryParameter encodes each key and value, and
        // the order follows HashMap iteration, not the order of addQueryParam calls.
        Uri parsedUri = Uri.parse(getUrl());
        // 获取Builder
        Uri.Builder builder = parsedUri.buildUpon();
        // 添加参数
        for (Map.Entry<String, String> entry : getQueryParams().entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        Uri uriWithAppendedQueryParameters = builder.build();
        return uriWithAppendedQueryParameters.toString();
    }

    @Override
    public boolean isKeepAlive() {
        return keepAlive;
    }

    @Override
    public byte[] getBody() throws Exception {
        return body;
    }

    @Override
    public Map<String, String> getQueryParams() {
        return unmodifiableQueryParams;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    @Override
    public void compressBody() {
        // The current body is compressed; a null result leaves body and headers unchanged, and a
        // second call compresses the already compressed bytes again.
        byte[] compressedBytes = StringUtils.compress(this.body);
        if (compressedBytes != null) {
            this.body = compressedBytes;
            this.addHeader(decrypt_string.decrypt(new int[]{39221, 118, 90, 91, 65, 80, 91, 65, 24, 112, 91, 86, 90, 81, 92, 91, 82}), decrypt_string.decrypt(new int[]{28245, 50, 47, 60, 37}));

        }
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        // The map is cleared and refilled rather than replaced so the unmodifiable view keeps
        // pointing at it; this path skips the empty-name and empty-value check of addHeader.
        this.headers.clear();
        this.headers.putAll(headers);
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isFollowRedirects() {
        return true;
    }

    @Override
    public boolean isBypass() {
        return false;
    }

    @Override
    public boolean shouldFetchRedirect() {
        return false;
    }

    @Override
    public NetworkStatus.NetworkType getNetworkType() {
        // The type is read from the shared NetworkStatus instance on each call, not stored in the
        // request.
        return NetworkStatus.getInstance().getNetworkType();
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public boolean isCloseResponse() {
        return true;
    }

    @Override
    public boolean isQuicAllowed() {
        return quicAllowed;
    }

    @Override
    public void setQuicAllowed(boolean quicAllowed) {
        this.quicAllowed = quicAllowed;
    }

    @Override
    public void setExtraEnabled(boolean extraEnabled) {
        this.extraEnabled = extraEnabled;
    }

    @Override
    public void setExtraCode(int extraCode) {
        this.extraCode = extraCode;
    }

    @Override
    public String toString() {
        StringBuilder url = new StringBuilder();

        // Only GET gets the first label; every other method, POST included, gets the second.
        url.append((getMethod() == HttpMethod.GET ? decrypt_string.decrypt(new int[]{50023, 0, 2, 19, 71}) : decrypt_string.decrypt(new int[]{43279, 127, 96, 124, 123, 47})) + decrypt_string.decrypt(new int[]{3241, 220, 219, 197, 133, 137}));
        url.append(getFullUrl());
        // The body is shown only for POST; if decoding it fails the error is logged and the string
        // still holds method and URL.
        if (getMethod() == HttpMethod.POST) {
            try {
                url.append(new StringBuilder().append(decrypt_string.decrypt(new int[]{31295, 31, 19, 31})).append(URLDecoder.decode(new String(body, EncodingConstants.charset))).toString());
            } catch (Exception e) {
                Logger2.logException(e.getMessage(), e);
            }
        }
        return url.toString();
    }
}
