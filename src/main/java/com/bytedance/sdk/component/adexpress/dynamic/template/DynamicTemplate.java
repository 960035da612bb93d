/*
 * Builds a DynamicTemplate from a JSON object. One string field holds a JSON array; each object in
 * that array becomes a TemplateItem with an int priority and a JSON object parsed from a nested
 * string. Three other string fields then fill the template's id, cache key and type.
 */
package com.bytedance.sdk.component.adexpress.dynamic.template;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicTemplate {

    public String templateId;
    public String cacheKey;
    public String templateType;
    public List<TemplateItem> items;

    /**
     * Returns null only when data is null. If a parse error occurs partway, the items read before
     * it are kept, and the three string fields are still filled in.
     */
    public static DynamicTemplate parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        DynamicTemplate template = new DynamicTemplate();
        String data2 = data.optString(decrypt_string.decrypt(new int[]{18259, 48, 38, 32, 39, 60, 62, 12, 48, 60, 62, 35, 60, 61, 54, 61, 39, 32}));

        List<TemplateItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data2);
            for (int i = 0; i < array.length(); i++) {
                // Array entries that are not JSON objects come back as null from optJSONObject and
                // are skipped.
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    TemplateItem item = new TemplateItem();
                    item.priority = obj.optInt(decrypt_string.decrypt(new int[]{8843, 226, 239}));
                    String d = obj.optString(decrypt_string.decrypt(new int[]{38919, 100, 104, 106, 119, 104, 105, 98, 105, 115, 75, 102, 126, 104, 114, 115}));
                    // If the nested key is missing, optString yields an empty string, which
                    // JSONObject rejects. The JSONException that follows ends the whole loop, so
                    // every later entry is dropped too.
                    item.data = new JSONObject(d);
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        template.items = items;
        template.templateId = data.optString(decrypt_string.decrypt(new int[]{17404, 152, 149, 154, 154, 163, 152, 157, 136, 157}));
        template.cacheKey = data.optString(decrypt_string.decrypt(new int[]{61907, 160, 167, 170, 191, 182, 140, 183, 186, 181, 181}));
        template.templateType = data.optString(decrypt_string.decrypt(new int[]{3392, 52, 33, 39, 31, 36, 41, 38, 38}));
        return template;
    }

    public static class TemplateItem {
        public int priority;
        public JSONObject data;
    }
}
