/*
 * Holds four strings (key, value, label and hint) parsed once in the constructor from one
 * JSONObject. The getters only return them, and no shown code changes them after construction.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Reads all four strings through JsonParserUtil.
 * Missing keys therefore follow that class's behaviour.
 */
public class KeyValueInfo implements Serializable {
    private String key;
    private String value;
    private String label;
    private String hint;

    /**
     * Each read is independent, so a missing key affects only its own field and the other three
     * are still filled.
     */
    public KeyValueInfo(JSONObject jsonObject) {
        key = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                12197, 204, 193
        }), jsonObject);
        value = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                40914, 188, 179, 191, 183
        }), jsonObject);
        label=JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                49195,79, 78, 88, 72
        }), jsonObject);
        hint=JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                51865,240, 250, 246, 247
        }), jsonObject);
    }

    public String getLabel() {
        return label;
    }


    public String getHint() {
        return hint;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
