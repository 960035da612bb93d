/*
 * Passes a playable feed ad's events to an optional PlayableFeedListener and to AdEventLogger. The
 * listener and web view are set after construction. getCachedInfo pulls info from the listener and
 * stores it. reportPlayState later adds that stored object, plus the web view's rectangle data, to
 * a logged event before it calls onPlayStart or onPlayStop. getCachedInfo, reportPlayState and
 * notifyClosed do nothing when AdConfig2.isVersionSupported() is false, while reportEvent has no
 * such check.
 */
package com.bytedance.sdk.openadsdk.core.feed;

import android.content.Context;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.api.plugin.feed.playable.PlayableFeedListener;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.settings2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableFeedWebView;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayableEventReporter {
    private final Context context = AdSdkContext.getContext();
    private PlayableFeedListener listener;
    private JSONObject cachedInfo;
    private AdModel adInfo;
    private PlayableFeedWebView webView;

    public PlayableEventReporter(AdModel info) {
        adInfo = info;
    }

    public void setListener(PlayableFeedListener listener) {
        this.listener = listener;
    }

    public void setWebView(PlayableFeedWebView webView) {
        this.webView = webView;
    }

    public AdModel getAdInfo() {
        return adInfo;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Uses the adInfo argument, not the field. If the put throws, onEvent still receives an empty
     * object.
     */
    public void reportEvent(AdModel adInfo) {
        if (listener != null) {
            JSONObject result = new JSONObject();
            try {
                result.put(decrypt_string.decrypt(new int[]{48222, 45, 42, 39, 50, 59, 1, 61, 63, 42, 59, 57, 49, 44, 39}), String.valueOf(AdConfig2.getLimit(adInfo)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onEvent(result);
        }
    }

    /**
     * Returns a new empty object when the version is unsupported, when no listener is set, or when
     * the listener throws. Otherwise it returns the listener's object as is.
     */
    public JSONObject getCachedInfo() {
        JSONObject empty = new JSONObject();
        if (!AdConfig2.isVersionSupported()) {
            return empty;
        }
        try {

            if (listener == null) {
                return empty;
            }

            // reportPlayState reads this field. Until this runs, cachedInfo is null, and
            // org.json's put with a null value leaves that key out of the logged event.
            cachedInfo = listener.getInfo();

            return cachedInfo;
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{30744, 96, 125, 121, 107, 97}), e.getMessage());
        }

        return empty;
    }

    public void reportPlayState(boolean isPlaying, JSONObject jsonObject) {
        if (!AdConfig2.isVersionSupported()) {
            return;
        }
        LogUtils.debug(decrypt_string.decrypt(new int[]{3256, 192, 221, 217, 203, 193}), decrypt_string.decrypt(new int[]{50213, 64, 87, 31}) + isPlaying);
        if (listener != null) {
            try {
                JSONObject extra = new JSONObject();
                // The play state is logged as 1 for playing and 0 for stopped.
                extra.put(decrypt_string.decrypt(new int[]{63415, 196, 194, 212, 212, 210, 196, 196}), isPlaying ? 1 : 0);
                extra.put(decrypt_string.decrypt(new int[]{5589, 176, 166, 161, 188, 184, 180, 161, 176, 177, 148, 167, 176, 180}), cachedInfo);
                // setWebView must have been called first. Otherwise the exception is caught below,
                // the event is not logged, and the listener is still notified.
                extra.put(decrypt_string.decrypt(new int[]{8243, 65, 86, 82, 95, 114, 65, 86, 82}), webView.getMaxRectJson());
                extra.put(decrypt_string.decrypt(new int[]{3044, 129, 156, 135, 129, 129, 128, 165, 150, 129, 133, 182, 133, 144, 129}), webView.getExceedAreaRate());
                extra.put(decrypt_string.decrypt(new int[]{6279, 240, 238, 227, 224, 226, 243, 198, 245, 226, 230}), webView.getActualRectJson());
                AdEventLogger.logEvent(adInfo, decrypt_string.decrypt(new int[]{1792, 101, 97, 115, 121, 95, 112, 108, 97, 121, 95, 115, 104, 111, 119}), extra);
            } catch (Exception e) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{3256, 192, 221, 217, 203, 193}), decrypt_string.decrypt(new int[]{60763, 61, 58, 50, 55, 97}) + e.getMessage());
            }
            // The listener is called outside the logging try block, so a logging failure does not
            // stop onPlayStart or onPlayStop.
            if (isPlaying) {
                listener.onPlayStart(jsonObject);
            } else {
                listener.onPlayStop(jsonObject);
            }
        }
    }

    public void notifyClosed() {
        if (!AdConfig2.isVersionSupported()) {
            return;
        }
        LogUtils.debug(decrypt_string.decrypt(new int[]{30049, 25, 4, 0, 18, 24}), decrypt_string.decrypt(new int[]{2529, 142, 130}));
        if (listener != null) {
            listener.onClose();
        }
    }
}
