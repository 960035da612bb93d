package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.bridge.BridgeSource;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.UrlRuleSettings;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.bridge.BaseSensorProvider;
import com.bytedance.sdk.openadsdk.bridge.BridgeHost;
import com.bytedance.sdk.openadsdk.bridge.JsBridge;
import com.bytedance.sdk.openadsdk.core.info.AppInfoHelper;
import com.bytedance.sdk.openadsdk.core.interaction.VideoController;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdEventHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdInfoHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdLiveStateHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.CloseHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.DataQueryHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.DebugInfoHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.ImageSaveHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsAdEventHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsForwardHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsInteractionAreaHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsMethodHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsMuteToggleHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsOpenAppHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsOpenUrlHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsPlaybackRateHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsResponseHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsStateHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.PlayableControlHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.PlayableInfoHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.PlayableRequestHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.PlayProgressHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.PlayStateHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.ProgressHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.TimerHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.TouchEventHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.WebViewControlHandler;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.sensorimpl.SensorProvider;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractionComponent;

import com.bytedance.sdk.openadsdk.core.settings2.AdEventRecord;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.settings2.AdLoadResponse;
import com.bytedance.sdk.openadsdk.core.volume.DataCallback;
import com.bytedance.sdk.openadsdk.core.volume.ReadyListener;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The native side of a page's ad session, as the JS bridge handlers use it: the ad the page bound,
 * whether it plays and is muted, the playback position and rate it set, and whether it is closed.
 */
public class AdSession implements BridgeHost {

    private final Context context;
    private AdModel adModel;
    private int interactionType = -1;
    private int progress;
    private float playbackRate = 1f;
    private boolean closed;
    private boolean playing;
    private boolean muted;
    private String tag;
    private boolean interceptOnError;
    private boolean nativeVisible;
    private final List<ReadyListener> readyListeners = new ArrayList<>();

    public AdSession(Context context) {
        this.context = context;
    }

    /** Binds the ad that the page sent, with its interaction type (-1 when the page gave none). */
    public void bindAd(AdModel model, int interactionType) {
        this.adModel = model;
        this.interactionType = interactionType;
        if (isReady()) {
            List<ReadyListener> waiting = new ArrayList<>(readyListeners);
            readyListeners.clear();
            for (ReadyListener listener : waiting) {
                listener.onReady();
            }
        }
    }

    /** Tells listener once the session is next ready (an ad bound while it is open). */
    public void addReadyListener(ReadyListener listener) {
        readyListeners.add(listener);
    }

    /** The tag that the page's events and renderers go under (the ad's scene), or null. */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** Whether a page error is taken over by the native side rather than shown. */
    public boolean isInterceptOnError() {
        return interceptOnError;
    }

    public void setInterceptOnError(boolean interceptOnError) {
        this.interceptOnError = interceptOnError;
    }

    /** Whether the native view that shows the page is visible, as the page's client last told. */
    public boolean isNativeVisible() {
        return nativeVisible;
    }

