/*
 * Fills a LabelValue's label and value from two string keys of a JSON object; a missing key leaves
 * an empty string.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

final class LabelValueLoader {

    static void load(LabelValue labelValue, JSONObject jsonObject) {
        labelValue.label = jsonObject.optString(decrypt_string.decrypt(new int[]{45331, 112, 127, 122, 112, 120, 76, 102, 97, 127}));
        labelValue.value = jsonObject.optString(decrypt_string.decrypt(new int[]{57790, 215, 208, 200, 209, 213, 219, 225, 203, 204, 210}));
    }
}
