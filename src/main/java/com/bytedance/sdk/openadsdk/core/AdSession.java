package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.bytedance.sdk.component.widget.SSWebView;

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
            closeListener.u();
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
    private com.bytedance.sdk.openadsdk.core.c.u sizeProvider;
    private com.bytedance.sdk.openadsdk.core.xz.x playTracker;
    private String eventTag;
    private Map<String, Object> extra;
    private com.bytedance.sdk.openadsdk.core.c.dr webViewActions;
    private View closeButton;
    private com.bytedance.sdk.openadsdk.oe.u closeListener;
    private com.bytedance.sdk.openadsdk.core.c.f loadCallback;
    private SSWebView.f sizeListener;
    private boolean visible;
    private boolean shown;
    private int pageSize;
    private final List<String> sentEvents = new ArrayList<>();

    public AdSession f(SSWebView webView) {
        this.webView = webView;
        return this;
    }

    public AdSession u(AdModel ad) {
        this.adModel = ad;
        return this;
    }

    public AdSession f(String assetName) {
        this.assetName = assetName;
        return this;
    }

    public AdSession z(String label) {
        this.label = label;
        return this;
    }

    public AdSession z(int scene) {
        this.scene = scene;
        return this;
    }

    public AdSession u(com.bytedance.sdk.openadsdk.core.c.u sizeProvider) {
        this.sizeProvider = sizeProvider;
        return this;
    }

    public AdSession it(int interactionType) {
        this.interactionType = interactionType;
        return this;
    }

    public AdSession u(SSWebView touchView) {
        this.touchView = touchView;
        return this;
    }

    public AdSession f(boolean downloadAd) {
        this.downloadAd = downloadAd;
        return this;
    }

    public AdSession u(com.bytedance.sdk.openadsdk.core.xz.x playTracker) {
        this.playTracker = playTracker;
        return this;
    }

    public AdSession u(String eventTag) {
        this.eventTag = eventTag;
        return this;
    }

    public AdSession u(Map<String, Object> extra) {
        this.extra = extra;
        return this;
    }

    public AdSession u(com.bytedance.sdk.openadsdk.core.c.dr webViewActions) {
        this.webViewActions = webViewActions;
        return this;
    }

    public AdSession u(View closeButton) {
        this.closeButton = closeButton;
        return this;
    }

    /** Told when the page closes the session. */
    public AdSession u(com.bytedance.sdk.openadsdk.oe.u closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public void u(com.bytedance.sdk.openadsdk.core.c.f loadCallback) {
        this.loadCallback = loadCallback;
    }

    /** An event for the page, with its data; kept in order as sent. */
    public void u(String event, JSONObject data) {
        sentEvents.add(event + (data != null ? data.toString() : ""));
    }

    /** Whether the page is visible. */
    public void ln(boolean visible) {
        this.visible = visible;
    }

    /** The ad's interaction type, with whether the page is visible. */
    public void u(int interactionType, boolean visible) {
        this.interactionType = interactionType;
        this.visible = visible;
    }

    /** The page is shown. */
    public void sc() {
        shown = true;
    }

    /** The page is hidden. */
    public void a() {
        shown = false;
    }

    /** The page is released: the session closes and lets go of its views. */
    public void gi() {
        closeListener = null;
        close();
        webView = null;
        touchView = null;
        closeButton = null;
    }

    /** Told of the page's new size (u(int)). */
    public void u(SSWebView.f sizeListener) {
        this.sizeListener = sizeListener;
    }

    /** The page's size. */
    public void u(int size) {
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

    /** The session's extra values (u(Map)); null while none were given. */
    public JSONObject getExtInfo() {
        return extra == null ? null : new JSONObject(extra);
    }

    /** The playable page's play state: playing, muted, position and rate. */
    public JSONObject getPlayableInfo() throws JSONException {
        return new JSONObject()
                .put("playing", playing)
                .put("muted", muted)
                .put("progress", progress)
                .put("playback_rate", (double) playbackRate);
    }

    /** The playable page hands control back to the native side, which resumes play. */
    public void handleControl() {
        play();
    }

    /** An event that the page forwards to the native side; kept with the sent events. */
    public void forward(JSONObject data) {
        sentEvents.add(String.valueOf(data));
    }
}
