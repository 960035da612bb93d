/*
 * Singleton HTTP listener that connects upload results to statistics. onTaskFinished hands each
 * non-null response to EfsHttpClient.parseResponse, which fills in the business code and extra and
 * may clear succ. onSuccess and onError both record the HTTP code, business code and request URL
 * with StatManager. onSuccess also looks for one key in extra and, if its value is present, sends
 * it as an integer StatRecord when a stat controller exists and the global flag allows it.
 */
package com.efs.sdk.base.core.request;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.StatManager;
import com.efs.sdk.base.core.stat.StatRecord;
import com.efs.sdk.base.core.util.concurrent.Task;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;

public final class HttpResultListener extends AbsHttpListener {
    static final class InstanceHolder {
        private static final HttpResultListener instance = new HttpResultListener((byte) 0);
    }

    HttpResultListener(byte b) {
        this();
    }

    private HttpResultListener() {
    }

    public static HttpResultListener getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public final void onTaskFinished(Task task, Object obj) {
        HttpResponse httpResponse = (HttpResponse) obj;
        if (httpResponse != null) {
            // The returned instance is unused, since parseResponse is static.
            EfsHttpClient.getInstance();
            EfsHttpClient.parseResponse(httpResponse);
        }
    }

    @Override
    public final void onSuccess(HttpResponse httpResponse) {
        handleResponse(httpResponse);
        String key = decrypt_string.decrypt(new int[]{58432, 35, 54, 37, 50});
        if (httpResponse.extra.containsKey(key)) {
            String value = httpResponse.extra.get(key);
            if (!TextUtils.isEmpty(value)) {
                // A value that is not numeric throws NumberFormatException out of onSuccess, after
                // handleResponse has already recorded the stat.
                int parsedValue = Integer.parseInt(value);
                StatManager instance = StatManager.InstanceHolder.getInstance();
                // When there is no controller or the global flag is off, the parsed value is
                // dropped.
                if (instance.controller != null && ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
                    String channel = instance.bucket.channel;
                    String logType = decrypt_string.decrypt(new int[]{52272, 85, 86, 67, 111, 83, 95, 66, 85});
                    String name = decrypt_string.decrypt(new int[]{26327, 180, 184, 185, 177, 190, 176, 136, 180, 184, 161, 178, 165, 182, 176, 178});
                    StatRecord statRecord = new StatRecord(logType, name, channel);
                    statRecord.put(key, parsedValue);
                    instance.controller.send(statRecord);
                }
            }
        }
    }

    @Override
    public final void onError(HttpResponse httpResponse) {
        if (httpResponse == null) {
            return;
        }
        handleResponse(httpResponse);
    }

    private static void handleResponse(HttpResponse httpResponse) {
        // The HTTP code is turned into a string, while the business code and URL are passed as
        // they are.
        StatManager.InstanceHolder.getInstance().recordStat(String.valueOf(httpResponse.getHttpCode()), httpResponse.getBizCode(), httpResponse.getReqUrl());
    }
}
