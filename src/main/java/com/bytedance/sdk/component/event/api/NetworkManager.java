package com.bytedance.sdk.component.event.api;

import android.content.Context;

import com.bytedance.sdk.component.eventlog.api.NetConfig;
import com.bytedance.sdk.component.eventlog.api.http.HttpRequest;
import com.bytedance.sdk.component.report.api.BridgeHost;

import java.util.concurrent.Executor;

/**
 * What the host hands the event log for the network: its executors, switches and mode, the
 * connectivity check, a request factory and the result callback.
 */
public interface NetworkManager {
    Executor getExecutor();

    Executor getPriorityExecutor();

    /** 0: URLs are required and filled in; 1: the host tells readiness; 2: as 0 for entries. */
    int getMode();

    int getUrlMode();

    boolean isEnabled();

    boolean isReady();

    boolean isDebug();

    boolean isLogEnabled();

    boolean isStatsEnabled();

    boolean isTraceEnabled();

    String getTagPrefix();

    String getHeaderValue();

    /** The tag sent with each event-log upload. */
    String getRequestTag();

    NetConfig getNetConfig();

    boolean isNetworkAvailable(Context context);

    void prepare();

    HttpRequest createRequest();

    void setLastResult(boolean success);

    void onSendResult(boolean success, int code, String message, String url, long time);

    /** The host's batching, or null for the defaults (10 entries, 200 ms). */
    BatchConfig getBatchConfig();

    /** Told each batch's upload status; may be null. */
    BridgeHost getListener();

    /** What the host reports about itself with the stats. */
    String getManagerInfo();

    /** The channel this manager serves. */
    StoreConfig getProfile();
}
