/*
 * Reports the outcome of an ad-related HTTP request. Transport errors arrive through
 * onRequestError after RequestErrorHandler has coded them, and completed responses arrive through
 * onResponse. Each path notifies the optional ReportListener and records a 1402001 success or
 * 1402002 failure report. Failures also send an event through ReportBridge. EdgeAnalyticsRunner is
 * triggered with 4 after every response, but after an exception only when a listener is set.
 */
package com.qq.e.comm.plugin.net;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adloader2.ReportHelper;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsRunner;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.queue.ReportBridge;
import com.qq.ads.comm.plugin.util.HttpReporter;
import com.qq.ads.comm.plugin.util.Logger2;

public class RequestResultHandler extends RequestErrorHandler {

    private final ReportHelper.ReportListener listener;
    private final ReportParams reportParams;
    private final AdInfo2 adItem;

    public RequestResultHandler(ReportHelper.ReportListener listener, AdInfo2 adItem) {
        this.listener = listener;
        // Built once from the ad, so every report from this handler carries the same parameters.
        this.reportParams = ReportParams.from(adItem);
        this.adItem = adItem;
    }

    private void reportLoadSuccess() {
        adItem.markSingleLoad();
        ReportManager.report(1402001, reportParams);
    }

    /**
     * errCode is either a 3000-range code from RequestErrorHandler or a non-success HTTP status.
     * The exception message is attached as an extra only when an exception exists, so status
     * failures carry none.
     */
    private void reportLoadFailure(int errCode, Exception e) {
        adItem.addClickTime(errCode);
        ReportExtras extra = new ReportExtras();
        if (e != null) {
            String eMsg = e.getMessage();
            extra.add(decrypt_string.decrypt(new int[]{23003, 182, 168, 188}), eMsg);
        }
        ReportManager.report(1402002, reportParams, errCode, extra);
    }

    @Override
    public void onRequestError(HttpRequest request, int errCode, Exception e) {
        ReportBridge.sendEvent(adItem, request.getUrl(), request.getQueryParams(), errCode);
        reportLoadFailure(errCode, e);
        // Without a listener the failure is still reported, but logging and the edge analytics run
        // are skipped.
        if (listener == null) {
            return;
        }
        listener.onError(errCode, e);
        Logger2.logException(decrypt_string.decrypt(new int[]{44938, 169, 239, 242, 250, 229, 249, 255, 248, 239, 216, 239, 249, 169}), e);
        EdgeAnalyticsRunner.run(4, adItem);
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        // A null response is treated as status 0, which falls into the failure branch and the
        // default message below.
        int statusCode = response == null ? 0 : response.getStatusCode();
        String errorMessage = null;
        // Only 200 and 204 count as success; a 302 or a 500, for example, is reported as a failure
        // with that status as the code.
        if (statusCode == 200 || statusCode == 204) {
            if (null != listener) {
                listener.onSuccess();
            }
            Logger2.log(decrypt_string.decrypt(new int[]{25676, 66193, 79109, 67164, 79571}));
            String reportUrl = adItem.getReportUrl();
            if (!TextUtils.isEmpty(reportUrl)) {
                HttpReporter.sendGetRequest(reportUrl);
            }
            ReportBridge.pause();
            reportLoadSuccess();
        } else {
            ReportBridge.sendEvent(adItem, request.getUrl(), request.getQueryParams(), statusCode);
            if (null != listener) {
                listener.onError(statusCode, null);
            }
            Logger2.log(decrypt_string.decrypt(new int[]{57631, 100290, 110678, 112686, 93242}));
            reportLoadFailure(statusCode, null);
        }
        // Chooses the text for the data log: the body for 200, with a fixed string if reading the
        // body fails, and fixed texts for 204 and for every other status.
        switch (statusCode) {
            case 200:
                try {
                    errorMessage = response.getBodyString();
                } catch (Exception e) {
                    Logger2.log(e.toString());
                    errorMessage = decrypt_string.decrypt(new int[]{50920});
                }
                break;
            case 204:
                errorMessage = decrypt_string.decrypt(new int[]{28304, 248, 228, 228, 224, 176, 243, 255, 244, 245, 176, 162, 160, 164, 188, 254, 255, 176, 243, 255, 254, 228, 245, 254, 228});
                break;
            default:
                errorMessage = decrypt_string.decrypt(new int[]{32498, 128, 151, 129, 210, 207, 207, 210, 156, 135, 158, 158, 222, 156, 157, 210, 151, 128, 128, 157, 128, 191, 151, 129, 129, 147, 149, 151});
        }
        Logger2.logData(decrypt_string.decrypt(new int[]{9308, 127, 57, 36, 44, 51, 47, 41, 46, 57, 14, 57, 47, 127}), errorMessage);
        EdgeAnalyticsRunner.run(4, adItem);
    }

}
