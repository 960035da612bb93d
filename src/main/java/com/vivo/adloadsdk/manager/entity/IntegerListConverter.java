package com.vivo.adloadsdk.manager.entity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of numbers as JSON array text, for a text column; empty or bad text is an empty list.
 */
public class IntegerListConverter {

    public List<Integer> parse(String json) {
        List<Integer> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getInt(i));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public String toJson(List<Integer> list) {
        return list == null ? null : new JSONArray(list).toString();
    }
}
