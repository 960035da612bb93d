/*
 * Serves as the NetworkManager that EventLog.f creates for each registration. It supplies
 * executors, a connectivity check, the user agent as request tag and header value, the shared
 * NetConfig, and a GET request built on the SDK's loader. It can also build a stats CacheItem
 * describing the log itself. Most other hooks are fixed constants or empty methods. The only state
 * is profile, which EventLog.f sets after building the RequestParams.
 */
package com.bytedance.sdk.openadsdk.core.t;

import android.content.Context;

import com.bytedance.sdk.component.event.api.BatchConfig;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.NetworkManager;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.eventlog.api.NetConfig;
import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.eventlog.api.http.HttpRequest;
import com.bytedance.sdk.component.eventlog.api.http.HttpResponse;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.eventlog.api.net.RequestBuilder;
import com.bytedance.sdk.component.report.api.BridgeHost;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.NetUtils;
import com.bytedance.sdk.component.utils.StringCodec;
import com.bytedance.sdk.component.x.f.it.model.CacheItem;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.reporting.RequestParamsBuilder;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.openadsdk.core.util.jq;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload;
import com.common.decrypt_string;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLogNetwork implements NetworkManager {
    /**
     * Stays null until setProfile runs, so getProfile returns null before registration.
     */
    private StoreConfig profile;

    @Override // event.api.NetworkManager
    public String getTagPrefix() {
        return decrypt_string.decrypt(new int[]{13704, 235, 251, 226, 215});
    }

    @Override // event.api.NetworkManager
    public boolean isEnabled() {
        // Uses the same settings flag that controls category parsing in EventLog.
        return AdSdkContext.getSettings().isEventCategoryEnabled();
    }

    @Override // event.api.NetworkManager
    public BatchConfig getBatchConfig() {
        // No batch configuration is supplied.
        return null;
    }

    /** The event log's POST. */
    public RequestBuilder d() {
        // Creates a new EventLogRequest on every call.
        return new EventLogRequest(RequestManager.getInstance().getLoader());
    }

    @Override // event.api.NetworkManager
    public Executor getExecutor() {
        // Goes through m(). getExecutor and getPriorityExecutor both come from
        // ExecutorConfig.getExecutor().
        return m();
    }

    public ExecutorService m() {
        return ExecutorConfig.getExecutor();
    }

    @Override // event.api.NetworkManager
    public Executor getPriorityExecutor() {
        return ExecutorConfig.getExecutor();
    }

    @Override // event.api.NetworkManager
    public int getMode() {
        return 0;
    }

    @Override // event.api.NetworkManager
    public boolean isDebug() {
        return false;
    }

    @Override // event.api.NetworkManager
    public boolean isLogEnabled() {
        return LogUtils.isDebugEnabled();
    }

    @Override // event.api.NetworkManager
    public boolean isReady() {
        return true;
    }

    @Override // event.api.NetworkManager
    public boolean isTraceEnabled() {
        return false;
    }

    public String u(String str) {
        // Encodes with StringCodec. f(String) is the matching decode.
        return StringCodec.encode(str);
    }

    public String f(String str) {
        return StringCodec.decode(str);
    }

    @Override // event.api.NetworkManager
    public void setLastResult(boolean flag) {
    }

    @Override // event.api.NetworkManager
    public boolean isNetworkAvailable(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }

    @Override // event.api.NetworkManager
    public boolean isStatsEnabled() {
        // Stats are always reported as enabled. u(JSONObject) is the matching builder for a stats
        // entry.
        return true;
    }

    @Override // event.api.NetworkManager
    public void prepare() {
    }

    /** A stats record of the event log itself, as one of its own entries. */
    public CacheEntry u(JSONObject json) {
        try {
            // Writes into the caller's JSONObject. A null json throws NullPointerException, which
            // this catch does not handle. A JSONException is printed, and the entry is still
            // built.
            json.put(decrypt_string.decrypt(new int[]{45590, 127, 101, 73, 120, 115, 97}), true);
            json.put(decrypt_string.decrypt(new int[]{20996, 119, 96, 111, 91, 119, 97, 119, 119, 109, 107, 106, 91, 109, 96}), EventLog.PROCESS_UUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole enriched json, as a string, is stored through setIpAddress on the payload.
        ReportPayload payload = ReportPayload.create().setType(decrypt_string.decrypt(new int[]{41941, 187, 176, 162, 138, 180, 177, 185, 186, 178, 138, 184, 186, 187, 188, 161, 186, 167})).setIpAddress(json.toString());
        // Random id per item. The flags 0/2/1 differ from EventLogSink's 0/3/1.
        CacheItem cacheItem = new CacheItem(UUID.randomUUID().toString(), payload.toJson());
        cacheItem.setCategory((byte) 0);
        cacheItem.setPriority((byte) 2);
        cacheItem.setType((byte) 1);
        return cacheItem;
    }

    @Override // event.api.NetworkManager
    public NetConfig getNetConfig() {
        // Returns the shared upload settings, not a new object.
        return RequestParamsBuilder.instance;
    }

    @Override // event.api.NetworkManager
    public String getRequestTag() {
        // The SDK user agent, which getHeaderValue also returns.
        return jq.getUserAgent();
    }

    @Override // event.api.NetworkManager
    public void onSendResult(boolean flag, int number, String text, String detail, long time) {
    }

    @Override // event.api.NetworkManager
    public int getUrlMode() {
        return 0;
    }

    @Override // event.api.NetworkManager: the user agent, as getRequestTag
    public String getHeaderValue() {
        return getRequestTag();
    }

    /** A tracking address's GET, made through the SDK's loader. */
    @Override // event.api.NetworkManager
    public HttpRequest createRequest() {
        // Each createRequest gets its own UrlLoader, so headers and URL set on one request never
        // reach another.
        final UrlLoader loader = RequestManager.getInstance().getLoader().newUrlLoader();
        return new HttpRequest() {
            @Override
            public void addHeader(String name, String value) {
                loader.putHeader(name, value);
            }

            @Override
            public void setUrl(String url) {
                loader.setUrl(url);
            }

            @Override
            public HttpResponse execute() {
                // The response is captured once. A null result reads as not successful, code -1
                // and a null message.
                final AdResponseData data = loader.execute();
                return new HttpResponse() {
                    @Override
                    public boolean isSuccess() {
                        return data != null && data.isSuccess();
                    }

                    @Override
                    public int getCode() {
                        return data == null ? -1 : data.getCode();
                    }

                    @Override
                    public String getMessage() {
                        return data == null ? null : data.getMessage();
                    }
                };
            }
        };
    }

    /** No bridge queue listens to the uploads. */
    @Override // event.api.NetworkManager
    public BridgeHost getListener() {
        return null;
    }

    @Override // event.api.NetworkManager
    public String getManagerInfo() {
        // Reports the same value as getTagPrefix.
        return getTagPrefix();
    }

    @Override // event.api.NetworkManager
    public StoreConfig getProfile() {
        return profile;
    }

    /** The channel EventLog registers with this manager. */
    void setProfile(StoreConfig profile) {
        // Package-private, so only code in this package, such as EventLog.f, can set it.
        this.profile = profile;
    }
}
