/*
 * Runs one HTTP request as a SafetyTask and reports the outcome to a DataLoadListener. doTask does
 * nothing when ShortcutInitializer is not enabled. Otherwise, requestType 1 sends a GET with the
 * params URL-encoded into the query, and any other value sends a POST whose body holds the params,
 * with a signature pair added first. A 200 response with a parser is read as text, parsed to JSON
 * and handed to the parser. Other outcomes reach the listener as failures with ApiResponse codes
 * 0, 1 or 2, or as a raw stream when the listener is a StreamCallback.
 */
package com.vivo.unionsdk.net;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.manager.ShortcutInitializer;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataRequestTask extends SafetyTask {
    /**
     * 1 means GET. Every other value, including the default 0, is sent as POST.
     */
    private int requestType = 0;
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private HashMap<String, String> params;
    private String url;
    private JsonDataParser parser;
    private DataLoadListener listener;
    /**
     * When true, a request header is set and the POST body is a JSON object of params instead of
     * form-encoded pairs.
     */
    private boolean jsonBody = false;


    public DataRequestTask(HashMap<String, String> params, int requestType, String url,
            DataLoadListener listener, JsonDataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.requestType = requestType;
    }

    /**
     * Builds key=value& for each entry in map iteration order, URL-encoding both parts in UTF-8. A
     * null value is replaced by nullString. A non-empty map always yields output ending in '&',
     * and an empty map gives an empty string. Example: {b=x y} yields b=x+y&. The catch cannot
     * fire for UTF-8, which every JVM supports.
     */
    private String encodeParams(Map<String, String> map) {
        String nullString = decrypt_string.decrypt(new int[] { 62506 });
        StringBuilder sb = new StringBuilder();

        try {
            for (Map.Entry<String, String> entry: map.entrySet()) {
                String key = entry.getKey();
                sb.append(URLEncoder.encode(key, UTF8.name())).append('=');
                String value = entry.getValue();

                String encodedValue;

                if (value == null) {
                    encodedValue = nullString;
                } else {
                    encodedValue = URLEncoder.encode(value, UTF8.name());
                }
                sb.append(encodedValue).append('&');
            }

            return sb.toString();
    } catch (UnsupportedEncodingException e) {
            return nullString;
        }
    }

    @Override
    public void doTask() {
        HttpURLConnection conn = null;
        InputStream urlStream = null;
        String TAG =
                decrypt_string.decrypt(new int[] { 30482, 92, 119, 102, 101, 125, 96, 121, 70, 115,
                                97, 121 });

        // Checked before any network work. When the initializer is disabled, the listener gets no
        // callback at all.
        if (ShortcutInitializer.getInstance().isEnabled() == false) {
            return;
        }
        try {
            String target = url;
            if (requestType == 1 && params != null) {
                // Appends with '?' when the URL has none, otherwise with '&'. Example: a URL that
                // already contains '?', with params {a=1}, gets &a=1& added.
                target = url + (url.indexOf('?') < 0 ? "?" : "&") + encodeParams(params);
            }
            conn = (HttpURLConnection)new URL(target).openConnection();
            if (requestType == 1) {
                conn.setRequestMethod("GET");
            } else {
                conn.setRequestMethod("POST");
            }
            // Only the connect timeout is set here; reading uses the connection's default read
            // timeout.
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.setInstanceFollowRedirects(true);

            if (jsonBody) {
                conn.setRequestProperty(decrypt_string.decrypt(new int[] { 44521, 170, 134, 135, 157,
                                140, 135, 157, 196, 189, 144, 153, 140 }), decrypt_string.decrypt(new int[] { 55756, 173,
                                188, 188, 160, 165, 175, 173, 184, 165, 163, 162, 227, 166, 191, 163,
                                162, 247, 236, 185, 184, 170, 225, 244 }));
            }

            // Only POSTs with non-null params send a body. A POST with null params sends none.
            if (params != null && requestType != 1) {

                String[] signParams = UrlHelpers.getSignParamForPostRequest(params);

                String sign = null;
                String signTimeStamp = null;

                // The signature pair is added only when the helper returns at least two non-empty
                // strings. The first becomes a key and the second its value. This changes the
                // caller's map too, since params is stored without copying.
                if (signParams.length > 1) {
                    sign = signParams[0];
                    signTimeStamp = signParams[1];
                }

                if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(signTimeStamp)) {
                    params.put(sign, signTimeStamp);
                }


                //填充请求参数
                conn.setDoOutput(true);
                // PrintWriter over the raw stream writes in the platform default charset.
                // Form-encoded content is ASCII, but JSON text with non-ASCII characters uses that
                // default charset.
                PrintWriter out = new PrintWriter(conn.getOutputStream()); // 求情的参数传递
                if (jsonBody) {
                    JSONObject body = new JSONObject(params);
                    out.write(body.toString());
                } else {
                    String content = encodeParams(params);
                    out.write(content);
                }
                out.flush();
                out.close();
            }

            // A non-200 status or a missing parser takes this branch. Only a StreamCallback
            // listener gets the raw body; any other listener gets code 2. For error statuses,
            // getInputStream throws, so the request ends in the outer catch with code 0.
            if (HttpURLConnection.HTTP_OK != conn.getResponseCode() || parser == null) {
                if (listener instanceof StreamCallback) {
                    urlStream = conn.getInputStream();
                    if (urlStream != null) {
                        ((StreamCallback)listener).onStreamReceived(urlStream);
                    } else {
                        listener.onDataLoadFailed(new ApiResponse(2));
                    }
                } else if (listener != null) {
                    listener.onDataLoadFailed(new ApiResponse(2));
                }
            } else {
                // Each line is appended, followed by a fixed separator string, before the whole
                // text is parsed as one JSON object.
                urlStream = conn.getInputStream();
                BufferedReader reader = new BufferedReader(
                    new InputStreamReader(urlStream, UTF8));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append(
                            decrypt_string.decrypt(new int[] { 64830, 51, 52 })
                    );
                }
                // Errors from JSON parsing or from the parser report code 1 and are logged here;
                // they do not reach the outer catch.
                try {
                    DataResult ret = parser.parseData(new JSONObject(sb.toString()));
                    if (listener != null) {
                        listener.onDataLoadSucceeded(ret);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDataLoadFailed(new ApiResponse(1));
                    }
                    LOG.e(TAG,
                            decrypt_string.decrypt(new int[] { 30218, 122, 107, 120, 121, 111,
                                            42, 111, 114, 105, 111, 122, 126, 99, 101, 100 }), e);
                }
            }
        } catch (Exception e) {
            // Connection, write and read errors report code 0.
            if (listener != null) {
                listener.onDataLoadFailed(new ApiResponse(0));
            }
            LOG.e(TAG,
                    decrypt_string.decrypt(new int[] { 32378, 8, 31, 11, 90, 31, 2, 25, 31, 10, 14,
                                    19, 21, 20 }),
                    e);
        } finally {
            // A failure while closing the stream sends a further failure callback with code 2,
            // even after a success or failure was already reported.
            if (urlStream != null) {
                try {
                    urlStream.close();
                } catch (IOException e) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[] { 43852, 47, 32, 35, 63, 41, 108,
                                                   41, 52, 47, 41, 60, 56, 37, 35, 34 }),
                            e);
                    if (listener != null) {
                        listener.onDataLoadFailed(new ApiResponse(2));
                    }
                }
            }
            // disconnect runs on every path that opened a connection, after the stream is closed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
