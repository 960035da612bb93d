/*
 * Sends one startup report per ReportManager instance. report() reads the data sources from
 * PluginManager, builds a single JSON body from ReportJsonBuilder pieces and posts it
 * asynchronously through RequestTaskExecutor. The endpoint depends on whether a custom server is
 * in use and whether a local config is present, and a local config also marks the send as
 * fallback. The response handler turns each outcome into a numeric code for onReportResult.
 * onReportResult records the code through the report package and marks AdLoader active on any
 * non-zero code. Only a zero result hands the parsed response to AdLoader.onResult.
 */
package com.qq.e.comm.plugin.loader;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.config.ServerConfig;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.core.loader.DeviceInfo;
import com.qq.e.comm.plugin.core.loader.HostAppInfo;
import com.qq.e.comm.plugin.net.RequestErrorHandler;
import com.qq.e.comm.plugin.net.RequestTaskExecutor;
import com.qq.e.comm.plugin.http.BodyRequest;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.net.RequestExecutor.RequestPriority;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.e.comm.util.GDTLogger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {
    private static final ReportManager instance = new ReportManager();
    /**
     * Both URLs are fixed when the class is initialized, by appending a suffix to AdLoader's
     * token. AdLoader must therefore be usable before this class is first loaded, and a later
     * change to the token is not picked up.
     */
    private static final String reportUrl = AdLoader.getInstance().getToken()
            + decrypt_string.decrypt(new int[]{9489, 62, 112, 114, 101, 120, 103, 112, 101, 116});
    private static final String fallbackReportUrl = AdLoader.getInstance().getToken()
            + decrypt_string.decrypt(new int[]{51216, 63, 124, 113, 101, 126, 115, 120});

    /**
     * Becomes true once the first report has been handed off; it is read and written under the
     * instance lock in reportOnce.
     */
    private volatile Boolean reported;

    public static ReportManager getInstance() {
        return instance;
    }

    public ReportManager() {
        this.reported = Boolean.valueOf(false);
    }

    /**
     * Assembles the body: the app object from dataCache, then the session, device, network,
     * device-info and ad objects under their own keys, an optional custom-server entry, and a
     * timing object. buildDeviceJson and buildDeviceInfoJson both read refresher, giving two sets
     * of fields from the same DeviceInfo.
     */
    private String buildReportString(ConfigManager dataCache,
                                     ServerConfig holder,
                                     DeviceInfo refresher,
                                     HostAppInfo loader,
                                     long appLaunchTime) {
        // If any step throws, the catch only logs and the method returns whatever appJson holds at
        // that point, so a partial body is still sent. If buildAppJson itself fails, appJson stays
        // this empty object and the result is "{}".
        JSONObject appJson = new JSONObject();
        try {
            appJson = ReportJsonBuilder.buildAppJson(dataCache);
            appJson.put(decrypt_string.decrypt(new int[]{40244, 71, 93, 83}),
                    ReportJsonBuilder.buildAppSessionJson(dataCache, holder));
            appJson.put(decrypt_string.decrypt(new int[]{63852, 8, 9, 26}),
                    ReportJsonBuilder.buildDeviceJson(refresher));
            appJson.put(decrypt_string.decrypt(new int[]{31378, 243, 226, 226}),
                    ReportJsonBuilder.buildNetworkJson(loader));
            appJson.put(decrypt_string.decrypt(new int[]{4089, 154}),
                    ReportJsonBuilder.buildDeviceInfoJson(refresher));
            appJson.put(decrypt_string.decrypt(new int[]{53029, 86, 65, 78}),
                    ReportJsonBuilder.buildAdJson(holder));
            if (DeviceUtil.useCustomServer()) {
                appJson.put(decrypt_string.decrypt(new int[]{60110, 188, 171, 169, 167, 161, 160}),
                        AdLoader.getInstance().getUrl());
            }
            JSONObject reportBody = new JSONObject();
            JSONObject content = new JSONObject();
            // appLaunchTime is a System.nanoTime() value, so the difference is in nanoseconds. For
            // example, 1,250,000,000 ns / 1,000,000 gives 1250 ms, and integer division drops any
            // remainder.
            long nanoTime = System.nanoTime();
            // elapsed time since launch, in milliseconds
            content.put(decrypt_string.decrypt(new int[]{42524, 111, 120, 119, 67, 117, 114, 117, 104, 67, 104, 117, 113, 121}),
                    (nanoTime - appLaunchTime) / 1000000L);
            reportBody.put(decrypt_string.decrypt(new int[]{13747, 195, 214, 193, 213, 220, 193, 222, 210, 221, 208, 214}),
                    content);
            appJson.put(decrypt_string.decrypt(new int[]{56694, 20, 31, 12}), reportBody);
        } catch (JSONException e) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{5023, 213, 204, 208, 209, 218, 231, 252, 250, 239, 235, 246, 240, 241, 191, 232, 247, 246, 243, 250, 191, 253, 234, 246, 243, 251, 191, 246, 241, 246, 235, 191, 237, 250, 238}));
        }
        return appJson.toString();
    }

    // Sends the report only once per instance
    private void reportOnce(Context appContext,
                            ConfigManager dataCache,
                            ServerConfig holder,
                            DeviceInfo refresher,
                            HostAppInfo loader,
                            long appLaunchTime) {
        // The check and the set happen under one lock, so concurrent callers send at most once.
        // The flag is set when sendReport returns, which is when the request is queued rather than
        // answered, so a request that later fails is not retried. If sendReport throws, the flag
        // stays false and a later call tries again.
        synchronized (this) {
            if (!this.reported.booleanValue()) {
                sendReport(dataCache, holder, refresher, loader, appContext,
                        appLaunchTime);
                this.reported = Boolean.valueOf(true);
            }
        }
    }

    private void sendReport(ConfigManager dataCache,
                            ServerConfig holder,
                            DeviceInfo refresher,
                            HostAppInfo loader,
                            Context appContext,
                            long appLaunchTime) {
        // set when a local config is present; selects the alternate endpoint and report id
        final AtomicBoolean fallback = new AtomicBoolean(false);
        String content = buildReportString(dataCache, holder, refresher, loader, appLaunchTime);
        GDTLogger.d(decrypt_string.decrypt(new int[]{34292, 152, 149, 129, 154, 151, 156, 212, 134, 145, 133, 129, 145, 135, 128, 206, 212}) + content);
        // The default endpoint is the token-based URL under a custom server and a fixed address
        // otherwise. dataCache must be non-null, since getLocalConfig is called on it next.
        String url = DeviceUtil.useCustomServer() ? reportUrl : decrypt_string.decrypt(new int[]{54187, 195, 223, 223, 219, 216, 145, 132, 132, 216, 207, 192, 133, 206, 133, 218, 218, 133, 200, 196, 198, 132, 202, 200, 223, 194, 221, 202, 223, 206});
        // A non-empty local config overrides the URL chosen above, in both server modes.
        if (!TextUtils.isEmpty(dataCache.getLocalConfig())) {
            fallback.set(true);
            url = DeviceUtil.useCustomServer() ? fallbackReportUrl : decrypt_string.decrypt(new int[]{25557, 189, 161, 161, 165, 166, 239, 250, 250, 166, 177, 190, 251, 176, 251, 164, 164, 251, 182, 186, 184, 250, 185, 180, 160, 187, 182, 189});
        }
        // The handler runs later, when the executor delivers the result, and reads fallback
        // through the captured AtomicBoolean. Each path ends in one onReportResult call. The code
        // is 0 when the result field is zero. It is 3000 for an empty body or a non-zero result
        // field, and 3005 for a non-200 status. It is 3001 for an IOException while reading the
        // body and 5001 for a body that is not valid JSON.
        RequestErrorHandler requestErrorHandler = new RequestErrorHandler() {
            @Override
            public void onRequestError(HttpRequest request, int error, Exception exception) {
                // Transport failures pass the executor's own error code straight through.
                // exception must be non-null, because its message is read.
                ReportManager.this.onReportResult(fallback.get(), error, exception.getMessage());
            }

            @Override
            public void onResponse(HttpRequest request, HttpResponse response) {
                String error;
                int resultCode;
                try {
                    if (response.getStatusCode() == 200) {
                        String content = response.getBodyString();
                        GDTLogger.d(decrypt_string.decrypt(new int[]{1097, 8, 10, 29, 0, 31, 12, 27, 12, 26, 25, 6, 7, 26, 12, 115}) + content);
                        if (TextUtils.isEmpty(content)) {
                            ReportManager.this.onReportResult(fallback.get(), 3000,
                                    decrypt_string.decrypt(new int[]{51390, 204, 219, 205, 206, 209, 208, 205, 219, 158, 219, 211, 206, 202, 199}));
                            GDTLogger.d(decrypt_string.decrypt(new int[]{43256, 171, 188, 179, 216, 171, 157, 138, 142, 157, 138, 216, 138, 157, 139, 136, 151, 150, 139, 157, 216, 157, 149, 136, 140, 129, 216, 139, 140, 138, 145, 150, 159, 212, 149, 153, 129, 154, 157, 216, 130, 145, 136, 216, 151, 138, 216, 140, 157, 153, 216, 158, 151, 138, 149, 153, 140, 216, 157, 138, 138, 151, 138}));
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(content);
                        // optInt returns -1 when the field is missing or not numeric, and that
                        // value goes to the failure branch with code 3000.
                        resultCode = jsonObject.optInt(decrypt_string.decrypt(new int[]{11559, 85, 66, 83}), -1);
                        if (resultCode == 0) {
                            ReportManager.this.onReportResult(fallback.get(), 0,
                                    decrypt_string.decrypt(new int[]{9710}));
                            // The result is recorded first; the parsed response is then passed to
                            // AdLoader with false as the first argument.
                            AdLoader.getInstance().onResult(false, jsonObject);
                            return;
                        } else {
                            ReportManager.this.onReportResult(fallback.get(), 3000,
                                    decrypt_string.decrypt(new int[]{56304, 147, 159, 148, 149, 205}) + resultCode);
                            GDTLogger.d(decrypt_string.decrypt(new int[]{530, 64, 119, 97, 98, 125, 124, 97, 119, 50, 87, 96, 96, 125, 96, 62, 96, 119, 102, 81, 125, 118, 119, 47}) + resultCode);
                            return;
                        }
                    } else {
                        ReportManager.this.onReportResult(fallback.get(), 3005,
                                decrypt_string.decrypt(new int[]{24659, 32, 39, 50, 39, 38, 32, 110}) + response.getStatusCode());
                        GDTLogger.d(decrypt_string.decrypt(new int[]{29595, 200, 223, 208, 187, 232, 254, 233, 237, 254, 233, 187, 233, 254, 232, 235, 244, 245, 232, 254, 187, 248, 244, 255, 254, 187, 254, 233, 233, 244, 233, 187, 236, 243, 242, 247, 254, 187, 247, 250, 238, 245, 248, 243, 187, 244, 233, 187, 250, 248, 239, 242, 237, 250, 239, 254, 183, 248, 244, 255, 254, 161}) + response.getStatusCode());
                        return;
                    }
                } catch (IOException ie) {
                    GDTLogger.d(decrypt_string.decrypt(new int[]{38528, 193, 227, 244, 233, 246, 225, 244, 229, 197, 242, 242, 239, 242}));
                    ReportManager.this.onReportResult(fallback.get(), 3001, ie.getMessage());
                    return;
                } catch (JSONException e) {
                    resultCode = 5001;
                    error = e.getMessage();
                    ReportManager.this.onReportResult(fallback.get(), resultCode, error);
                    GDTLogger.d(decrypt_string.decrypt(new int[]{53796, 116, 69, 86, 87, 65, 4, 101, 71, 80, 77, 82, 65, 4, 75, 86, 4, 72, 69, 81, 74, 71, 76, 4, 86, 65, 87, 84, 75, 74, 87, 65, 4, 65, 92, 71, 65, 84, 80, 77, 75, 74}));
                    return;
                }
            }
        };
        // The body is the serialized JSON encoded with the named charset and queued at normal
        // priority. The call returns without waiting for the response.
        BodyRequest httpRequest = new BodyRequest(url,
                content.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{20606, 43, 42, 56, 83, 70}))));
        RequestTaskExecutor.getInstance()
                .execute(httpRequest, RequestPriority.NORMAL, requestErrorHandler);
    }

    private void onReportResult(boolean fallback, int code, String msg) {
        // Any non-zero code sets AdLoader active, while code 0 leaves it unchanged.
        if (code != 0) {
            AdLoader.getInstance().setActive(true);
        }
        ReportExtras reportParams = new ReportExtras();
        // The message goes into the extras only when it is non-empty, so a null message from an
        // exception adds nothing.
        if (!TextUtils.isEmpty(msg)) {
            reportParams.put(decrypt_string.decrypt(new int[]{24008, 165, 187, 175}), msg);
        }
        // The category is 1 in the main process and 2 otherwise, and 10 is then added, giving 11
        // or 12.
        int category = 2;
        if (AppInfoUtil.isMainProcess()) {
            category = 1;
        }
        category += 10;
        // The event id depends only on the fallback flag: 9120029 when the local-config endpoint
        // was used and 9120039 otherwise.
        com.qq.e.comm.plugin.report.ReportManager.report(fallback ? 9120029 : 9120039, null,
                Integer.valueOf(category), Integer.valueOf(code), reportParams);
    }

    /**
     * The timestamp taken here is the starting point for the elapsed-time field in the body.
     * getRefresher supplies the ServerConfig named holder, and getHolder supplies the DeviceInfo
     * named refresher.
     */
    public void report() {
        PluginManager manager = PluginManager.getInstance();
        ConfigManager dataCache = manager.getDataCache();
        ServerConfig holder = manager.getRefresher();
        DeviceInfo refresher = manager.getHolder();
        HostAppInfo loader = manager.getLoader();
        reportOnce(manager.getAppContext(), dataCache, holder, refresher,
                loader, System.nanoTime());
    }
}
