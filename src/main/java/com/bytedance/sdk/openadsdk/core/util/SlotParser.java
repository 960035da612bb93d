package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad slot kept as JSON text in a key-value store, and read back, under plain keys.
 */
public final class SlotParser {
    static final String KEY_SLOT_ID = "slot_id";
    static final String KEY_SLOT_TYPE = "slot_type";
    static final String KEY_PAYLOAD = "payload";
    static final String KEY_KEY = "key";

    private SlotParser() {
    }

    /** The slot that serialize wrote; null for empty or unreadable text. */
    public static AdSlot parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            return new AdSlot(json.optString(KEY_SLOT_ID, null), json.optInt(KEY_SLOT_TYPE),
                    json.optString(KEY_PAYLOAD, null));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The slot as JSON, with the store key it is kept under. */
    public static JSONObject serialize(AdSlot slot, String key) throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt(KEY_SLOT_ID, slot.getSlotId());
        json.put(KEY_SLOT_TYPE, slot.getSlotType());
        json.putOpt(KEY_PAYLOAD, slot.getPayload());
        json.putOpt(KEY_KEY, key);
        return json;
    }
}
