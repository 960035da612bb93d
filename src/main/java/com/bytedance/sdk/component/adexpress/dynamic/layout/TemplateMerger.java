package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.template.DynamicTemplate.TemplateItem;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板合并器，合并模板数据和运行时数据
 */
public class TemplateMerger {

    /**
     * 查找并合并模板数据
     * @param templateItems 模板项列表
     * @param priority 优先级
     * @param runtimeData 运行时数据
     * @return 合并后的 JSON
     */
    public JSONObject findAndMerge(List<TemplateItem> templateItems, int priority, JSONObject runtimeData) {
        JSONObject merged;
        // A null or empty list gives null.
        if (templateItems == null || templateItems.size() <= 0) {
            return null;
        }
        TemplateItem templateItem = null;
        Iterator<TemplateItem> iterator = templateItems.iterator();
        // The first item whose priority equals the argument wins. Null entries are skipped, and
        // later matches are ignored.
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            TemplateItem item = iterator.next();
            if (item != null && item.priority == priority) {
                templateItem = item;
                break;
            }
        }
        // Null comes back when no item matches, the match carries no data or lacks a sub-object.
        if (templateItem == null || templateItem.data == null || (merged = mergeJson(templateItem.data, runtimeData)) == null) {
            return null;
        }
        return merged;
    }

    /**
     * 将模板中的字段合并为新对象，再并入运行时数据中的对应字段
     */
    private static JSONObject mergeJson(JSONObject source, JSONObject runtimeData) {
        String excludedKey = decrypt_string.decrypt(new int[]{48340, 183, 161, 167, 160, 187, 185, 151, 187, 185, 164, 187, 186, 177, 186, 160, 144, 177, 178, 181, 161, 184, 160, 130, 181, 184, 161, 177, 167});
        String mergedKey = decrypt_string.decrypt(new int[]{44412, 10, 29, 16, 9, 25, 15});
        JSONObject result = new JSONObject();
        // Both sub-objects must be present; a missing one gives null.
        if (source.optJSONObject(excludedKey) == null || source.optJSONObject(mergedKey) == null) {
            return null;
        }
        try {
            // The base object is a copy, so merges leave the cached template as it was.
            JSONObject baseObject = new JSONObject(source.optJSONObject(excludedKey).toString());
            JSONObject overrideObject = source.optJSONObject(mergedKey);
            Iterator<String> keyIterator = overrideObject.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // Override entries replace same-named keys in the copied base object.
                baseObject.put(key, overrideObject.opt(key));
            }
            Iterator<String> sourceKeys = source.keys();
            while (sourceKeys.hasNext()) {
                String key = sourceKeys.next();
                // The base key is left out of the result. The merged key takes the combined base
                // object, and every other key is copied as is.
                if (!TextUtils.equals(key, excludedKey)) {
                    if (TextUtils.equals(key, mergedKey)) {
                        result.put(key, baseObject);
                    } else {
                        result.put(key, source.opt(key));
                    }
                }
            }
            // This fixed field is always written, replacing any same-named value copied from the
            // source.
            result.put(decrypt_string.decrypt(new int[]{41473, 117, 120, 113, 100}), decrypt_string.decrypt(new int[]{58430, 72, 91, 77, 77, 91, 82}));
            JSONObject runtimeObject = runtimeData.optJSONObject(mergedKey);
            JSONObject resultObject = result.optJSONObject(mergedKey);
            // With no runtime object, or a merged key that is not an object, the result is
            // returned without runtime values.
            if (runtimeObject == null || resultObject == null) {
                return result;
            }
            Iterator<String> runtimeKeys = runtimeObject.keys();
            while (runtimeKeys.hasNext()) {
                String key = runtimeKeys.next();
                String skippedKey = decrypt_string.decrypt(new int[]{49060, 199, 200, 205, 199, 207, 229, 214, 193, 197});
                try {
                    // Runtime values win over template values for every key except the one skipped
                    // key. resultObject is the copied base object, so the source stays as it was.
                    if (!skippedKey.equals(key)) {
                        resultObject.put(key, runtimeObject.opt(key));
                    }
                } catch (JSONException ignored) {
                    // A failed put returns whatever has been merged so far.
                    return result;
                }
            }
            return result;
        } catch (JSONException ignored) {
            return result;
        }
    }
}
