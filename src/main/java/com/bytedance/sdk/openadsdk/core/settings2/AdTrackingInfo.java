package com.bytedance.sdk.openadsdk.core.settings2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A live ad's tracking section: the room, request and anchor ids that its click report names.
 */
public class AdTrackingInfo {
    static final String KEY_ROOM_ID = "room_id";
    static final String KEY_REQUEST_ID = "request_id";
    static final String KEY_ANCHOR_ID = "anchor_id";

    private final String roomId;
    private final String requestId;
    private final String anchorId;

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
        return new AdTrackingInfo(json.optString(KEY_ROOM_ID, null), json.optString(KEY_REQUEST_ID, null),
                json.optString(KEY_ANCHOR_ID, null));
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(KEY_ROOM_ID, roomId);
            json.putOpt(KEY_REQUEST_ID, requestId);
            json.putOpt(KEY_ANCHOR_ID, anchorId);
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
}
