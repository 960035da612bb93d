package com.vivo.adloadsdk.manager.entity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of texts as JSON array text, for a text column; empty or bad text is an empty list.
 */
public class SourceListConverter {

    public List<String> parse(String json) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public String toJson(List<String> list) {
        return list == null ? null : new JSONArray(list).toString();
    }
}
