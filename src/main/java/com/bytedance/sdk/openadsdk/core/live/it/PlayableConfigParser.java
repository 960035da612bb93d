package com.bytedance.sdk.openadsdk.core.live.it;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the live room's count that a click hands the live bridge (101 and 102 open the room in
 * its own mode, 103 opens it as a room of any type), from the click's values or from the ad's
 * extra JSON, under the key the click chain's live step (deeplink.InteractionHandler) writes it;
 * 0 where none is given.
 */
public final class PlayableConfigParser {
    static final String KEY_COUNT = decrypt_string.decrypt(new int[]{2940, 16, 21, 10, 25, 35, 15, 29, 29, 15, 35, 12, 29, 14, 29, 17,
            35, 21, 18, 8, 25, 14, 29, 31, 8, 21, 19, 18, 35, 8, 5, 12, 25});

    private PlayableConfigParser() {
    }

    public static int getCountFromMap(Map<String, Object> map) {
        Object value = map == null ? null : map.get(KEY_COUNT);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public static int getCountFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        try {
            return new JSONObject(json).optInt(KEY_COUNT, 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
