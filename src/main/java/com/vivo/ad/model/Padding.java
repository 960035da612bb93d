/*
 * Holds four integer values read from one JSONObject, each with its own fallback: 0 for x and y,
 * and 5 for width and height.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Padding implements Serializable {
    private int x;
    private int y;
    private int width;
    private int height;

    public Padding(JSONObject jsonObject) {
        x = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                13394, 39, 33, 55, 54, 6, 59, 63, 55, 33
        }), jsonObject, 0);
        y = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                9137, 210, 222, 223, 215, 216, 214, 229, 216, 220, 212, 194
        }), jsonObject, 0);
        // width and height fall back to 5 rather than 0, so a missing key still yields 5.
        width = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                2399, 47, 48, 47, 10, 47, 30, 47, 47, 58, 62, 51, 11, 54, 50, 58
        }), jsonObject, 5);
        height = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                43345, 62, 33, 52, 63, 18, 62, 36, 63, 37, 53, 62, 38, 63, 5, 56, 60, 52
        }), jsonObject, 5);
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }
}
