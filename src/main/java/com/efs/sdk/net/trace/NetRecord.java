/*
 * Serializable record of one traced network request, filled in by the interceptors with address,
 * method, status, content type, headers, bodies and their sizes. toString gives a one-line summary
 * of url, ip, method, statusCode, contentType, timestamp and requestLine only; sizes, headers and
 * bodies are left out.
 */
package com.efs.sdk.net.trace;

import com.common.decrypt_string;

import java.io.Serializable;
import java.util.Map;

/*
 * 网络请求记录
 */
public final class NetRecord implements Serializable {
    public String contentType;
    /**
     * Stays 0 until a response sets it.
     */
    public int statusCode;
    String url;
    public String ip;
    public String method;
    /**
     * Sizes are in bytes, and 0 can also mean the body was absent or could not be read.
     */
    public long requestBodySize;
    public long responseBodySize;
    long timestamp;
    public String requestLine;
    public String requestBody;
    public Map<String, String> requestHeaders;
    public Map<String, String> responseHeaders;
    public String responseBody;

    @Override
    public final String toString() {
        // StringBuilder appends a null field as the text "null", so unset fields still yield a
        // complete string.
        return new StringBuilder(decrypt_string.decrypt(
            new int[]{60206, 97, 69, 102, 90, 90, 94, 103, 64, 90, 75, 92, 77, 75, 94, 90, 65,
                92, 99, 65, 74, 66, 75, 85, 67, 124, 75, 95, 91, 75, 93, 90, 103, 74, 19, 9}))
            .append(url).append('\'').append(decrypt_string.decrypt(
            new int[]{10793, 5, 9, 68, 124, 91, 69, 20, 14}))
            .append(ip).append('\'').append(decrypt_string.decrypt(
            new int[]{40151, 251, 247, 186, 154, 178, 163, 191, 184, 179, 234, 240}))
            .append(method).append('\'').append(decrypt_string.decrypt(
            new int[]{61302, 90, 86, 27, 37, 2, 23, 2, 3, 5, 75})).append(
            statusCode).append(decrypt_string.decrypt(
            new int[]{29299, 95, 83, 30, 48, 28, 29, 7, 22, 29, 7, 39, 10, 3, 22, 78,
                84})).append(contentType)
            .append('\'').append(decrypt_string.decrypt(
            new int[]{51012, 104, 100, 41, 7, 54, 33, 37, 48, 33, 16, 45, 41, 33, 121}))
            .append(timestamp).append(decrypt_string.decrypt(
            new int[]{11906, 174, 162, 239, 193, 215, 208, 206, 191, 165}))
            .append(requestLine).append('\'').append('}').toString();
    }
}
