/*
 * Holds a keyed set of material entries, each with a type code, an address, a title and content
 * text. They are read from one nested object of settings JSON and written back by writeTo. The
 * constructor keeps only entries that pass MaterialItem.isValid, so lookups by key see valid
 * entries only. Static accessors find the map on an AdModel and return 0 or a fixed fallback
 * string when the model, the map or the key is missing.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialConfigMap {

    /**
     * Keyed by the property names of the nested object; HashMap gives no iteration order, so
     * writeTo may emit the keys in any order.
     */
    public Map<String, MaterialItem> materials = new HashMap<>();

    public MaterialConfigMap(JSONObject object) {
        try {
            // A null argument throws here and is caught below, leaving the map empty.
            JSONObject materialJson = object.optJSONObject(decrypt_string.decrypt(new int[]{21315, 48, 54, 33, 28, 32, 44, 45, 53, 38, 49, 55, 28, 47, 42, 45, 40}));

            if (materialJson != null) {
                Iterator<String> iterator = materialJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // A key whose value is not an object passes null here. The item constructor
                    // then catches the resulting exception and keeps its defaults (type 0, null
                    // address), so the entry fails isValid and is dropped.
                    MaterialItem materialItem = new MaterialItem(materialJson.optJSONObject(key));
                    // 只保留有效的条目
                    if (materialItem.isValid()) {
                        materials.put(key, materialItem);
                    }
                }
            }
        } catch (Exception ex) {
            // An exception part way through the loop keeps the entries already added and skips the
            // rest.
            ex.printStackTrace();
        }
    }

    public void writeTo(JSONObject object) {
        try {
            JSONObject materialJson = new JSONObject();
            for (Map.Entry<String, MaterialItem> entry : materials.entrySet()) {
                // toJson wraps a JSONException in a RuntimeException, which the catch below also
                // handles; in that case the nested object is never attached.
                materialJson.put(entry.getKey(), entry.getValue().toJson());
            }
            object.put(decrypt_string.decrypt(new int[]{28082, 193, 199, 208, 237, 209, 221, 220, 196, 215, 192, 198, 237, 222, 219, 220, 217}), materialJson);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static MaterialConfigMap getContainer(AdModel context) {
        if (context == null) return null;
        return context.getMaterialConfigMap();
    }

    public static boolean hasMaterial(AdModel context, String key) {
        MaterialConfigMap container = getContainer(context);
        if (container == null) return false;
        if (!container.materials.containsKey(key)) return false;
        // A type-3 entry is kept for its content even when its address is empty, so this returns
        // false for it. Example: type 3 with content set and an empty address gives false.
        String url = getMaterialUrl(context, key);
        return !TextUtils.isEmpty(url);
    }

    public static int getMaterialType(AdModel context, String key) {
        MaterialConfigMap container = getContainer(context);
        if (container == null) return 0;
        MaterialItem item = container.materials.get(key);
        if (item == null) return 0;
        // Returns 0 both for a missing entry and for an entry whose type code is 0.
        return item.type;
    }

    public static String getMaterialUrl(AdModel context, String key) {
        MaterialConfigMap container = getContainer(context);
        // The same fallback string is returned for a missing map and for a missing key; a present
        // entry returns its stored address, which may be empty.
        if (container == null) return decrypt_string.decrypt(new int[]{42458});
        MaterialItem item = container.materials.get(key);
        if (item == null) return decrypt_string.decrypt(new int[]{42458});
        return item.url;
    }

    public static String getMaterialTitle(AdModel context, String key) {
        MaterialConfigMap container = getContainer(context);
        // Follows the same pattern as getMaterialUrl with its own fallback string;
        // getMaterialContent does the same.
        if (container == null) return decrypt_string.decrypt(new int[]{2800});
        MaterialItem item = container.materials.get(key);
        if (item == null) return decrypt_string.decrypt(new int[]{2800});
        return item.title;
    }

    public static String getMaterialContent(AdModel context, String key) {
        MaterialConfigMap container = getContainer(context);
        if (container == null) return decrypt_string.decrypt(new int[]{55});
        MaterialItem item = container.materials.get(key);
        if (item == null) return decrypt_string.decrypt(new int[]{55});
        return item.content;
    }


    /**
     * One entry of the map; its fields are public so the outer class reads them directly.
     */
    private static class MaterialItem {
        public int type;
        public String url;
        public String title;
        public String content;

        public MaterialItem(JSONObject object) {
            try {
                // optInt gives 0 for a missing type, and optString gives an empty string rather
                // than null for a missing key.
                type = object.optInt(decrypt_string.decrypt(new int[]{25227, 255, 242, 251, 238}));
                url = object.optString(decrypt_string.decrypt(new int[]{46713, 12, 11, 21}));
                title = object.optString(decrypt_string.decrypt(new int[]{9022, 78, 87, 90}));
                content = object.optString(decrypt_string.decrypt(new int[]{12771, 134, 128, 140, 142, 188, 143, 138, 149, 134, 188, 147, 130, 145, 130, 142, 144}));
            } catch (Exception ex) {
                // Reached when the argument is null; every field then keeps its Java default.
                ex.printStackTrace();
            }
        }

        public JSONObject toJson() {
            JSONObject materialJson = new JSONObject();
            try {
                materialJson.put(decrypt_string.decrypt(new int[]{25280, 180, 185, 176, 165}), type);
                materialJson.put(decrypt_string.decrypt(new int[]{26742, 3, 4, 26}), url);
                materialJson.put(decrypt_string.decrypt(new int[]{3142, 54, 47, 34}), title);
                materialJson.put(decrypt_string.decrypt(new int[]{43713, 164, 162, 174, 172, 158, 173, 168, 183, 164, 158, 177, 160, 179, 160, 172, 178}), content);
            } catch (JSONException e) {
                // Turns the checked exception into an unchecked one so callers need no throws
                // clause.
                throw new RuntimeException(e);
            }
            return materialJson;
        }

        public boolean isValid() {
            // 类型 3 检查 content，其余检查 url
            if (3 == this.type) {
                // Example: type 3 with empty content is invalid even if an address is set; any
                // other type with an empty address is invalid whatever its content.
                return !TextUtils.isEmpty(this.content);
            }
            return !TextUtils.isEmpty(this.url);
        }
    }
}
