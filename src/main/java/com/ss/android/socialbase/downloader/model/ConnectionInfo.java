/*
 * Wraps an HTTP response with the url it came from and derives header values and lengths from it
 * on demand. The response code is read once in the constructor. Total length and content length
 * are computed lazily and cached in fields, but a field is recomputed on every call while it is
 * still zero or negative. getContentLength relies on isChunked, which, depending on feature switch
 * 8, either asks IoUtils directly or works from the cached total length.
 */
package com.ss.android.socialbase.downloader.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.network.HttpResponse;
import com.ss.android.socialbase.downloader.utils.FeatureSwitch;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.io.IOException;

public class ConnectionInfo {

    public final String url;
    public final HttpResponse connection;
    public final int responseCode;

    private long totalLength;
    private long contentLength;

    /**
     * Reading the response code here means an IOException from the connection propagates out of
     * the constructor, so no instance exists without a code.
     */
    public ConnectionInfo(String url, HttpResponse connection) throws IOException {
        this.url = url;
        this.responseCode = connection.getResponseCode();
        this.connection = connection;
    }

    public boolean isSuccessful() {
        return IoUtils.isSuccessfulCode(responseCode);
    }

    public boolean isResponseValid() {
        return IoUtils.isResponseValid(responseCode, connection.getResponseHeaderField(decrypt_string.decrypt(new int[]{37929, 104, 74, 74, 76, 89, 93, 4, 123, 72, 71, 78, 76, 90})));
    }

    public String getPrimaryHeader() {
        return connection.getResponseHeaderField(decrypt_string.decrypt(new int[]{35041, 164, 149, 128, 134}));
    }

    public String getSecondaryHeader() {
        return connection.getResponseHeaderField(decrypt_string.decrypt(new int[]{31361, 194, 238, 239, 245, 228, 239, 245, 172, 213, 248, 241, 228}));
    }

    public String getLengthHeader() {
        return IoUtils.getHeader(connection, decrypt_string.decrypt(new int[]{22673, 210, 254, 255, 229, 244, 255, 229, 188, 195, 240, 255, 246, 244}));
    }

    // 第一个头为空时读取第二个头
    public String getHeaderWithFallback() {
        String etag = IoUtils.getHeader(connection, decrypt_string.decrypt(new int[]{40318, 18, 31, 13, 10, 83, 19, 17, 26, 23, 24, 23, 27, 26}));
        // The second header is read only when the first is null or empty, since TextUtils.isEmpty
        // treats both the same way.
        return TextUtils.isEmpty(etag) ? IoUtils.getHeader(connection, decrypt_string.decrypt(new int[]{14197, 57, 20, 6, 1, 88, 56, 26, 17, 28, 19, 28, 16, 17})) : etag;
    }

    public String getDateHeader() {
        return IoUtils.getHeader(connection, decrypt_string.decrypt(new int[]{57495, 212, 246, 244, 255, 242, 186, 212, 248, 249, 227, 229, 248, 251}));
    }

    public long getTotalLength() {
        // Zero or negative counts as not yet known, so a lookup that yields 0 or less is repeated
        // on each call instead of being cached.
        if (totalLength <= 0) {
            totalLength = IoUtils.getTotalLength(connection);
        }
        return totalLength;
    }

    public boolean isChunked() {
        // With switch 8 on, chunked detection ignores the length; otherwise it depends on
        // getTotalLength and its caching.
        if (FeatureSwitch.isEnabled(8)) {
            return IoUtils.isChunked(connection);
        } else {
            long totalLength = getTotalLength();
            return IoUtils.isChunkedLength(totalLength);
        }
    }

    // 分块传输时长度为 -1
    public long getContentLength() {
        // A chunked response stores -1, which still fails the > 0 test, so isChunked runs again on
        // every call. A missing length header leaves the field at 0, and 0 is returned.
        if (contentLength <= 0) {
            if (!isChunked()) {
                String length = getLengthHeader();
                if (!TextUtils.isEmpty(length)) {
                    contentLength = IoUtils.parseLength(length);
                }
            } else {
                contentLength = -1;
            }
        }
        return contentLength;
    }

    public long getHeaderDate() {
        return IoUtils.parseDate(getDateHeader());
    }
}
