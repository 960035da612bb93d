/*
 * Holds one event as a tag, a label, JSON extras and an ad model, and converts it to and from
 * JSONObject. fromJson reads the four values and chains them through the fluent setters, each of
 * which returns this. toJson writes them back and skips extras and model when they are null.
 */
package com.bytedance.sdk.openadsdk.core.oe.download;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;

public class BridgeEvent {
    public String tag;
    public String label;
    public JSONObject extras;
    public AdModel model;

    public static BridgeEvent create() {
        return new BridgeEvent();
    }

    public static BridgeEvent fromJson(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        String tag = null;
        String label = null;
        JSONObject extras = null;
        AdModel model = null;
        // 解析失败时保留已读取的字段
        try {
            // optString with a null fallback gives null, not an empty string, when the key is
            // missing.
            tag = jo.optString(decrypt_string.decrypt(new int[]{21691, 207, 218, 220}), null);
            label = jo.optString(decrypt_string.decrypt(new int[]{32225, 141, 128, 131, 132, 141}), null);
            extras = jo.optJSONObject(decrypt_string.decrypt(new int[]{36557, 168, 181, 185, 191, 172}));
            // The model is parsed last, so an exception from AdParser.parse keeps the tag, label
            // and extras already read and leaves the model null.
            model = AdParser.parse(jo.optJSONObject(decrypt_string.decrypt(new int[]{46130, 95, 83, 70, 87, 64, 91, 83, 94, 109, 95, 87, 70, 83})));
        } catch (Exception ignored) {
        }
        // A non-null input always yields an event, even one whose fields are all null.
        return create().setTag(tag).setLabel(label).setExtras(extras).setModel(model);
    }

    public BridgeEvent setModel(AdModel model) {
        this.model = model;
        return this;
    }

    public BridgeEvent setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BridgeEvent setLabel(String label) {
        this.label = label;
        return this;
    }

    public BridgeEvent setExtras(JSONObject extras) {
        this.extras = extras;
        return this;
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            // Tag and label are put even when null. org.json removes the key when put is given
            // null, so they can be missing from the result.
            result.put(decrypt_string.decrypt(new int[]{57951, 43, 62, 56}), tag);
            result.put(decrypt_string.decrypt(new int[]{44060, 112, 125, 126, 121, 112}), label);
            if (extras != null) {
                result.put(decrypt_string.decrypt(new int[]{19181, 136, 149, 153, 159, 140}), extras);
            }
            if (model != null) {
                result.put(decrypt_string.decrypt(new int[]{22781, 144, 156, 137, 152, 143, 148, 156, 145, 162, 144, 152, 137, 156}), model.toJson());
            }
        } catch (Exception ignored) {
        }
        // Exceptions are swallowed, so a partly filled object may be returned, never null.
        return result;
    }
}
