/*
 * Reads a count and a text from one JSON object. count is a boxed Integer filled from an int read
 * with 0 as the third argument. enabled is a public field that the constructor leaves at false.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class CountItem implements Serializable {
    private Integer count;
    public boolean enabled;
    private String text;

    public CountItem(JSONObject jsonObject) {
        this.count = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{669, 238, 254, 239, 248, 248, 243, 210, 239, 244, 248, 243, 233, 252, 233, 244, 242, 243}), jsonObject, 0);
        this.text = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{16715, 34, 37, 63, 46, 57, 42, 40, 63, 30, 57, 39}), jsonObject);
    }

    public String getText() {
        return this.text;
    }

    public Integer getCount() {
        return this.count;
    }
}
