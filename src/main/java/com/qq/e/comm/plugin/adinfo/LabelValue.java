/*
 * A label and value pair read from JSON, plus a parser that turns a JSON array of such objects
 * into a list.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LabelValue {

    String label;
    String value;

    public LabelValue(JSONObject jsonObject) {
        LabelValueLoader.load(this, jsonObject);
    }

    /**
     * Returns null, not an empty list, when the array is missing or empty. Elements that are not
     * objects are skipped, so the list can be shorter than the array.
     */
    public static List<LabelValue> parseList(JSONObject jsonObject) {
        JSONArray labelsArray = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{36816, 189, 177, 164, 181, 162, 185, 177, 188, 163}));
        if (labelsArray != null) {
            int labelsLength = labelsArray.length();
            if (labelsLength > 0) {
                List<LabelValue> labelList = new ArrayList<>(labelsLength);
                for (int i = 0; i < labelsLength; i++) {
                    JSONObject remoteJsonObject = labelsArray.optJSONObject(i);
                    // NULL.equals is true for a plain null, which is what optJSONObject returns
                    // for an element that is not an object.
                    if (JSONObject.NULL.equals(remoteJsonObject)) {
                        continue;
                    }
                    labelList.add(new LabelValue(remoteJsonObject));
                }
                return labelList;
            }
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
