/*
 * Computes a request signature by joining the upper-cased HTTP method, the URL path and a
 * canonical query string with carriage returns, then hashing the result with
 * DigestUtils.toHexDigest. sign parses the URL, logs the path, and calls buildQuery to turn the
 * parameter map into a key-ordered string. buildQuery ends that string with one fixed pair. Both
 * methods are static and share no state.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.util.VADLog;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class UrlSigner {
    public static String sign(String method, String url, Map<String, String> params) throws Exception {
        URL urlObject = new URL(url);
        String pathMessage = com.common.decrypt_string.decrypt(new int[]{32604, 9, 46, 48, 124, 53, 47, 124, 102}) + urlObject.getPath();
        VADLog.d(com.common.decrypt_string.decrypt(new int[]{3209, 218, 224, 238, 231, 236, 251}), pathMessage);
        // The order of the three parts and the \r separators must stay as they are, or the digest
        // changes.
        return DigestUtils.toHexDigest(method.toUpperCase() + "\r" + urlObject.getPath() + "\r" + buildQuery(params));
    }

    // Sorted, URL-encoded parameters followed by one fixed trailing key/value pair.
    private static String buildQuery(Map<String, String> params) throws Exception {
        // TreeMap orders keys naturally, so the result does not depend on the caller map's
        // iteration order. A null key throws NullPointerException.
        SortedMap<String, String> sortedParams = new TreeMap<String, String>();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null or empty values skip encoding, and a null value is later appended as the
                // text "null".
                sortedParams.put(entry.getKey(), TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : URLEncoder.encode(entry.getValue(), com.common.decrypt_string.decrypt(new int[]{43189, 224, 225, 243, 152, 141})));
            }
            String eq = com.common.decrypt_string.decrypt(new int[]{41774, 19});
            String kv = com.common.decrypt_string.decrypt(new int[]{37422, 8});
            for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
                // The separator goes only between pairs, so the first pair has none in front of
                // it.
                if (sb.length() > 0) {
                    sb.append(kv);
                }
                sb.append(entry.getKey()).append(eq).append(entry.getValue());
            }
            // The fixed pair is always appended after a separator, so with no params the string
            // starts with that separator.
            String str = sb.append(kv).append(com.common.decrypt_string.decrypt(new int[]{56879, 78, 95, 95, 124, 74, 76, 93, 74, 91}))
                    .append(eq).append(com.common.decrypt_string.decrypt(new int[]{49218, 16, 117, 33, 4, 122, 17, 45, 56, 54, 33, 11, 56, 48, 7, 1, 3, 11, 43, 56, 103, 112, 4, 114, 32, 55, 16, 46, 112, 5, 5, 44, 19, 4, 118, 19, 8, 53, 59, 55, 11, 12, 54, 22, 14, 21, 17, 11, 40, 12, 11, 123, 22, 49, 36, 55, 52, 12, 19, 22, 58, 43, 51, 103, 112, 0, 18, 114, 59, 3, 20, 54, 115, 24, 16, 17, 59, 59, 119, 3, 49, 17, 36, 39, 12, 5, 53, 45, 35, 116, 3, 47, 18, 41, 53, 58, 40, 50, 44, 43, 116, 51, 55, 43, 13, 55, 55, 11, 6, 115, 53, 24, 32, 48, 48, 40, 112, 18, 52, 5, 123, 103, 112, 0, 114, 116, 123, 3, 24, 14, 22, 55, 103, 112, 4, 59, 48, 114, 46, 55, 21, 36, 42, 42, 9, 6, 18, 5, 54, 27, 50, 55, 41, 118, 58, 0, 24, 48, 10, 52, 49, 32, 20, 52, 37, 40, 10, 5, 53, 51, 27, 116, 56, 11, 19, 4, 4, 5, 59, 116, 46, 12, 20, 36, 22, 52, 9, 20, 103, 112, 0, 15, 51, 13, 20, 10, 15, 122, 26, 116, 19, 43, 50, 42, 50, 112, 33, 41, 55, 19, 36, 24, 38, 119, 45, 51, 26, 33, 19, 17, 50, 23, 53, 7, 1, 122, 5, 44, 56, 9, 17, 52, 112, 26, 3, 117, 19, 36, 13, 5, 118, 41, 38, 20, 53, 58, 55, 123, 21, 12, 3, 23, 35, 49, 114, 36, 41, 59, 115, 1, 51, 103, 112, 4, 103, 112, 0, 40, 103, 112, 0, 54, 54, 16, 116, 22, 16, 56, 21, 53, 0, 4, 15, 19, 24, 7, 26, 114, 112, 14, 22, 19, 44, 116, 27, 59, 0, 116, 14, 59, 36, 54, 21, 52, 103, 112, 4, 114, 27, 18, 46, 23, 116, 10, 42, 113, 122, 49, 33, 12, 17, 22, 39, 22, 35, 13, 21, 115, 40, 122, 52, 15, 58, 38, 5, 0, 116, 32, 21, 37, 115, 36, 24, 12, 11, 51, 113, 22, 117, 54, 103, 112, 4, 23, 113, 21, 103, 112, 4, 19, 59, 56})).toString();
            return str;
        } catch (UnsupportedEncodingException e) {
            // This is reached only if the encoding name passed to URLEncoder is unsupported.
            throw new Exception(e);
        }
    }
}
