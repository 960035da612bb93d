/*
 * Reads three int settings from one JSON object. visible and clickable count as true only when
 * exactly 1, so 0, 2 or -1 all read as false, while mode is returned as the raw int.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ShowConfig implements Serializable {
    private int clickable;
    private int mode;
    private int visible;

    public ShowConfig(JSONObject obj) {
        this.visible = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{55501, 174, 162, 163, 185, 191, 162, 161, 143, 185, 163}), obj, 0);
        // mode passes 1 as its third argument, where the other two pass 0.
        this.mode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{25833, 139, 157, 135, 170, 134, 156, 135, 157}), obj, 1);
        this.clickable = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{42228, 151, 155, 154, 128, 134, 155, 152, 181, 144, 176, 145, 128, 149, 157, 152, 177, 152, 145, 153, 145, 154, 128, 135}), obj, 0);
    }

    public int getMode() {
        return this.mode;
    }

    public boolean isClickable() {
        return this.clickable == 1;
    }

    public boolean isVisible() {
        return this.visible == 1;
    }
}
