package com.vivo.mobilead.util;

import android.net.Uri;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.network.BaseRequest;
import com.vivo.mobilead.network.HttpTask;
import com.vivo.mobilead.network.ResponseData;
import com.vivo.mobilead.store.AdCacheStore;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor2;

import java.util.Map;

/**
 * Reports the app-download and install steps of an ad to the ad server's report address, one
 * GET each with the event, the ad's position and the step's values; a report that can't be sent
 * is kept in the report store for a later retry.
 */
public class ReportUtil {

    public static void reportStartDownload(AdInfo ad, int source, int sourceType, String traceId) {
        send("startDownload", ad, "source", source, "sourceType", sourceType, "trace", traceId);
    }

    public static void reportPauseDownload(AdInfo ad, String traceId) {
        send("pauseDownload", ad, "trace", traceId);
    }

    public static void reportResumeDownload(AdInfo ad, int source, String traceId) {
        send("resumeDownload", ad, "source", source, "trace", traceId);
    }

    public static void reportCompleteDownload(AdInfo ad, int result, int errorCode, String traceId) {
        send("completeDownload", ad, "result", result, "error", errorCode, "trace", traceId);
    }

    public static void reportStartInstall(AdInfo ad) {
        send("startInstall", ad);
    }

    public static void reportInstallUp(AdInfo ad, int shown) {
        send("installUp", ad, "shown", shown);
    }

    public static void reportCompleteInstall(AdInfo ad, int result) {
        send("completeInstall", ad, "result", result);
    }

    public static void reportThirdSdkInit(int sdkType, String appId, String packageName, String versionName,
            String versionCode) {
        send("thirdSdkInit", null, "sdk", sdkType, "appId", appId, "pkg", packageName, "versionName", versionName,
                "versionCode", versionCode);
    }

    public static void reportGdtAdClick(String appId, int count) {
        send("gdtAdClick", null, "appId", appId, "count", count);
    }

    public static void reportGdtAdExposure(String appId, int count) {
        send("gdtAdExposure", null, "appId", appId, "count", count);
    }

    private static void send(String event, AdInfo ad, Object... values) {
        Uri.Builder url = Uri.parse(RequestMethod.REPORT_URL).buildUpon().appendQueryParameter("event", event);
        if (ad != null && ad.getPosId() != null) {
            url.appendQueryParameter("pos", ad.getPosId());
        }
        for (int i = 0; i + 1 < values.length; i += 2) {
            url.appendQueryParameter(String.valueOf(values[i]), String.valueOf(values[i + 1]));
        }
        final String report = url.build().toString();
        TaskExecutor2.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    new HttpTask(new BaseRequest<Boolean>(1, report, null) {
                        @Override
                        public Boolean parseResponse(ResponseData response) {
                            return Boolean.TRUE;
                        }

                        @Override
                        public Map<String, String> getParams2() {
                            return null;
                        }
                    }).execute();
                } catch (Exception e) {
                    AdCacheStore.getInstance().insert(new com.vivo.mobilead.store.AdInfo(report, null));
                }
            }
        });
    }
}
