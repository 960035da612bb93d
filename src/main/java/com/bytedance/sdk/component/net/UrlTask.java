/*
 * UrlTask fetches a URL with an HTTP GET and reads the whole response body into memory. It returns
 * the result as an ImageFetchResponse holding the status code, body, message and, when the request
 * asks for them, the response headers. A MalformedURLException or IOException is logged and turned
 * into a response with status 0, a null body and the exception message. Both streams are closed in
 * the finally block on every path.
 */
package com.bytedance.sdk.component.net;

import android.util.Log;

import com.bytedance.sdk.component.imageloader.HttpCaller;
import com.bytedance.sdk.component.imageloader.ImageFetchRequest;
import com.bytedance.sdk.component.hash.StreamUtils;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlTask implements HttpCaller<ImageFetchResponse> {

    @Override
    public ImageFetchResponse<byte[]> call(ImageFetchRequest request) {
        byte[] responseBody = null;
        int statusCode = 0;
        String errorMsg = null;
        Map<String, String> responseHeaders = null;
        HttpURLConnection connection;
        ByteArrayOutputStream baos = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(request.getUrl());
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Each timeout is 5000 ms; the read timeout applies to every blocking read, not to the
            // whole download.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            // HttpURLConnection throws an IOException here for HTTP error statuses such as 404, so
            // those requests end in the IOException branch with status 0.
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            baos = new ByteArrayOutputStream();
            // Copies the body in 1 KB chunks until read returns -1 at end of stream.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            // This line is reached only after the full body has been read, so statusCode stays 0
            // on any failure before it.
            statusCode = 200; // 如果请求成功
            responseBody = baos.toByteArray();
            // Headers are collected only on request. Otherwise responseHeaders stays null.
            if (request.needHeaders()) {
                responseHeaders = readHeaders(connection);
            }
            errorMsg = decrypt_string.decrypt(new int[]{13670, 21, 19, 5, 5, 3, 21, 21});
        } catch (MalformedURLException e) {
            Log.w(decrypt_string.decrypt(new int[]{
                    1549, 68, 99, 121, 104, 127, 99, 108, 97, 69, 121, 121, 125, 78, 97, 100, 104, 99, 121
            }), decrypt_string.decrypt(new int[]{
                    29526, 27, 55, 58, 48, 57, 36, 59, 51, 50, 3, 4, 26, 19, 46, 53, 51, 38, 34, 63, 57, 56, 108
            }) + e.getMessage());
            errorMsg = e.getMessage();
        } catch (IOException e) {
            Log.w(decrypt_string.decrypt(new int[]{
                    1549, 68, 99, 121, 104, 127, 99, 108, 97, 69, 121, 121, 125, 78, 97, 100, 104, 99, 121
            }), decrypt_string.decrypt(new int[]{
                    19153, 152, 158, 148, 169, 178, 180, 161, 165, 184, 190, 191, 235
            }) + e.getMessage());
            errorMsg = e.getMessage();
        } finally {
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(baos);
        }
        return new ImageFetchResponse<>(statusCode, responseBody, errorMsg, responseHeaders);
    }

    /**
     * Each header name keeps only its first value, so two Set-Cookie lines yield just the first.
     * HttpURLConnection reports the status line under a null key, which this HashMap accepts.
     */
    private Map<String, String> readHeaders(HttpURLConnection conn) {
        Map<String, String> headers = new HashMap<>();
        Map<String, List<String>> headerFields = conn.getHeaderFields();
        for (String key : headerFields.keySet()) {
            final List<String> values = headerFields.get(key);
            // Names with a null or empty value list are skipped.
            if (values != null && values.size() > 0) {
                headers.put(key, values.get(0));
            }
        }
        return headers;
    }
}
