package com.bytedance.sdk.openadsdk.api.plugin.feed.playable;

import org.json.JSONObject;

/**
 * The host's listener of a playable feed ad (PlayableEventReporter tells it): the ad's events,
 * the host's info read when the ad asks, the playable's start and stop, and its close.
 */
public interface PlayableFeedListener {
    void onEvent(JSONObject event);

    JSONObject getInfo();

    void onPlayStart(JSONObject data);

    void onPlayStop(JSONObject data);

    void onClose();
}
