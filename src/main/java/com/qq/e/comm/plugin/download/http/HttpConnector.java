/*
 * Builds HTTP sessions for downloads. connect creates an HttpURLConnection through
 * createConnection, which filters the URL, sets a user-agent header chosen from the optional
 * cookie and applies both timeouts. When range support is enabled, it also adds a range header
 * built by buildRangeHeader. connect then sets the request method and wraps the connection in an
 * HttpSession with no error flags and a null message. A cookie set through setCookie is read on
 * every later connection.
 */
package com.qq.e.comm.plugin.download.http;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.net.SafeUrlChecker;
import com.qq.e.comm.plugin.net.UserAgent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP连接工厂
 */
public class HttpConnector {

    private final int connectTimeout; // 连接超时时间
    private final int readTimeout; // 读取超时时间
    private final boolean rangeEnabled; // 是否使用http range
    private String cookie;

    public HttpConnector(int connectTimeout, int readTimeout, boolean rangeEnabled) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.rangeEnabled = rangeEnabled;
    }

    /**
     * Returns null when rangeStart is negative, so no range header is sent. With a positive length
     * the end is inclusive: start 100 and length 50 give an end of 149. A length of zero or less
     * leaves the range open after the start.
     */
    private String buildRangeHeader(long rangeStart, long rangeLength) {
        String range = null;
        if (rangeStart >= 0) {
            final String suffix = decrypt_string.decrypt(new int[]{17348, 233});
            range = decrypt_string.decrypt(new int[]{37309, 223, 196, 201, 216, 206, 128}) + rangeStart + suffix;
            if (rangeLength > 0) {
                range += (rangeStart + rangeLength - 1); // inclusive range
            }
        }
        return range;
    }

    private HttpURLConnection createConnection(String url, long rangeStart, long rangeLength) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(SafeUrlChecker.filterUrl(url, 2)).openConnection();
        String useragent;
        String header;
        // A null cookie, or one with this prefix, gets the default user agent; any other cookie is
        // passed to buildUserAgent.
        if (cookie == null || cookie.startsWith(decrypt_string.decrypt(new int[]{10741, 155, 128, 153, 153}))) {
            header = UserAgent.getUserAgentHeader();
            useragent = UserAgent.getUserAgent();
        } else {
            header = UserAgent.getUserAgentHeader();
            useragent = UserAgent.buildUserAgent(cookie);
        }
        connection.setRequestProperty(header, useragent);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        if (rangeEnabled) {
            String range = buildRangeHeader(rangeStart, rangeLength);
            // Skips the header when buildRangeHeader returned null.
            if (!TextUtils.isEmpty(range)) {
                connection.setRequestProperty(decrypt_string.decrypt(new int[]{26615, 165, 150, 153, 144, 146}), range);
            }
        }
        return connection;
    }

    /**
     * 创建连接，返回的连接需由调用方管理生命周期
     */
    public HttpSession connect(String url, long rangeStart, long rangeLength, boolean useAlternateMethod)
            throws IOException {
        final HttpURLConnection connection = createConnection(url, rangeStart, rangeLength);
        // useAlternateMethod swaps GET for the other method name given here; the caller owns the
        // session and must disconnect it.
        connection.setRequestMethod(useAlternateMethod ? decrypt_string.decrypt(new int[]{18440, 64, 77, 73, 76})
                : "GET");
        return new HttpSession(connection, 0, null);
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

}
