package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.volume.ReadyListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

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
}
