package com.bytedance.sdk.component.utils;

import org.json.JSONObject;

/**
 * JSON helpers of the SDK's component layer.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The given object, or an empty one in place of null, so that a caller may always print it. */
    public static JSONObject wrap(JSONObject json) {
        return json == null ? new JSONObject() : json;
    }
}
