/*
 * Mutable holder for a key, a value and a label, with no checks on any of them, that toJson turns
 * into a JSON object.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class KeyValuePair {
    private String key;

    private String value;

    private String label;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * A field left null is not written, since JSONObject.put with a null value removes the entry.
     * Any exception is logged, and the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{60015, 8, 29, 0, 26, 31, 48, 6, 11}), getKey());
            jsonObject.put(decrypt_string.decrypt(new int[]{802, 69, 80, 77, 87, 82, 125, 86, 67, 69}), getValue());
            jsonObject.put(decrypt_string.decrypt(new int[]{1332, 87, 85, 70, 80, 107, 64, 85, 83}), getLabel());
        } catch (Exception e) {
            LogUtils.logError(e.toString());
        }
        return jsonObject;
    }
}
