/*
 * Pairs a text with an int type read from one JSON object. Unlike the other models here, it does
 * not implement Serializable.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class TextItem {
    private String text;
    private int type;

    public TextItem(JSONObject jsonObject) {
        this.type = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{18346, 217, 197, 223, 216, 201, 207, 254, 211, 218, 207}), jsonObject);
        this.text = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{49363, 191, 188, 178, 183, 131, 178, 161, 178, 190}), jsonObject);
    }

    public String getText() {
        return this.text;
    }

    public int getType() {
        return this.type;
    }
}
