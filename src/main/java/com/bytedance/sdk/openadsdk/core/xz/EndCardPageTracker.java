package com.bytedance.sdk.openadsdk.core.xz;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows an end card's page for one ad under an event tag: when its page started and finished
 * loading, whether it loaded or failed and why, the errors its web view met, and when its play
 * started, stopped, completed and finished. Each step is kept in data under its name with the time
 * (or the error) it happened.
 */
public class EndCardPageTracker {
    private final String eventTag;
    private final AdModel ad;
    private final JSONObject data;
    private boolean released;

    public EndCardPageTracker(String eventTag, AdModel ad, JSONObject data) {
        this.eventTag = eventTag;
        this.ad = ad;
        this.data = data != null ? data : new JSONObject();
    }

    /** Puts value into json under key. */
    public void putInt(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    private void mark(String step, Object value) {
        if (released) {
            return;
        }
        try {
            data.put(step, value);
        } catch (JSONException ignored) {
        }
    }

    /** The page loaded. */
    public void onLoadSuccess() {
        mark("load_success", System.currentTimeMillis());
    }

    /** The page failed to load with the code and message. */
    public void onLoadFail(int code, String message) {
        try {
            mark("load_fail", new JSONObject().put("code", code).put("msg", message));
        } catch (JSONException ignored) {
        }
    }

    /** An error the page's web view met (its code and description). */
    public void onError(JSONObject error) {
        mark("error", error);
    }

    /** The page started loading. */
    public void onPageStart() {
        mark("page_start", System.currentTimeMillis());
    }

    /** The page finished loading. */
    public void onPageFinish() {
        mark("page_finish", System.currentTimeMillis());
    }

    /** The page's play started. */
    public void onPlayStart() {
        mark("play_start", System.currentTimeMillis());
    }

    /** The page's play stopped. */
    public void onPlayStop() {
        mark("play_stop", System.currentTimeMillis());
    }

    /** The page's play completed. */
    public void onPlayComplete() {
        mark("play_complete", System.currentTimeMillis());
    }

    /** The page's play ended. */
    public void onPlayEnd() {
        mark("play_end", System.currentTimeMillis());
    }

    /** The page is finished with. */
    public void onFinish() {
        mark("finish", System.currentTimeMillis());
    }

    /** Whether the page is released (no step is kept after it). */
    public void setReleased(boolean released) {
        mark("release", System.currentTimeMillis());
        this.released = released;
    }

    /** Clears what was kept. */
    public void clear() {
        java.util.Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            keys.next();
            keys.remove();
        }
    }

    public JSONObject getData() {
        return data;
    }
}
