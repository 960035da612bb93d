package com.bytedance.sdk.component.adexpress;

import org.json.JSONObject;

/**
 * The component templates that the host SDK hands to the express renderer, one JSON object per
 * node type; a node's style and layout are merged with its type's template.
 */
public class RequestManager {
    private static volatile JSONObject templates;

    public static void setTemplates(JSONObject componentTemplates) {
        templates = componentTemplates;
    }

    /** The template for a node type, or null when the host gave none. */
    public static JSONObject getTemplate(String type) {
        JSONObject all = templates;
        return all == null || type == null ? null : all.optJSONObject(type);
    }
}
