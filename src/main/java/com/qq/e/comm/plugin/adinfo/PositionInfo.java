/*
 * Parses position entries from JSON into a name, a list of integer ids and a parallel list of
 * string values. lookupValue picks the value at the index where an id is found. parseList builds a
 * list from a JSON array, skipping non-object entries, and always returns a list, possibly an
 * empty one.
 */
package com.qq.e.comm.plugin.adinfo;

import android.graphics.Point;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PositionInfo {
    private String name;
    private List<Integer> ids;
    private List<String> values;

    /**
     * Returns null only for null input; missing keys leave an empty-string name and whatever the
     * list parsers return for a null array.
     */
    public static PositionInfo parse(JSONObject data) {
        if (data == null) {
            return null;
        }

        PositionInfo info = new PositionInfo();
        info.setName(data.optString(decrypt_string.decrypt(new int[]{25843,151,146,135,150})));

        JSONArray pos = data.optJSONArray(decrypt_string.decrypt(new int[]{41258,67,68,78,79,82}));
        List<Integer> ids = JsonLists.parseIntegers(pos);
        info.setIds(ids);


        JSONArray posArr = data.optJSONArray(decrypt_string.decrypt(new int[]{7470,75,72,72,75,77,90,71,88,75,90,71,67,75}));
        List<Point> pointList = new ArrayList<>();
        if (posArr != null && posArr.length() > 0) {
            for (int i = 0; i < posArr.length(); i++) {
                JSONObject obj = posArr.optJSONObject(i);
                if (obj != null) {
                    Point point = new Point();
                    point.x = obj.optInt(decrypt_string.decrypt(new int[]{24837,118,113,100,119,113}));
                    point.y = obj.optInt(decrypt_string.decrypt(new int[]{56440,29,22,28}));
                    pointList.add(point);
                }
            }
        }
        info.setPoints(pointList);

        JSONArray values = data.optJSONArray(decrypt_string.decrypt(new int[]{28518,21,3,20,16,3,20,57,2,7,18,7}));
        List<String> valueList = JsonLists.parseStrings(values);
        info.setValues(valueList);

        return info;
    }

    /**
     * Entries that are not JSON objects are logged and skipped, so the result can be shorter than
     * the array; a null array gives an empty list.
     */
    public static List<PositionInfo> parseList(JSONArray array) {
        List<PositionInfo> positionList = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Object object = array.opt(i);
                if (object instanceof JSONObject) {
                    PositionInfo positionInfo = PositionInfo.parse((JSONObject) object);
                    if (positionInfo != null) {
                        positionList.add(positionInfo);
                    }
                } else {
                    Logger2.log(decrypt_string.decrypt(new int[]{58957,30,33,34,57,99,61,44,63,62,40,1,36,62,57,109,40,63,63,34,63,109,108}));
                }
            }
        }
        return positionList;
    }

    public String getName() {
        return name;
    }

    /**
     * ids and values are parallel lists: the position of type in ids selects the value at the same
     * position. If type is absent, either list is null, or the index is past the end of values,
     * the first value is returned instead, and null when values is null or empty. Example: with
     * ids [3,5] and values ["a","b"], type 5 gives "b" and type 7 gives "a"; with values ["a"],
     * type 5 gives "a".
     */
    public String lookupValue(Integer type) {
        List<Integer> ids = getIds();
        List<String> values = getValues();
        String valueResult = null;
        int idsIndex = 0;
        if (ids != null && values != null && (idsIndex = ids.indexOf(type)) >= 0 && idsIndex < values.size()) {
            valueResult = values.get(idsIndex);
        } else if (values != null && values.size() > 0) {
            idsIndex = 0;
            valueResult = values.get(idsIndex);
        }
        return valueResult;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(List<Point> points) {
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

}
