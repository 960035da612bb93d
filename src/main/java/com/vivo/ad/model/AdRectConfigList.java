/*
 * Builds a list of rectangles from a JSON array whose items are four-number arrays. Each inner
 * array is read in left, top, right, bottom order into a new AdSizeConfig. A parse error ends the
 * loop and is logged, but rectangles added before it are kept. The list is therefore never null,
 * though it may be partial or empty.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRectConfigList implements Serializable {
    private List<AdSizeConfig> rects = new ArrayList();

    public AdRectConfigList(JSONObject jSONObject) {
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{55233, 181, 184, 177, 164}), jSONObject);
        String key = decrypt_string.decrypt(new int[]{20601, 11, 28, 26, 13});
        try {
            JSONArray jsonArray = JsonParserUtil.getJSONArray(key, jSONObject);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // org.json's getJSONArray throws if an item is not an array, and that
                    // exception ends the loop through the catch below.
                    JSONArray jSONArray2 = jsonArray.getJSONArray(i);
                    // Inner arrays of any length other than 4 are skipped without error, e.g. [0,
                    // 0, 10] adds nothing.
                    if (jSONArray2 != null && jSONArray2.length() == 4) {
                        AdSizeConfig rectConfig = new AdSizeConfig();
                        // The int values are widened to float by the setters.
                        rectConfig.setLeft(jSONArray2.getInt(0));
                        rectConfig.setTop(jSONArray2.getInt(1));
                        rectConfig.setRight(jSONArray2.getInt(2));
                        rectConfig.setBottom(jSONArray2.getInt(3));
                        this.rects.add(rectConfig);
                    }
                }
            }
        } catch (Throwable th) {
            String decrypt = decrypt_string.decrypt(new int[]{5906, 98, 115, 96, 97, 119, 50, 119, 96, 96, 125, 96, 40, 50});
            VOpenLog.e(decrypt_string.decrypt(new int[]{54720, 133, 163, 175, 174, 131, 172, 169, 163, 171, 131, 175, 174, 166, 169, 167}), decrypt + th.getMessage());
        }
    }

    public List<AdSizeConfig> getRects() {
        // Returns the live list rather than a copy, so changes made by a caller show up here.
        return this.rects;
    }
}
