/*
 * Singleton client that posts uploads and keeps a server clock offset. postFile and postBytes both
 * join the base URL with a path chosen by the request's protocol, put
 * RequestParams.buildSignedQuery into one header, add three parameters (the log type, the body
 * size and the flow-limit flag) and attach ResponseListener before returning request()'s result.
 * parseResponse reads a JSON body and sets the business code on the response. It marks the
 * response unsuccessful unless that code matches one expected value, copies one field into extra,
 * and resets serverTimeOffset so currentServerTime follows the server's clock.
 */
package com.efs.sdk.base.core.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.http.HttpRequest;
import com.efs.sdk.base.http.HttpResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class EfsHttpClient {
    /**
     * -1 means no server time has been seen yet. The field is volatile, so a value written in
     * parseResponse is visible to other threads that call currentServerTime.
     */
    private static volatile long serverTimeOffset = -1;
    /**
     * Public and mutable; it controls only the info log in the two post methods.
     */
    public boolean logEnabled = true;

    /**
     * The holder idiom creates the instance on the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    static final class InstanceHolder {
        private static final EfsHttpClient instance = new EfsHttpClient((byte) 0);
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    EfsHttpClient(byte b) {
        this();
    }

    private EfsHttpClient() {
    }

    public static EfsHttpClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Before any server time arrives, this uses the wall clock. Afterwards it adds the offset to
     * elapsedRealtime, which changing the device clock does not move. For example, an offset of
     * 999,950,000 at elapsedRealtime 60,000 gives 1,000,010,000.
     */
    public static long currentServerTime() {
        if (serverTimeOffset == -1) {
            return System.currentTimeMillis();
        }
        return SystemClock.elapsedRealtime() + serverTimeOffset;
    }

    public final HttpResponse postFile(String url, RequestParams requestParams, File file, boolean limitByFlow) {
        // The signed query travels in a request header, not in the URL.
        String buildSignedQuery = requestParams.buildSignedQuery();
        String buildUrl = buildUrl(url, requestParams);
        if (this.logEnabled) {
            int[] iArr = new int[]{13191, 210, 247, 235, 232, 230, 227, 167, 225, 238, 235, 226, 171, 167, 242, 245, 235, 167, 238, 244, 167};
            Log.i(decrypt_string.decrypt(new int[]{26925, 72, 75, 94, 3, 93, 85, 3, 76, 93, 68}), decrypt_string.decrypt(iArr).concat(String.valueOf(buildUrl)));
        }
        Map<String, String> hashMap = new HashMap<>(1);
        hashMap.put(decrypt_string.decrypt(new int[]{62892, 219, 220, 199, 129, 196, 201, 205, 200, 201, 222}), buildSignedQuery);
        HttpRequest headers = new HttpRequest(buildUrl).setHeaders(hashMap);
        // Only the file is set here, while postBytes sets body and postAsFile instead; the
        // parameters and listener are otherwise the same.
        headers.params.file = file;
        return headers.addParam(decrypt_string.decrypt(new int[]{13739, 223, 210, 219, 206}), requestParams.logType).addParam(decrypt_string.decrypt(new int[]{46741, 230, 252, 239, 240}), "" + requestParams.bodySize).addParam(decrypt_string.decrypt(new int[]{24809, 143, 133, 134, 158, 182, 133, 128, 132, 128, 157}), Boolean.toString(limitByFlow)).setListener(ResponseListener.getInstance()).build().request();
    }

    public final HttpResponse postBytes(String url, RequestParams requestParams, byte[] body, boolean limitByFlow) {
        String buildSignedQuery = requestParams.buildSignedQuery();
        String buildUrl = buildUrl(url, requestParams);
        if (this.logEnabled) {
            int[] iArr = new int[]{12048, 101, 96, 124, 127, 113, 116, 48, 114, 101, 118, 118, 117, 98, 48, 118, 121, 124, 117, 60, 48, 101, 98, 124, 48, 121, 99, 48};
            Log.i(decrypt_string.decrypt(new int[]{49490, 55, 52, 33, 124, 34, 42, 124, 51, 34, 59}), decrypt_string.decrypt(iArr).concat(String.valueOf(buildUrl)));
        }
        Map<String, String> hashMap = new HashMap<>(1);
        hashMap.put(decrypt_string.decrypt(new int[]{55772, 171, 172, 183, 241, 180, 185, 189, 184, 185, 174}), buildSignedQuery);
        HttpRequest headers = new HttpRequest(buildUrl).setHeaders(hashMap);
        headers.params.body = body;
        headers.params.postAsFile = true;
        return headers.addParam(decrypt_string.decrypt(new int[]{16399, 123, 118, 127, 106}), requestParams.logType).addParam(decrypt_string.decrypt(new int[]{45760, 179, 169, 186, 165}), "" + requestParams.bodySize).addParam(decrypt_string.decrypt(new int[]{7982, 72, 66, 65, 89, 113, 66, 71, 67, 71, 90}), Boolean.toString(limitByFlow)).setListener(ResponseListener.getInstance()).build().request();
    }

    // Appends the upload path that matches the request's protocol
    private static String buildUrl(String baseUrl, RequestParams requestParams) {
        String path;
        // Protocols 1, 2 and 3 each have their own path, and every other value, including 0, takes
        // the last fallback path.
        byte b = requestParams.protocol;
        if (b != (byte) 1) {
            if (b != (byte) 2) {
                if (b != (byte) 3) {
                    path = decrypt_string.decrypt(new int[]{33267, 220, 146, 131, 154, 220, 133, 194, 220, 129, 146, 132, 220, 134, 131, 159, 156, 146, 151});
                } else {
                    path = decrypt_string.decrypt(new int[]{34878, 17, 95, 78, 87, 17, 72, 15, 17, 83, 87, 70, 17, 75, 78, 82, 81, 95, 90});
                }
            } else {
                path = decrypt_string.decrypt(new int[]{47736, 87, 8, 29, 10, 30, 39, 13, 8, 20, 23, 25, 28});
            }
        } else {
            path = decrypt_string.decrypt(new int[]{42504, 39, 105, 120, 101, 87, 100, 103, 111, 123});
        }
        return baseUrl + path;
    }

    /**
     * Does nothing when the response is null, unsuccessful or has empty data. A missing business
     * code falls back to a fixed default, and any code other than the expected one sets succ to
     * false.
     */
    static void parseResponse(HttpResponse httpResponse) {
        String str = decrypt_string.decrypt(new int[]{64636, 31, 10, 25, 14});
        if (httpResponse != null && httpResponse.succ && !TextUtils.isEmpty(httpResponse.data)) {
            try {
                JSONObject jSONObject = new JSONObject(httpResponse.data);
                String str2 = decrypt_string.decrypt(new int[]{62835, 16, 28, 23, 22});
                String str3 = decrypt_string.decrypt(new int[]{56829, 208, 204});
                String bizCode = jSONObject.optString(str2, str3);
                httpResponse.setBizCode(bizCode);
                if (!decrypt_string.decrypt(new int[]{11955, 131}).equals(bizCode)) {
                    httpResponse.succ = false;
                }
                // Because this comes before the time lookup, succ and extra are already updated if
                // getLong then throws for a missing field; the error is only logged.
                if (jSONObject.has(str)) {
                    ((Map) httpResponse.extra).put(str, jSONObject.getString(str));
                }
                str3 = decrypt_string.decrypt(new int[]{48690, 65, 70, 95});
                // Multiplying by 1000 treats the field as seconds: 2,000 becomes 2,000,000 ms.
                long serverTime = jSONObject.getLong(str3) * 1000;
                // Adjusts the clock offset when the server time differs by more than 25 minutes
                if (Math.abs(serverTime - currentServerTime()) > 1500000) {
                    // Setting offset to serverTime minus elapsedRealtime makes currentServerTime return serverTime
                    // at this moment.
                    serverTimeOffset = serverTime - SystemClock.elapsedRealtime();
                }
            } catch (Throwable th) {
                String decrypt = decrypt_string.decrypt(new int[]{41815, 50, 49, 36, 121, 39, 47, 121, 54, 39, 62});
                String decrypt2 = decrypt_string.decrypt(new int[]{53306, 89, 82, 95, 89, 81, 106, 66, 104, 95, 78, 79, 72, 84, 26, 95, 72, 72, 85, 72});
                Log.e(decrypt, decrypt2, th);
            }
        }
    }
}
