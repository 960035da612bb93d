package com.bytedance.sdk.component.adexpress.dynamic.layout;

import org.json.JSONObject;

/**
 * Picks the node tree to build: the template, with the fields that the template config overrides.
 */
class TemplateResolver {

    static JSONObject resolve(JSONObject template, JSONObject overrides) {
        if (template == null || overrides == null) {
            return template;
        }
        return TemplateUtils.mergeAll(template, overrides);
    }
}
