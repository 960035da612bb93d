/*
 * Sends report requests through one kept ReportTaskClient built on BaseTaskClient. getInstance
 * validates the base URL and records whether the test environment is on. It then either stores the
 * new client or copies the URL onto the stored one. doReport posts the JSON through the Retrofit
 * service and turns every HTTP response into an onSucceed call that carries the status code and
 * message. Transport errors go to onFailed.
 */
package com.valtevio.smarttask.report;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.smarttask.base.BaseTaskClient;
import com.valtevio.smarttask.base.ISmartCallback;
import com.valtevio.rhsdk.utils.EncryptUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportTaskClient extends BaseTaskClient {

    private final ReportService service;

    /**
     * Static, so each getInstance call overwrites it for every instance; isDebug reads it when the
     * HTTP client's log level is chosen.
     */
    private static boolean testEnv;

    private String baseUrl;

    private ReportTaskClient(String baseUrl) {
        // Must be set before getService, because getService calls fillBaseUrl, which returns this
        // field.
        this.baseUrl = baseUrl;
        service = getService(ReportService.class);
    }

    @Override
    protected boolean isDebug() {
        return testEnv;
    }

    @Override
    protected String fillBaseUrl() {
        return this.baseUrl;
    }

    private String wrapAuthorization(long time, String token) {
        // The digest input joins a fixed prefix, the time, a fixed separator and the token as
        // text, so the same time and token always give the same hash.
        return EncryptUtils.md5(decrypt_string.decrypt(new int[]{13881, 77, 80, 84, 92, 74, 77, 88, 84, 73, 4}) + time + decrypt_string.decrypt(new int[]{7174, 32}) + token);
    }

    private static class Holder {
        private static ReportTaskClient INSTANCE = null;
    }

    /**
     * 获取唯一实例
     *
     * @param testEnv 是否测试环境
     */
    public static ReportTaskClient getInstance(boolean testEnv, String baseUrl) {
        synchronized (ReportTaskClient.class) {
            if (TextUtils.isEmpty(baseUrl)) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{64820, 86, 85, 71, 81, 97, 70, 88, 20, 87, 85, 90, 90, 91, 64, 20, 86, 81, 20, 90, 65, 88, 88, 20, 91, 70, 20, 81, 89, 68, 64, 77, 21}));
            }
            ReportTaskClient.testEnv = testEnv;
            ReportTaskClient client = new ReportTaskClient(baseUrl);
            // Only the first client is stored; on later calls the freshly built client is dropped
            // and only its URL is copied, so the stored service stays the one built on the first
            // call.
            if (Holder.INSTANCE == null) {
                Holder.INSTANCE = client;
            } else {
                Holder.INSTANCE.baseUrl = baseUrl;
            }
            return Holder.INSTANCE;
        }
    }

    public void doReport(Map<String, String> params, String json, ISmartCallback<SmartResponse> callback) {
        if (service == null)
            return;
        // The stored instance's URL is read at call time and passed as the first argument, so a
        // URL set by a later getInstance call reaches this request.
        service.report(Holder.INSTANCE.baseUrl, params, toRequestBody(json))
                .enqueue(new Callback<SmartResponse>() {
                    @Override
                    public void onResponse(Call<SmartResponse> call, Response<SmartResponse> response) {
                        if (callback != null) {
                            // Retrofit leaves the body null for non-2xx replies, so an empty
                            // SmartResponse is made; for example, a 404 reaches onSucceed with
                            // code 404 and the server's reason phrase.
                            SmartResponse smartResponse = response.body();
                            if (smartResponse == null) {
                                smartResponse = new SmartResponse();
                            }
                            smartResponse.setCode(response.code());
                            smartResponse.setMessage(response.message());
                            callback.onSucceed(smartResponse);
                        }
                    }
                    @Override
                    public void onFailure(Call<SmartResponse> call, Throwable t) {
                        if (callback != null) {
                            callback.onFailed(t);
                        }
                    }
                });
    }
}
