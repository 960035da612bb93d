/*
 * Turns a JSON array of objects into a list of TimedText items, each keeping one text value.
 * parseList walks the array and hands each JSONObject element to parse.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimedText {
    private String text;

    private TimedText() {
    }

    /**
     * A null node gives null, while a node without the text key gives an item with empty text.
     */
    public static TimedText parse(JSONObject json) {
        if (json != null) {
            TimedText ad = new TimedText();
            ad.setText(json.optString(decrypt_string.decrypt(new int[]{63705, 172, 171, 181})));
            ad.setTime(json.optLong(decrypt_string.decrypt(new int[]{47052, 190, 169, 188, 163, 190, 184, 184, 165, 161, 169})));
            return ad;
        }
        return null;
    }

    public static List<TimedText> parseList(JSONArray array) {
        List<TimedText> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Object obj = array.opt(i);
                // The instanceof check also turns away JSONObject.NULL slots, so parse never sees
                // them.
                if (obj instanceof JSONObject) {
                    TimedText item = parse((JSONObject) obj);
                    if (item != null) {
                        list.add(item);
                    }
                } else {
                    // Each element that is not an object is logged and dropped, and the loop goes
                    // on, so the list holds no nulls and is empty, not null, for a null array.
                    Logger2.log(decrypt_string.decrypt(new int[]{59058, 225, 222, 221, 198, 156, 194, 211, 192, 193, 215, 254, 219, 193, 198, 146, 215, 192, 192, 221, 192, 146, 147}));
                }
            }
        }
        return list;
    }

    public void setTime(long t) {
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }
}
