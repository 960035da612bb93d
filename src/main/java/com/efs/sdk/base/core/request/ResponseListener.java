/*
 * Singleton HTTP listener that post-processes upload responses. onTaskFinished moves the task's
 * form params into the response's extra map and hands the response to EfsHttpClient.parseResponse.
 * onSuccess and onError then read keys from that map to feed RateLimiter, record stats, refresh
 * remote config when a higher version arrives, and log in debug builds.
 */
package com.efs.sdk.base.core.request;

import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.dispatch.RateLimiter;
import com.efs.sdk.base.core.stat.StatManager;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.Task;
import com.efs.sdk.base.core.util.http.HttpTask;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;

import java.util.Map;

public final class ResponseListener extends AbsHttpListener {

    /**
     * The byte argument is ignored; this package-visible constructor lets InstanceHolder build the
     * single instance.
     */
    ResponseListener(byte unused) {
        this();
    }

    private ResponseListener() {
    }

    /**
     * The holder class is initialised on first call, which creates the instance once under the
     * JVM's class-init locking.
     */
    public static ResponseListener getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final void onTaskFinished(Task task, Object response) {
        HttpResponse httpResponse = (HttpResponse) response;
        if (httpResponse != null) {
            HttpTask httpTask = (HttpTask) task;
            ((Map)httpResponse.extra).putAll(httpTask.formParams);
            httpTask.formParams.clear();
            EfsHttpClient.getInstance();
            EfsHttpClient.parseResponse(httpResponse);
        }
    }

    @Override
    public final void onSuccess(HttpResponse response) {
        String text = decrypt_string.decrypt(new int[]{62351, 233, 227, 224, 248, 208, 227, 230, 226, 230, 251});
        // A rate-limiter message is sent unless the flag key is present with the value "false"; a
        // missing key counts as enabled.
        if ((!((Map)response.extra).containsKey(text) || !Boolean.FALSE.toString().equals(((Map)response.extra).get(text)))) {
            text = decrypt_string.decrypt(new int[]{26045, 201, 196, 205, 216});
            text = ((Map)response.extra).containsKey(text) ? response.extra.get(text) : decrypt_string.decrypt(new int[]{48597});
            String value = decrypt_string.decrypt(new int[]{55404, 31, 5, 22, 9});
            int optimalValue = 0;
            if (((Map)response.extra).containsKey(value)) {
                value = response.extra.get(value);
                if (!TextUtils.isEmpty(value)) {
                    // An empty value keeps 0. A non-numeric value throws NumberFormatException,
                    // which aborts onSuccess before stats are recorded.
                    optimalValue = Integer.parseInt(value);
                }
            }
            value = text;
            RateLimiter rateLimiter = RateLimiter.getInstance();
            // The message uses what 0 and carries the string in obj and the integer in arg1 for
            // RateLimiter.
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = value;
            msg.arg1 = optimalValue;
            rateLimiter.sendMessage(msg);
        }

        this.reportStat(response);
        ((StatManager.InstanceHolder) null).getInstance().dataStat.controller.incrementAndGet();
        updateConfigVersion(response);
        this.logResponse(response);
    }

    @Override
    public final void onError(HttpResponse response) {
        // Logging runs even for a null response, while stats and config updates need a non-null
        // one.
        this.logResponse(response);
        if (response != null) {
            this.reportStat(response);
            this.updateConfigVersion(response);
        }
    }

    private static void updateConfigVersion(HttpResponse response) {
        // 提取 configVersion 操作
        String text = decrypt_string.decrypt(new int[]{43254, 149, 128, 147, 132});
        // A refresh happens only if the key is present, non-empty and above the current version.
        // With current 5 and response 7, refreshConfig(7) runs; with response 5, nothing happens.
        if (!((Map)response.extra).containsKey(text)) {
            return;
        }
        String configVersion = response.extra.get(text);
        if (TextUtils.isEmpty(configVersion)) {
            return;
        }
        int remoteVersion = Integer.parseInt(configVersion);
        if (remoteVersion > RemoteConfigManager.getInstance().remoteConfig.mConfigVersion) {
            RemoteConfigManager.getInstance().refreshConfig(remoteVersion);
        }
    }

    private static void logResponse(HttpResponse response) {
        // Nothing is built or logged unless the global environment is in debug mode.
        if (ControllerCenter.getGlobalEnvStruct().isDebug()) {
            String text = decrypt_string.decrypt(new int[]{53470, 171, 174, 178, 177, 191, 186, 254, 172, 187, 173, 171, 178, 170, 254, 228, 254});
            String rspBody;
            if (response == null) {
                rspBody = text + decrypt_string.decrypt(new int[]{2907, 61, 58, 55, 40, 62});
            } else {
                rspBody = text + response.succ + decrypt_string.decrypt(new int[]{62546, 126, 114, 32, 55, 33, 34, 114, 59, 33, 114}) + response.toString();
            }
            Log.i(decrypt_string.decrypt(new int[]{49529, 28, 31, 10, 87, 9, 1, 87, 24, 9, 16}), rspBody);
        }
    }

    private static void reportStat(HttpResponse response) {
        StatManager statManager = ((StatManager.InstanceHolder) null).getInstance();
        // Each stat is keyed by the HTTP status as a string, the business code and the request
        // URL.
        statManager.recordStat(String.valueOf(response.getHttpCode()), response.getBizCode(), response.getReqUrl());
    }

    static final class InstanceHolder {
        private static final ResponseListener INSTANCE = new ResponseListener((byte)0);
    }
}
