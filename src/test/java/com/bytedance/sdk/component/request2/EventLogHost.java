package com.bytedance.sdk.component.request2;

import android.content.Context;

import com.bytedance.sdk.component.event.api.BatchConfig;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.NetworkManager;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.eventlog.api.NetConfig;
import com.bytedance.sdk.component.eventlog.api.http.HttpRequest;
import com.bytedance.sdk.component.eventlog.api.http.HttpResponse;
import com.bytedance.sdk.component.eventlog.api.net.RequestBuilder;
import com.bytedance.sdk.component.eventlog.api.net.RequestCallback;
import com.bytedance.sdk.component.eventlog.api.net.Response;
import com.bytedance.sdk.component.report.api.BridgeHost;
import com.bytedance.sdk.component.request.api.RequestParams;
import com.bytedance.sdk.component.x.f.it.range.IntRange;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import loopback.LoopbackServer;

/**
 * What the ad SDK hands the event log: its network manager and upload settings, here posting to
 * LoopbackServer, and the channel that ReportSender reads (registered once under its key).
 */
public class EventLogHost implements NetworkManager, NetConfig {
    /** The channel key ReportSender looks up. */
    public static final String KEY = decrypt_string.decrypt(new int[]{13214, 253, 237, 244});
    private static EventLogHost instance;

    public final LoopbackServer server;
    public final RequestParams params;
    public volatile String batchPath = "/log";
    /** Tracking URLs the host was asked to fetch, with their headers; the answer's code. */
    public final List<Map<String, String>> tracked = new CopyOnWriteArrayList<>();
    public volatile int trackCode = 200;
    public final List<String> sendResults = new CopyOnWriteArrayList<>();
    private final Executor executor = Executors.newSingleThreadExecutor();

    private EventLogHost(Context context) throws Exception {
        server = new LoopbackServer();
        params = new RequestParams(KEY, "log", context, this);
        params.setRanges(null, null, IntRange.create(1, 10), null, null);
    }

    public static synchronized EventLogHost get(Context context) throws Exception {
        if (instance == null) {
            instance = new EventLogHost(context);
            RequestManager.register(instance.params);
        }
        return instance;
    }

    @Override public Executor getExecutor() { return executor; }
    @Override public Executor getPriorityExecutor() { return executor; }
    @Override public int getMode() { return 0; }
    @Override public int getUrlMode() { return 0; }
    @Override public boolean isEnabled() { return true; }
    @Override public boolean isReady() { return true; }
    @Override public boolean isDebug() { return false; }
    @Override public boolean isLogEnabled() { return false; }
    @Override public boolean isStatsEnabled() { return true; }
    @Override public boolean isTraceEnabled() { return false; }
    @Override public String getTagPrefix() { return "log"; }
    @Override public String getHeaderValue() { return "host"; }
    @Override public String getRequestTag() { return "tag"; }
    @Override public NetConfig getNetConfig() { return this; }
    @Override public boolean isNetworkAvailable(Context context) { return true; }
    @Override public void prepare() { }
    @Override public void setLastResult(boolean success) { }
    @Override public BatchConfig getBatchConfig() { return null; }
    @Override public BridgeHost getListener() { return null; }
    @Override public StoreConfig getProfile() { return params; }
    @Override public String getManagerInfo() { return "host"; }

    @Override
    public void onSendResult(boolean success, int code, String message, String url, long time) {
        sendResults.add(success + ":" + code + ":" + url);
    }

    @Override
    public HttpRequest createRequest() {
        Map<String, String> request = new HashMap<>();
        return new HttpRequest() {
            @Override public void addHeader(String name, String value) { request.put(name, value); }
            @Override public void setUrl(String url) { request.put("url", url); }
            @Override public HttpResponse execute() {
                tracked.add(request);
                int code = trackCode;
                return new HttpResponse() {
                    @Override public boolean isSuccess() { return code == 200; }
                    @Override public int getCode() { return code; }
                    @Override public String getMessage() { return null; }
                };
            }
        };
    }

    @Override public String getBatchUrl() { return server.url() + batchPath; }
    @Override public String getSingleUrl() { return server.url() + "/single"; }
    @Override public String getMirrorUrl() { return null; }
    @Override public boolean isMirrorEnabled() { return false; }
    @Override public int getFormatType() { return 0; }
    @Override public byte[] encodeBatch(JSONObject request, int formatType) { return null; }
    @Override public byte[] encodeSingle(JSONObject request, int formatType) { return null; }
    @Override public JSONObject buildPlainRequest(JSONObject request) { return request; }
    @Override public JSONObject getSignSettings() { return null; }

    @Override
    public JSONObject buildBatchRequest(List<CacheEntry> events, boolean debug) {
        JSONArray array = new JSONArray();
        for (CacheEntry event : events) {
            array.put(event.getJson());
        }
        try {
            return new JSONObject().put("events", array);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public RequestBuilder newRequest() {
        return new RequestBuilder() {
            private String url;
            private final Map<String, String> headers = new HashMap<>();
            private byte[] body;

            @Override public void setUrl(String url) { this.url = url; }
            @Override public void addHeader(String name, String value) { headers.put(name, value); }
            @Override public void setBody(String contentType, byte[] body) { this.body = body; }
            @Override public void setJsonBody(String json) { this.body = json.getBytes(); }
            @Override public void enqueue(RequestCallback callback) { }

            @Override
            public Response execute() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                if (in != null) {
                    in.transferTo(answer);
                }
                String text = answer.toString();
                String message = connection.getResponseMessage();
                return new Response() {
                    @Override public boolean isSuccessful() { return code >= 200 && code < 300; }
                    @Override public int getCode() { return code; }
                    @Override public String getMessage() { return message; }
                    @Override public String getBody() { return text; }
                    @Override public Map<String, String> getHeaders() { return new HashMap<>(); }
                };
            }
        };
    }
}
