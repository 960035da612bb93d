package com.bytedance.sdk.component.bridge;

import java.lang.reflect.Type;

/**
 * The host's JSON converter for arguments and results other than JSONObject and JSONArray.
 */
public interface BridgeSource {
    <T> T fromJson(String json, Type type);

    <T> String toJson(T value);
}
