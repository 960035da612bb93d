package com.qq.e.comm.plugin.http;

import com.qq.ads.comm.plugin.util.NetworkStatus;
import com.qq.ads.comm.plugin.util.ReportUtil;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * An HTTP request of the plugin's network layer: its address, method, headers, body and the
 * settings that the executor reads.
 */
public interface HttpRequest {
    enum HttpMethod {
        GET,
        POST
    }

    void setPriority(int priority);

    void setReporter(ReportUtil.Reporter reporter);

    void addQueryParam(String key, String value);

    void setExtraParams(Map<String, String> extraParams);

    void setCanceled(boolean canceled);

    boolean isSent();

    void addHeader(String name, String value);

    int getRetryCount();

    void setKeepAlive(boolean keepAlive);

    int getPriority();

    void setCacheable(boolean cacheable);

    ReportUtil.Reporter getReporter();

    void setSent(boolean sent);

    void setAllowRetry(boolean allowRetry);

    boolean isCacheable();

    Map<String, String> getHeaders();

    boolean isAllowRetry();

    HttpMethod getMethod();

    String getUrl();

    int getTimeout();

    String getFullUrl();

    boolean isKeepAlive();

    byte[] getBody() throws Exception;

    Map<String, String> getQueryParams();

    boolean isCanceled();

    Map<String, String> getExtraParams();

    void compressBody();

    void setHeaders(Map<String, String> headers);

    boolean isChunked();

    boolean isFollowRedirects();

    /** A bypassed request skips the chain's host rewriting and timeout-range steps. */
    boolean isBypass();

    boolean shouldFetchRedirect();

    /** The network the request goes out on. */
    NetworkStatus.NetworkType getNetworkType();

    int getAdType();

    /** Whether the executor closes the response once the callback has read it. */
    boolean isCloseResponse();

    boolean isQuicAllowed();

    void setQuicAllowed(boolean quicAllowed);

    void setExtraEnabled(boolean extraEnabled);

    void setExtraCode(int extraCode);

    /** Reads the answer of the connection that a handler opened for this request. */
    HttpResponse execute(HttpURLConnection connection) throws Exception;
}
