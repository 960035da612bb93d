/*
 * Reads a URL string and a JSON-array text of strings from a map, keeping the initial values for
 * anything that cannot be read. A failure on the URL lookup, such as a null map or a non-String
 * value, is printed and ends the constructor. The item list is then skipped and stays empty.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class UrlListConfig {

    /**
     * This initial value survives only when the URL lookup throws. An absent key makes url null
     * instead.
     */
    private String url = decrypt_string.decrypt(new int[]{40436});
    private List<String> items = new ArrayList<>();

    public UrlListConfig(Map<String, Object> config) {
        try {
            String urlKey = decrypt_string.decrypt(new int[]{23352,89,77,76,87,103,76,93,75,76,103,72,89,74,89,85});
            // Map.get returns null for a missing key, which casts without error, so getUrl can
            // return null.
            url = (String) config.get(urlKey);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            String itemsKey = decrypt_string.decrypt(new int[]{39249,48,36,37,62,14,37,52,34,37,14,57,62,34,37,34});
            String itemsStr = (String) config.get(itemsKey);
            // Missing or empty item text leaves the initial empty list.
            if (TextUtils.isEmpty(itemsStr)) {
                return;
            }
            JSONArray array = new JSONArray(itemsStr);
            // The new list is created only after the array parses, so malformed text leaves the
            // initial empty list in place.
            items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                items.add(array.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the internal list itself, so changes made by a caller affect this object.
     */
    public List<String> getItems() {
        return items;
    }

}
