/*
 * Reads a result code and a message from a JSON object and exposes both read-only.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ResultInfo implements Serializable {
    private int code;
    private String message;

    public ResultInfo(JSONObject jSONObject) {
        // The code defaults to -1, so a missing code key can be told apart from a real 0.
        this.code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{51383, 213, 195, 217, 246, 217, 222, 218}), jSONObject, -1);
        this.message = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{32352, 2, 20, 14, 35, 15, 12, 15, 18}), jSONObject);
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
