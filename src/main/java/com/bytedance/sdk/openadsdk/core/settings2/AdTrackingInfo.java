package com.bytedance.sdk.openadsdk.core.settings2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A live ad's tracking section: the room, request and anchor ids that its click report names, and
 * the token and extra that the deep-link step appends to the ad's deep link.
 */
public class AdTrackingInfo {
    static final String KEY_ROOM_ID = "room_id";
    static final String KEY_REQUEST_ID = "request_id";
    static final String KEY_ANCHOR_ID = "anchor_id";
    static final String KEY_TOKEN = "token";
    static final String KEY_EXTRA = "extra";

    private final String roomId;
    private final String requestId;
    private final String anchorId;
    private String token;
    private String extra;
    private int progress;

    public AdTrackingInfo(String roomId, String requestId, String anchorId) {
        this.roomId = roomId;
        this.requestId = requestId;
        this.anchorId = anchorId;
    }

    /** Null for a null object. */
    public static AdTrackingInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdTrackingInfo info = new AdTrackingInfo(json.optString(KEY_ROOM_ID, null),
                json.optString(KEY_REQUEST_ID, null), json.optString(KEY_ANCHOR_ID, null));
        info.token = json.optString(KEY_TOKEN, null);
        info.extra = json.optString(KEY_EXTRA, null);
        return info;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(KEY_ROOM_ID, roomId);
            json.putOpt(KEY_REQUEST_ID, requestId);
            json.putOpt(KEY_ANCHOR_ID, anchorId);
            json.putOpt(KEY_TOKEN, token);
            json.putOpt(KEY_EXTRA, extra);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }

    /** The play time (ms) the reward page reached with the live ad. */
    public void setProgress(int progress) {
        this.progress = progress;
    }
}