    public void setNativeVisible(boolean nativeVisible) {
        this.nativeVisible = nativeVisible;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    /** Ready while an ad is bound and the session is open. */
    public boolean isReady() {
        return adModel != null && !closed;
    }

    /** Closes the session and lets go of its ad; its close listener (the end card's page) hears it. */
    public void close() {
        closed = true;
        adModel = null;
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void seekTo(int position) {
        progress = position;
    }

    public int getProgress() {
        return progress;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void mute() {
        muted = true;
    }

    public void unmute() {
        muted = false;
    }

    public void setPlaybackRate(float rate) {
        playbackRate = rate;
    }

    /** The ad's policy for its page: its interaction type and slot, with the extra values given (may be null). */
    public static JSONObject buildPolicy(AdModel model, Map<String, Object> extra) throws JSONException {
        JSONObject policy = new JSONObject();
        if (extra != null) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                policy.put(entry.getKey(), entry.getValue());
            }
        }
        if (model != null) {
            policy.put("interaction_type", model.getInteractionType());
            policy.put("code_id", model.getCodeId());
        }
        return policy;
    }

    /** Writes the fields every page gets: the SDK's version, the device id and the platform. */
    public static void fillCommon(JSONObject common) throws JSONException {
        common.put("sdk_version", AppInfoHelper.getSdkVersion());
        common.put("device_id", AppInfoHelper.getDeviceId());
        common.put("platform", "android");
    }

    /** Writes the bound ad and its interaction type into out; nothing while no ad is bound. */
    public void fillData(JSONObject out) throws JSONException {
        if (adModel == null) {
            return;
        }
        out.put("ad", adModel.toJson());
        out.put("interaction_type", interactionType);
    }

    /** The session's state: ready, closed, playing, muted, position and rate. */
    public JSONObject getDebugInfo() throws JSONException {
        return new JSONObject()
                .put("ready", isReady())
                .put("closed", closed)
                .put("playing", playing)
                .put("muted", muted)
                .put("progress", progress)
                .put("playback_rate", (double) playbackRate);
    }

    /*
     * The end card page's session (EndCardWebController builds it with these): its web views, the
     * page's asset name and label, its scene (7 rewarded, 5 other), the ad's interaction type and
     * whether it downloads an app, its play tracker, event tag and extra values, what it may do to
     * its web view, its close button and close listener, and its load callback.
     */
    private SSWebView webView;
    private SSWebView touchView;
    private String assetName;
    private String label;
    private int scene;
    private boolean downloadAd;
    private com.bytedance.sdk.openadsdk.core.c.ViewSizeProvider sizeProvider;
    private com.bytedance.sdk.openadsdk.core.xz.EndCardPageTracker playTracker;
    private String eventTag;
    private Map<String, Object> extra;
    private com.bytedance.sdk.openadsdk.core.c.WebViewActions webViewActions;
    private View closeButton;
    private com.bytedance.sdk.openadsdk.oe.PageCloseListener closeListener;
    private com.bytedance.sdk.openadsdk.core.c.PageLoadCallback loadCallback;
    private SSWebView.SizeListener sizeListener;
    private boolean visible;
    private boolean shown;
    private int pageSize;
    private final List<String> sentEvents = new ArrayList<>();

    /**
     * The page's bridge: built on the session's web view, with the SDK's handlers for this session.
     * Its calls run only while the web view shows the bound ad's own page (adPageOnly).
     */
    private BridgeDispatcher dispatcher;

    /**
     * Rules on every page that calls the bridge: each method is blocked unless the page is on the
     * host of the bound ad's landing page, which the end card loads.
     */
    private final UrlRuleSettings.PageBlocker adPageOnly = new UrlRuleSettings.PageBlocker() {
        @Override
        public boolean shouldBlock(String url) {
            return true;
        }

        @Override
        public boolean shouldBlock(String url, String method) {
            AdModel ad = adModel;
            String host = ad == null || ad.getLandingPageUrl() == null ? null : Uri.parse(ad.getLandingPageUrl()).getHost();
            return host == null || !host.equalsIgnoreCase(Uri.parse(url).getHost());
        }
    };

    /** The bridge's converter for values other than JSON objects and arrays. */
    private static final BridgeSource GSON_SOURCE = new BridgeSource() {
        private final Gson gson = new Gson();

        @Override
        public <T> T fromJson(String json, Type type) {
            return gson.fromJson(json, type);
        }

        @Override
        public <T> String toJson(T value) {
            return gson.toJson(value);
        }
    };

    public AdSession setWebView(SSWebView webView) {
        this.webView = webView;
        if (webView != null && dispatcher == null) {
            dispatcher = BridgeDispatcher.newConfig(webView).setSerializer(GSON_SOURCE).setPageBlocker(adPageOnly).build();
            CloseHandler.register(dispatcher, this);
            JsStateHandler.register(dispatcher, this);
            DataQueryHandler.register(dispatcher, this);
            PlayStateHandler.register(dispatcher, this);
            PlayProgressHandler.register(dispatcher, this);
            ProgressHandler.register(dispatcher, this);
            PlayableControlHandler.register(dispatcher, this);
            PlayableInfoHandler.register(dispatcher, this);
            JsForwardHandler.register(dispatcher, this);
            JsMethodHandler.register(dispatcher, this);
            JsMuteToggleHandler.register(dispatcher, this);
            JsPlaybackRateHandler.register(dispatcher, this);
            DebugInfoHandler.register(dispatcher, this);
            JsAdEventHandler.register(dispatcher, this);
            JsOpenAppHandler.register(dispatcher, this);
            TouchEventHandler.register(dispatcher, webView);
            WebViewControlHandler.register(dispatcher, webView, this);
            JsResponseHandler.register(dispatcher);
            AdPolicy.registerPopupHandlers();
            if (adModel != null) {
                registerAdHandlers(adModel);
            }
        }
        return this;
    }

    public AdSession setAdModel(AdModel ad) {
        this.adModel = ad;
        if (dispatcher != null && ad != null) {
            registerAdHandlers(ad);
        }
        return this;
    }

    /** The handlers that answer from the session's ad. */
    private void registerAdHandlers(AdModel ad) {
        AdEventHandler.register(dispatcher, this, ad);
        PlayableRequestHandler.register(dispatcher, this, ad);
        JsInteractionAreaHandler.register(dispatcher, ad, this);
        TimerHandler.register(dispatcher, this, ad);
        AdInfoHandler.register(dispatcher, ad, this);
        AdLiveStateHandler.register(dispatcher, ad);
        ImageSaveHandler.register(dispatcher, ad);
        JsOpenUrlHandler.register(dispatcher, context, ad);
    }

    public AdSession setAssetName(String assetName) {
        this.assetName = assetName;
        return this;
    }

    public AdSession setLabel(String label) {
        this.label = label;
        return this;
    }

    public AdSession setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public AdSession setSizeProvider(com.bytedance.sdk.openadsdk.core.c.ViewSizeProvider sizeProvider) {
        this.sizeProvider = sizeProvider;
        return this;
    }

    public AdSession setInteractionType(int interactionType) {
        this.interactionType = interactionType;
        return this;
    }

    public AdSession setTouchView(SSWebView touchView) {
        this.touchView = touchView;
        return this;
    }

    public AdSession setDownloadAd(boolean downloadAd) {
        this.downloadAd = downloadAd;
        return this;
    }

    public AdSession setPlayTracker(com.bytedance.sdk.openadsdk.core.xz.EndCardPageTracker playTracker) {
        this.playTracker = playTracker;
        return this;
    }

    public AdSession setEventTag(String eventTag) {
        this.eventTag = eventTag;
        return this;
    }

    public AdSession setExtra(Map<String, Object> extra) {
        this.extra = extra;
        return this;
    }

    public AdSession setWebViewActions(com.bytedance.sdk.openadsdk.core.c.WebViewActions webViewActions) {
        this.webViewActions = webViewActions;
        return this;
    }

    public AdSession setCloseButton(View closeButton) {
        this.closeButton = closeButton;
        return this;
    }

    /** Told when the page closes the session. */
    public AdSession setCloseListener(com.bytedance.sdk.openadsdk.oe.PageCloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public void setLoadCallback(com.bytedance.sdk.openadsdk.core.c.PageLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /** An event for the page, with its data; kept in order as sent. */
    public void sendEvent(String event, JSONObject data) {
        sentEvents.add(event + (data != null ? data.toString() : ""));
    }

    /** Whether the page is visible. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The ad's interaction type, with whether the page is visible. */
    public void updateInteraction(int interactionType, boolean visible) {
        this.interactionType = interactionType;
        this.visible = visible;
    }

    /** The page is shown. */
    public void onPageShown() {
        shown = true;
    }

    /** The page is hidden. */
    public void onPageHidden() {
        shown = false;
    }

    /**
     * Three commands that a page sends through the second bridge (dr.u's f, it and u handlers),
     * with no data; their names are hidden strings, so each is kept with the page's events under a
     * plain name.
     */
    public void b() {
        onJsEvent("command_b", null);
    }

    public void um() {
        onJsEvent("command_um", null);
    }

    public void c() {
        onJsEvent("command_c", null);
    }

    /** A click that the page reports with its two points and its kind (dr.u.x): handled as the page's click. */
    public void onPageClick(float x1, float y1, float x2, float y2, int type) {
        try {
            handleClick(new JSONObject().put("x1", x1).put("y1", y1).put("x2", x2).put("y2", y2).put("type", type));
        } catch (JSONException e) {
            LogUtils.error("AdSession", e.toString());
        }
    }

    /** The page is released: the session closes and lets go of its views. */
    public void release() {
        closeListener = null;
        close();
        webView = null;
        touchView = null;
        closeButton = null;
    }

    /** Told of the page's new size (setPageSize(int)). */
    public void setSizeListener(SSWebView.SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    /** The page's size. */
    public void setPageSize(int size) {
        pageSize = size;
    }

    public List<String> getSentEvents() {
        return sentEvents;
    }

    private Uri lastPageUri;

    /** Whether the session takes a URI that its page sent (AdUrlUtils): while it is open. */
    public boolean canHandle(Uri uri) {
        return uri != null && !closed;
    }

    /** A URI that the page sent: kept as its last message. */
    public void handle(Uri uri) {
        lastPageUri = uri;
    }

    /** The bound ad as fillData writes it; null while no ad is bound. */
    public JSONObject getBaseInfo() throws JSONException {
        if (adModel == null) {
            return null;
        }
        JSONObject base = new JSONObject();
        fillData(base);
        return base;
    }

    /** The session's extra values (setExtra(Map)); null while none were given. */
    public JSONObject getExtInfo() {
        return extra == null ? null : new JSONObject(extra);
    }

    /** The playable page's play state: playing, muted, position and rate. */
    public JSONObject getPlayableInfo() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("playing", playing);
        info.put("muted", muted);
        info.put("progress", progress);
        info.put("playback_rate", (double) playbackRate);
        return new JSONObject(info);
    }

    /** The playable page hands control back to the native side, which resumes play. */
    public void handleControl() {
        play();
    }

    /** An event that the page forwards to the native side; kept with the sent events. */
    public void forward(JSONObject data) {
        sentEvents.add(String.valueOf(data));
    }

    private VideoController videoController;

    /** The video the session plays; null while none was given. */
    public VideoController getVideoController() {
        return videoController;
    }

    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    /** mute() or unmute(). */
    public void setMuted(boolean muted) {
        if (muted) {
            mute();
        } else {
            unmute();
        }
    }

    private InteractionComponent interactionComponent;

    /** The view that takes the page's interactions; null while none was given. */
    public InteractionComponent getInteractionComponent() {
        return interactionComponent;
    }

    public void setInteractionComponent(InteractionComponent interactionComponent) {
        this.interactionComponent = interactionComponent;
    }

    /** Tells the page an event with its data, as sendEvent(String, JSONObject). */
    public void notifyResult(String event, JSONObject data) {
        sendEvent(event, data);
    }

    // A natively rendered list template's session (ugeno NativeTemplateLoader): the express ad's
    // listener, the template view that the page acts on, the widget's id and the load timeout.
    private com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressListener dynamicListener;
    private com.bytedance.sdk.openadsdk.core.ugeno.binding.UgenoRenderer dataListener;
    private String widgetId;
    private int loadTimeout;

    public void setDynamicListener(com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressListener dynamicListener) {
        this.dynamicListener = dynamicListener;
    }

    public void setDataListener(com.bytedance.sdk.openadsdk.core.ugeno.binding.UgenoRenderer dataListener) {
        this.dataListener = dataListener;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    /** The page asks its web view to take this size. */
    public void setSize(int width, int height) {
        setRect(Integer.MAX_VALUE, Integer.MAX_VALUE, width, height);
    }

    /**
     * The page asks its web view to take this rectangle; Integer.MAX_VALUE marks a part the page
     * did not give, which stays as it is.
     */
    public void setRect(int x, int y, int width, int height) {
        View view = webView;
        if (view == null) {
            return;
        }
        if (x != Integer.MAX_VALUE && y != Integer.MAX_VALUE) {
            view.setX(x);
            view.setY(y);
        }
        if (width != Integer.MAX_VALUE && height != Integer.MAX_VALUE) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            view.setLayoutParams(params);
        }
    }

    /** Each ad's JSON, as fillData writes an ad. */
    public static JSONArray toJsonArray(List<AdModel> ads) {
        JSONArray array = new JSONArray();
        if (ads != null) {
            for (AdModel ad : ads) {
                if (ad != null) {
                    array.put(ad.toJson());
                }
            }
        }
        return array;
    }

    /**
     * The playable page asks for more ads: a request for ads of the session's ad's slot and type,
     * whose answer the callback hears (never from the cache). A session without an ad answers
     * at once that nothing came.
     */
    public void handleRequest(JSONObject params, final DataCallback callback) {
        AdModel ad = adModel;
        if (ad == null) {
            callback.onResult(false, null, false);
            return;
        }
        AdSdkContext.getAdCallbacks().requestAds(ad.getAdSlot(), null, ad.getAdType(), new AdCallbacks.RequestCallback() {
            @Override
            public void onError(int code, String message, AdEventRecord record) {
                callback.onResult(false, null, false);
            }

            @Override
            public void onSuccess(AdLoadResponse response, AdEventRecord record) {
                List<AdModel> ads = response == null ? null : response.getAds();
                callback.onResult(ads != null && !ads.isEmpty(), ads, false);
            }
        });
    }

    /** A page's call of one of the old bridge's methods: its type, method name and parameters. */
    public static class JsRequest {
        public String type;
        public String method;
        public JSONObject params;
    }

    private JsBridge jsBridge;

    /**
     * Runs the page's method on the old JS bridge, which this session hosts; its answer, or null
     * when the method's handler failed. The version is the page's protocol version, which no
     * method reads.
     */
    public JSONObject dispatch(JsRequest request, int version) {
        if (jsBridge == null) {
            jsBridge = new JsBridge(this);
        }
        return jsBridge.dispatch(request.method, request.params);
    }

    // The old bridge's host: its queries answer from the session's state, its play and mute
    // notifications drive the session, and the page's other commands are kept as its events.

    @Override
    public Context getContext() {
        return context;
    }

    /** No template is bound to a session: the bridge answers -1. */
    @Override
    public JSONObject getTemplateInfo() {
        return null;
    }

    @Override
    public String getDeviceId() {
        return AppInfoHelper.getDeviceId();
    }

    @Override
    public String getNetworkType() {
        return NetworkUtils.getNetworkTypeName(context);
    }

    @Override
    public String getSdkVersion() {
        return AdSdkManager.getInstance().getSdkVersion();
    }

    @Override
    public String getAppName() {
        return adModel == null ? null : adModel.getAppName();
    }

    @Override
    public String getPackageName() {
        return context == null ? null : context.getPackageName();
    }

    @Override
    public Map<String, String> getExtraInfo() {
        Map<String, String> info = new HashMap<>();
        if (extra != null) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                info.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return info;
    }

    @Override
    public BaseSensorProvider getSensorProvider() {
        return new SensorProvider();
    }

    @Override
    public void sendEventToJs(String event, JSONObject data) {
        sendEvent(event, data);
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public JSONObject getAdInfo() {
        try {
            JSONObject base = getBaseInfo();
            return base == null ? new JSONObject() : base;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public JSONObject getVideoInfo() {
        return getPlayState();
    }

    @Override
    public JSONObject getDownloadStatus() {
        return new JSONObject();
    }

    @Override
    public JSONObject getRenderInfo() {
        try {
            return new JSONObject().put("page_size", pageSize).put("shown", shown);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public JSONObject getPlayState() {
        return getPlayableInfo();
    }

    @Override
    public JSONObject getCurrentStatus() {
        try {
            return getDebugInfo();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public JSONObject getDeviceInfo() {
        try {
            return new JSONObject().put("device_id", getDeviceId()).put("network_type", getNetworkType());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public JSONObject queryData(JSONObject params) {
        return getAdInfo();
    }

    @Override
    public JSONObject queryStatus(JSONObject params) {
        return getCurrentStatus();
    }

    @Override
    public void onJsEvent(String event, JSONObject params) {
        sentEvents.add(event + (params != null ? params.toString() : ""));
    }

    @Override
    public void handleClick(JSONObject data) {
        onJsEvent("click", data);
    }

    @Override
    public void handleDislike(JSONObject data) {
        onJsEvent("dislike", data);
    }

    @Override
    public void handleRenderResult(JSONObject data) {
        onJsEvent("render_result", data);
    }

    @Override
    public void handleLog(JSONObject data) {
        onJsEvent("log", data);
    }

    @Override
    public void handleMaterialUpdate(JSONObject data) {
        onJsEvent("material_update", data);
    }

    @Override
    public void handleStateChange(JSONObject data) {
        onJsEvent("state_change", data);
    }

    @Override
    public void handleLoadingChange(JSONObject data) {
        onJsEvent("loading_change", data);
    }

    @Override
    public void handleJump(JSONObject data) {
        onJsEvent("jump", data);
    }

    @Override
    public void handleEvent(JSONObject data) {
        onJsEvent("event", data);
    }

    @Override
    public void handleSkip(JSONObject data) {
        onJsEvent("skip", data);
    }

    @Override
    public void handleReward(JSONObject data) {
        onJsEvent("reward", data);
    }

    @Override
    public void handleProgress(JSONObject data) {
        onJsEvent("progress", data);
    }

    @Override
    public void handleOpen(JSONObject data) {
        onJsEvent("open", data);
    }

    @Override
    public void handleReport(JSONObject data) {
        onJsEvent("report", data);
    }

    @Override
    public void requestClose() {
        close();
    }

    @Override
    public void notifyReady() {
        onJsEvent("ready", null);
    }

    @Override
    public void notifyLoadStart() {
        onJsEvent("load_start", null);
    }

    @Override
    public void notifyLoadFinish() {
        onJsEvent("load_finish", null);
    }

    @Override
    public void notifyPlayStart() {
        play();
    }

    @Override
    public void notifyPlayPause() {
        pause();
    }

    @Override
    public void notifyPlayResume() {
        play();
    }

    @Override
    public void notifyPlayEnd() {
        pause();
    }

    @Override
    public void notifyPlayComplete() {
        pause();
    }

    @Override
    public void notifyPlayError() {
        pause();
    }

    @Override
    public void notifyMute() {
        mute();
    }

    @Override
    public void notifyUnmute() {
        unmute();
    }
}
