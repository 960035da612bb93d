/*
 * Builds a GET request for a URL and queues it on RequestTaskExecutor. The short overloads all
 * funnel into the eight-argument method, with no extra headers, no extra params and mode 0. That
 * method copies the caller's headers and may add a host header and a mode header. It then hands
 * the request to the executor, with a logging callback when none was given. It returns at once,
 * and the response arrives on the callback.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.net.HttpCallback;
import com.qq.e.comm.plugin.net.RequestExecutor;
import com.qq.e.comm.plugin.net.RequestTaskExecutor;
import com.qq.e.comm.plugin.dns.DomainReporter;
import com.qq.e.comm.plugin.dns.NetworkDetector;
import com.qq.e.comm.plugin.http.BodyRequest;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.network.NetworkMonitor;

import java.util.HashMap;
import java.util.Map;

public class HttpReporter {

    /**
     * Defaults to high priority and a callback that only logs.
     */
    public static void sendGetRequest(String url) {
        sendGetRequest(url, true, (HttpCallback) null);
    }

    public static void sendGetRequest(String url, boolean highPriority) {
        sendGetRequest(url, highPriority, (HttpCallback) null);
    }

    public static void sendGetRequest(String url, boolean highPriority, HttpCallback httpCallback) {
        sendGetRequest(url, highPriority, (Map<String, String>) null, httpCallback, false, (RequestHelper.ExtraParams) null, 0, 0);
    }

    /**
     * A null or empty url is logged and dropped without any request. requestMode 2 and 3 each add
     * one header with a different value, and any other mode adds none. extraParams and extraCode
     * reach the request only when extraEnabled is true.
     */
    public static void sendGetRequest(final String url, boolean highPriority, Map<String, String> map, HttpCallback httpCallback, boolean extraEnabled, RequestHelper.ExtraParams extraParams, int extraCode, int requestMode) {
        String modeValue;
        if (TextUtils.isEmpty(url)) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{12059, 107, 114, 117, 124, 59, 110, 105, 119, 59, 117, 110, 119, 119, 58}), new Object[0]);
            return;
        }
        Logger2.logArgs(decrypt_string.decrypt(new int[]{4846, 190, 135, 128, 137, 187, 156, 130, 187, 154, 135, 130, 206, 206, 206, 206, 206, 206, 206, 206, 158, 135, 128, 137, 194, 206, 155, 156, 130, 206, 212, 206}) + url, new Object[0]);
        HttpRequest bodyRequest = new BodyRequest(url, HttpRequest.HttpMethod.GET, null);
        if (map != null) {
            for (Map.Entry<String, String> next : map.entrySet()) {
                bodyRequest.addHeader(next.getKey(), next.getValue());
            }
        }
        String describe = Logger2.describe(bodyRequest);
        Logger2.log(decrypt_string.decrypt(new int[]{53211, 188, 191, 175, 132, 175, 186, 188, 132, 181, 190, 175}), describe);
        if (extraEnabled) {
            bodyRequest.setExtraEnabled(extraEnabled);
            bodyRequest.setExtraParams(extraParams);
            bodyRequest.setExtraCode(extraCode);
        }
        String hostValue = decrypt_string.decrypt(new int[]{28691, 101});
        // When NetworkDetector chooses this host for type 3, the request carries the host header
        // and DomainReporter records that use.
        if (NetworkDetector.getInstance().shouldUseHost(hostValue, 3)) {
            Map<String, String> headers = bodyRequest.getHeaders();
            // getHeaders may be null, so a new map is attached first. The header goes in through
            // addHeader, since the map that getHeaders returns is read-only.
            if (headers == null) {
                headers = new HashMap<>();
                bodyRequest.setHeaders(headers);
            }
            bodyRequest.addHeader(decrypt_string.decrypt(new int[]{2787, 170, 162, 176, 188, 177, 166, 178, 188, 183, 186, 179, 166}), hostValue);
            DomainReporter.report(3, 0, null);
        }
        if (requestMode == 2 || requestMode == 3) {
            // The null-headers guard is repeated because the host block above may not have run.
            Map<String, String> headers = bodyRequest.getHeaders();
            if (headers == null) {
                headers = new HashMap<>();
                bodyRequest.setHeaders(headers);
            }
            if (requestMode == 3) {
                modeValue = decrypt_string.decrypt(new int[]{34895, 126});
            } else {
                modeValue = decrypt_string.decrypt(new int[]{46374, 20});
            }
            Logger2.log(NetworkMonitor.TAG, decrypt_string.decrypt(new int[]{54517, 144, 141, 133, 154, 134, 144, 213, 152, 144, 144, 129, 213, 145, 128, 148, 153, 213, 155, 144, 129, 130, 154, 135, 158, 213}) + (requestMode == 3));
            bodyRequest.addHeader(decrypt_string.decrypt(new int[]{3456, 206, 197, 212, 223, 211, 212, 210, 193, 212, 197, 199, 217}), modeValue);
        }
        RequestExecutor instance = RequestTaskExecutor.getInstance();
        // Stays LOW unless the caller asks for high priority.
        RequestExecutor.RequestPriority requestPriority = RequestExecutor.RequestPriority.LOW;
        if (highPriority) {
            requestPriority = RequestExecutor.RequestPriority.HIGH;
        }
        // The default callback only logs the status code or the exception message; nothing is
        // retried.
        if (httpCallback == null) {
            httpCallback = new HttpCallback() {
                @Override
                public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
                    Logger2.logArgs(decrypt_string.decrypt(new int[]{30643, 227, 218, 221, 212, 230, 193, 223, 230, 199, 218, 223, 147, 147, 220, 221, 225, 214, 192, 195, 220, 221, 192, 214, 159, 147, 198, 193, 223, 147, 137, 147}) + url + decrypt_string.decrypt(new int[]{29454, 46, 124, 107, 125, 126, 97, 96, 125, 107, 93, 122, 111, 122, 123, 125, 46, 52, 46}) + httpResponse.getStatusCode(), new Object[0]);
                }

                @Override
                public void handleException(HttpRequest httpRequest, Exception exc) {
                    Logger2.log(decrypt_string.decrypt(new int[]{59710, 110, 87, 80, 89, 107, 76, 82, 107, 74, 87, 82, 30, 81, 80, 123, 70, 93, 91, 78, 74, 87, 81, 80, 18, 30, 75, 76, 82, 4}) + url + decrypt_string.decrypt(new int[]{12512, 192, 133, 146, 146, 173, 147, 135, 192, 218, 192}) + exc.getMessage());
                }
            };
        }
        // Queues the request and returns; the callback runs once the executor finishes with it.
        instance.execute(bodyRequest, requestPriority, httpCallback);
    }
}
