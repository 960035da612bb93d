/*
 * Keeps four tracking strings: tag, label, name and extra. The constructor sets them, update
 * replaces all four together, and toString renders them as a small JSON object.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.common.decrypt_string;

import org.json.JSONObject;

public class TrackingInfo {
    private String name;
    private String label;
    private String tag;
    private String extra;

    public TrackingInfo(String tag, String label, String name, String extra) {
        this.name = name;
        this.label = label;
        this.tag = tag;
        this.extra = extra;
    }

    public void update(String tag, String label, String name, String extra) {
        // All four fields are overwritten, so passing null for one clears it.
        this.name = name;
        this.label = label;
        this.tag = tag;
        this.extra = extra;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        JSONObject jo = new JSONObject();
        try {
            // A null value leaves its key out rather than failing. If a put throws, the chain
            // stops there and the exception is swallowed, so toString still returns the text of
            // whatever was added.
            jo.put(decrypt_string.decrypt(new int[]{46144, 52, 43}), name).put(decrypt_string.decrypt(new int[]{12831, 105, 123}), tag).put(decrypt_string.decrypt(new int[]{52656, 211, 194}), extra).put(decrypt_string.decrypt(new int[]{56103, 66, 85, 85}), label);
        } catch (Exception e) {
            //ignored
        }
        return jo.toString();
    }
}
