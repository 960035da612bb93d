/*
 * Pairs a link's display text with its URL, both read from one JSONObject in the constructor.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class LinkInfo implements Serializable {
    /**
     * Public and non-final, so callers can read or replace these fields directly after
     * construction.
     */
    public String url;
    public String text;

    public LinkInfo(JSONObject jsonObject) {
        text = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                3133, 82, 79, 84, 90, 84, 83, 116, 89
        }), jsonObject);
        url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                41846, 6, 23, 2, 30
        }), jsonObject);
    }
}
