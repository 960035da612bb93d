/*
 * Sends a request itself over HttpURLConnection, with timeouts taken from a range that
 * NetworkMonitor stores per key, and falls back to the handler chain when no usable range exists
 * or the direct attempt throws. applyCachedRange must run first: it fills the cacheKey and
 * cachedRange fields that applyHeaders reads, and it adds the active network type to the request's
 * extras. The direct path is an optional redirect pre-fetch, then headers, then method, then
 * execute, then a report unless the redirect step already made one.
 */
package com.qq.comm.plugin.http;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.net.SafeUrlChecker;
import com.qq.e.comm.plugin.net.UserAgent;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.network.NetworkMonitor;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class RangeRequestHandler implements HttpHandler {
    /**
     * Log lines use NetworkMonitor's simple name as their tag.
     */
    private static final String TAG = NetworkMonitor.class.getSimpleName();
    /**
     * Refreshed by applyCachedRange whenever the request has extras.
     */
    private String cacheKey;
    /**
     * Values in milliseconds, filled from NetworkMonitor for cacheKey.
     */
    private Pair<Integer, Integer> cachedRange;

    private HttpURLConnection applyHeaders(HttpRequest httpRequest, HttpURLConnection httpURLConnection) {
        for (Map.Entry<String, String> entry : httpRequest.getHeaders().entrySet()) {
            httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        httpURLConnection.setRequestProperty(UserAgent.getUserAgentHeader(), UserAgent.getUserAgent());
        if (httpRequest.getTimeout() > 0) {
            httpURLConnection.setConnectTimeout(httpRequest.getTimeout());
        } else {
            httpURLConnection.setConnectTimeout(30000);
        }
        if (httpRequest.getTimeout() > 0) {
            httpURLConnection.setReadTimeout(httpRequest.getTimeout());
        } else {
            httpURLConnection.setReadTimeout(30000);
        }
        // The cached range overrides the timeouts: first is the connect time, second the total time
        if (!TextUtils.isEmpty(this.cacheKey) && this.cachedRange != null && cachedRange.first > 0 && cachedRange.second > 0) {
            httpURLConnection.setConnectTimeout(cachedRange.first);
            // The read timeout gets the remaining budget. For example, a range of (3000, 10000)
            // gives 3000 ms connect and 7000 ms read, while (5000, 4000) gives a delta of -1000,
            // so the read timeout falls back to 5000.
            int delta = cachedRange.second - cachedRange.first;
            httpURLConnection.setReadTimeout(delta > 0 ? delta : (int) cachedRange.first);
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{18215, 84, 66, 83, 7, 83, 78, 74, 66, 72, 82, 83, 7}) + this.cachedRange.first + decrypt_string.decrypt(new int[]{61267, 127, 115}) + this.cachedRange.second);
        }
        return httpURLConnection;
    }

    private HttpURLConnection applyMethod(HttpRequest httpRequest,
                                          URL url,
                                          HttpURLConnection conn) throws Exception {
        switch (httpRequest.getMethod()) {
            case POST: {
                conn.setDoOutput(true);
                if (httpRequest.isChunked()) {
                    conn.setChunkedStreamingMode(0);
                }
                byte[] body = httpRequest.getBody();
                if (body != null && body.length > 0) {
                    OutputStream os = new BufferedOutputStream(conn.getOutputStream());
                    os.write(body);
                    os.flush();
                    os.close();
                }
                return conn;
            }
            case GET: {
                Logger2.logArgs(url.toString());
                boolean followRedirects = httpRequest.isFollowRedirects();
                conn.setInstanceFollowRedirects(followRedirects);
                if (followRedirects) {
                    conn = NetworkUtil.followRedirects(conn);
                }
                return conn;
            }
            default: {
                return conn;
            }
        }
    }

    /**
     * Returns true only when extras exist, the key is non-empty and both range values are
     * positive. Only on true does it put the active network type into the map returned by
     * getExtraParams, under a decoded key.
     */
    private boolean applyCachedRange(HttpRequest httpRequest) {
        Map<String, String> extras = httpRequest.getExtraParams();
        if (extras == null) {
            return false;
        }
        this.cacheKey = extras.get(decrypt_string.decrypt(new int[]{15154, 124, 119, 102, 109, 97, 102, 96, 115, 102, 119, 117, 107}));
        if (TextUtils.isEmpty(this.cacheKey)) {
            return false;
        }
        // A null result, or either value being zero or negative, rejects the range.
        this.cachedRange = NetworkMonitor.getInstance().getRangeForType(this.cacheKey);
        if (this.cachedRange == null || cachedRange.first <= 0 || cachedRange.second <= 0) {
            return false;
        }
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{28632, 191, 189, 172, 248, 172, 177, 181, 189, 183, 173, 172, 248}) + String.valueOf(this.cachedRange.first) + decrypt_string.decrypt(new int[]{59041, 141, 129}) + String.valueOf(this.cachedRange.second));
        extras.put(decrypt_string.decrypt(new int[]{53215, 156, 138, 141, 141, 154, 145, 139, 128, 145, 154, 139}), String.valueOf(NetworkMonitor.getInstance().getActiveNetworkType()));
        return true;
    }

    @Override
    public HttpResponse intercept(Chain chain) throws Exception {
        HttpRequest request = chain.request();
        if (request.isBypass()) {
            Logger2.log(NetworkMonitor.TAG, decrypt_string.decrypt(new int[]{57468, 24, 19, 11, 18, 27, 14, 29, 24, 25, 92, 26, 14, 19, 17, 92, 13, 9, 21, 31}));
            return chain.proceed(request);
        }
        // Without a usable range, the chain handles the request unchanged.
        if (!applyCachedRange(request)) {
            return chain.proceed(request);
        }
        // The direct connection targets the filtered full URL.
        String filterUrl = SafeUrlChecker.filterUrl(request.getFullUrl(), 1);
        HttpURLConnection connection = null;
        try {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{37750, 3, 5, 19, 86}) + RangeRequestHandler.class.getSimpleName());
            URL url = new URL(filterUrl);
            connection = (HttpURLConnection) url.openConnection();
            boolean hasReported = false;
            // When the pair is non-null, its connection replaces the one just opened, and its flag
            // records whether a report was already made; a null connection in the pair returns
            // null to the caller without trying the chain.
            if (request.shouldFetchRedirect()) {
                Pair<HttpURLConnection, Boolean> redirectPair = NetworkUtil.fetchRedirectPair(connection, url);
                if (redirectPair != null) {
                    connection = redirectPair.first;
                    hasReported = redirectPair.second;
                    if (connection == null) {
                        return null;
                    }
                }
            }
            // Headers come before the method step, because writing a POST body connects and locks
            // the request properties.
            connection = applyHeaders(request, connection);
            connection = applyMethod(request, url, connection);
            HttpResponse execute = request.execute(connection);
            // Reports at most once per call, skipping the report when the redirect pre-fetch
            // already made one.
            if (!hasReported) {
                NetworkUtil.reportRequest(connection, url);
            }
            return execute;
        } catch (Exception e) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{38490, 51, 52, 46, 63, 40, 57, 63, 42, 46, 53, 40, 122, 63, 34, 57, 63, 42, 46, 51, 53, 52, 122}) + e);
            // The connection may still be null if the URL could not be parsed or opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only after an exception, so a failed direct attempt is retried through the
        // chain.
        return chain.proceed(request);
    }
}
