/*
 * Copies one JSON node's values into an AdItem, one key per field, with no checks. A missing key
 * falls back to optInt's 0 or optString's empty text, except for the index.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

final class AdInfoParser {
    static void parseSettings(AdItem item, JSONObject json) {
        item.maxCount = json.optInt(decrypt_string.decrypt(new int[]{42573, 46, 36, 41}));
        item.videoUrl = json.optString(decrypt_string.decrypt(new int[]{27206, 51, 41, 47, 34}));
        // This flag and the one below are true only when their value is exactly 1, so 0, 2 or a
        // missing key all give false.
        item.autoPlay = json.optInt(decrypt_string.decrypt(new int[]{8029, 51, 56, 56, 57, 2, 56, 48, 45, 41, 36, 2, 47, 56, 45, 50, 47, 41})) == 1;
        item.clickable = json.optInt(decrypt_string.decrypt(new int[]{45394, 59, 33, 13, 55, 63, 34, 38, 43})) == 1;
        // A missing key gives -1, not 0, so an absent index can be told apart from index 0.
        item.index = json.optInt(decrypt_string.decrypt(new int[]{14807, 165, 184, 163, 136, 190, 185, 179, 178, 175}), -1);
        item.duration = json.optInt(decrypt_string.decrypt(new int[]{41431, 163, 190, 186, 178, 187, 190, 177, 178}));
        item.title = json.optString(decrypt_string.decrypt(new int[]{65003, 157, 130, 143, 142, 132, 180, 134, 143, 222}));
        item.iconUrl = json.optString(decrypt_string.decrypt(new int[]{41972, 158, 155, 157, 154, 128, 171, 129, 155, 157, 144}));
        item.desc = json.optString(decrypt_string.decrypt(new int[]{61545, 3, 6, 0, 7, 29, 54, 5, 6, 10}));
    }
}
