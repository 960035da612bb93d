package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.component.utils.WebUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.xz.x;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.volume.ReadyListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The native side of a page's ad session, as the JS bridge handlers use it: the ad the page bound,
 * whether it plays and is muted, the playback position and rate it set, and whether it is closed.
 */
public class AdSession {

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
    // The end card page's side (EndCardWebController builds it with the members below).
    private SSWebView webView;
    private SSWebView bridgeView;
    private String assetName;
    private String pageKey;
    private int scene;
    private com.bytedance.sdk.openadsdk.core.c.u sizeProvider;
    private boolean downloadAd;
    private x playTracker;
    private Map<String, Object> extras;
    private com.bytedance.sdk.openadsdk.core.c.dr webViewActions;
    private View closeButton;
    private com.bytedance.sdk.openadsdk.oe.u closeListener;
    private com.bytedance.sdk.openadsdk.core.c.f loadCallback;
    private SSWebView.f sizeListener;
    private int pageSize;
    private boolean interactionFromPage;
    private boolean shown;
    private boolean released;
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

    /** Closes the session and lets go of its ad. */
    public void close() {
        closed = true;
        adModel = null;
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

    // The end card page's builder: each keeps one part of the page and returns the session.

    /** The web view that shows the page. */
    public AdSession f(SSWebView view) {
        this.webView = view;
        return this;
    }

    public AdSession u(AdModel model) {
        this.adModel = model;
        return this;
    }

    /** The page's asset name. */
    public AdSession f(String name) {
        this.assetName = name;
        return this;
    }

    /** The page's key. */
    public AdSession z(String key) {
        this.pageKey = key;
        return this;
    }

    /** The scene that the page shows in (e.g. 7 for a rewarded ad's end card, else 5). */
    public AdSession z(int scene) {
        this.scene = scene;
        return this;
    }

    public AdSession u(com.bytedance.sdk.openadsdk.core.c.u provider) {
        this.sizeProvider = provider;
        return this;
    }

    /** The ad's interaction type. */
    public AdSession it(int type) {
        this.interactionType = type;
        return this;
    }

    /** The web view that the page's bridge talks through. */
    public AdSession u(SSWebView view) {
        this.bridgeView = view;
        return this;
    }

    /** Whether the ad downloads an app. */
    public AdSession f(boolean download) {
        this.downloadAd = download;
        return this;
    }

    public AdSession u(x tracker) {
        this.playTracker = tracker;
        return this;
    }

    /** The tag of the page's events (getTag). */
    public AdSession u(String eventTag) {
        this.tag = eventTag;
        return this;
    }

    public AdSession u(Map<String, Object> extras) {
        this.extras = extras;
        return this;
    }

    public AdSession u(com.bytedance.sdk.openadsdk.core.c.dr actions) {
        this.webViewActions = actions;
        return this;
    }

    public AdSession u(View closeButton) {
        this.closeButton = closeButton;
        return this;
    }

    public AdSession u(com.bytedance.sdk.openadsdk.oe.u listener) {
        this.closeListener = listener;
        return this;
    }

    /** Told when the page finished loading. */
    public void u(com.bytedance.sdk.openadsdk.core.c.f callback) {
        this.loadCallback = callback;
    }

    /** Sends an event with its data to the page (a DOM event of that name, the data as its detail). */
    public void u(String event, JSONObject data) {
        SSWebView view = bridgeView != null ? bridgeView : webView;
        if (released || view == null || event == null) {
            return;
        }
        WebUtils.runScript(view.getWebView(), "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event)
                + ", {detail: " + (data == null ? "null" : data.toString()) + "}))");
    }

    /** Whether the native part around the page is visible. */
    public void ln(boolean visible) {
        this.nativeVisible = visible;
    }

    /** The ad's interaction type as the page reports it, and whether the page set it. */
    public void u(int type, boolean fromPage) {
        this.interactionType = type;
        this.interactionFromPage = fromPage;
    }

    /** The page is shown: its web view runs and its play tracker starts. */
    public void sc() {
        shown = true;
        if (webViewActions != null) {
            webViewActions.f();
        }
        if (playTracker != null) {
            playTracker.dr();
        }
    }

    /** The page is hidden: its web view pauses and its play tracker stops. */
    public void a() {
        shown = false;
        if (webViewActions != null) {
            webViewActions.u();
        }
        if (playTracker != null) {
            playTracker.d();
        }
    }

    /** The page is released: nothing more is sent to it and its play tracker ends. */
    public void gi() {
        released = true;
        closed = true;
        if (playTracker != null) {
            playTracker.u(true);
        }
        webView = null;
        bridgeView = null;
    }

    /** Told of each new size that the page reports. */
    public void u(SSWebView.f listener) {
        this.sizeListener = listener;
    }

    /** The page's reported size. */
    public void u(int size) {
        this.pageSize = size;
    }

    /** Whether the session takes a page's jump message: while it is open with an ad bound. */
    public boolean canHandle(Uri uri) {
        return uri != null && isReady() && !released;
    }

    /**
     * A page's jump message: opens the address it carries (its url parameter), else the ad's
     * landing page, through ActionDispatcher.
     */
    public void handle(Uri uri) {
        if (!canHandle(uri)) {
            return;
        }
        String url = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            url = adModel.getLandingPageUrl();
        }
        ActionDispatcher.dispatch(context, url, adModel, 0, tag, extras);
    }
}
