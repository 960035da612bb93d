/*
 * Parses small list entries (an id, a type and text content) from JSON objects. Entries can be
 * built one at a time or from a whole JSONArray through parseList.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListItem implements Serializable {
    private int id;
    private int type;
    private String content;

    public ListItem(JSONObject o) {
        // id and type fall back to 0 through the third argument.
        id = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                11142, 245, 229, 227, 232, 227, 210, 255, 246, 227
        }), o, 0);
        type = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                44209, 197, 208, 195, 214, 212, 197, 240, 195, 212, 208
        }), o, 0);
        content = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                17233, 51, 37, 63, 5, 52, 41, 37
        }), o);
    }

    /**
     * Returns null, not an empty list, when the array is null or has no elements, so callers must
     * check for null. Each element is parsed in its own try block, so an element that fails is
     * skipped; three elements with a failing middle one yield a list of two.
     */
    public static List<ListItem> parseList(JSONArray array) {
        List<ListItem> list = null;
        if (array != null && array.length() != 0) {
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    list.add(new ListItem(array.getJSONObject(i)));
                } catch (Throwable ignore) {
                }
            }
        }
        return list;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
