package com.bytedance.sdk.component.panglearmor.apkinfo;

import java.util.List;

import org.json.JSONArray;

/**
 * Lists as JSON arrays.
 */
final class JsonLists {
    static JSONArray toJson(List<String> list) {
        JSONArray array = new JSONArray();
        for (String item : list) {
            array.put(item);
        }
        return array;
    }
}
