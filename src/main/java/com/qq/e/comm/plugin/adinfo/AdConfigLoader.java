/*
 * Copies every AdConfig setting out of a JSON object with the opt getters, so a missing or
 * mistyped key falls back to a default instead of throwing. AdConfig's constructor calls it before
 * setting its own disabled flag.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Loads the fields of an {@link AdConfig} from JSON.
 * Package-private companion of {@link AdConfig}.
 */
final class AdConfigLoader {

    /**
     * Writes the package-private fields directly. The defaults use -1 as not set for the close
     * delay, skip time, maximum duration, ratio and type, and use 0 for size, style and count.
     */
    static void load(AdConfig adConfig, JSONObject jsonObject) {
        adConfig.width = jsonObject.optInt(decrypt_string.decrypt(new int[]{47593, 140, 135, 141, 182, 138, 136, 155, 141, 182, 138, 134, 156, 135, 157, 141, 134, 158, 135}), 0);
        adConfig.height = jsonObject.optInt(decrypt_string.decrypt(new int[]{57114, 127, 116, 126, 69, 121, 123, 104, 126, 69, 110, 99, 106, 127}), 0);
        adConfig.closeDelay = jsonObject.optInt(decrypt_string.decrypt(new int[]{20406, 223, 219, 215, 209, 211, 233, 197, 218, 223, 210, 211, 233, 194, 223, 219, 211}), -1);
        adConfig.skipTime = jsonObject.optInt(decrypt_string.decrypt(new int[]{60326, 203, 207, 207, 210, 249, 194, 207, 213, 203, 207, 213, 213, 249, 210, 207, 203, 195}), -1);
        adConfig.maxDuration = jsonObject.optInt(decrypt_string.decrypt(new int[]{35892, 81, 90, 80, 107, 87, 85, 70, 80, 107, 71, 92, 91, 67, 64, 93, 89, 81}), -1);
        // Flags arrive as integers and only exactly 1 turns one on, so 0, 2 or a missing key all
        // give false; showCloseButton, muted and loop follow the same rule.
        adConfig.autoPlay = jsonObject.optInt(decrypt_string.decrypt(new int[]{7993, 77, 73, 85, 102, 80, 87, 79, 88, 85, 80, 93}), 0) == 1;
        adConfig.ratio = jsonObject.optDouble(decrypt_string.decrypt(new int[]{37678, 74, 71, 67, 113, 79, 67, 65, 91, 64, 90}), -1.0);

        adConfig.style = jsonObject.optInt(decrypt_string.decrypt(new int[]{25789, 216, 220, 222}), 0);
        adConfig.showCloseButton = jsonObject.optInt(decrypt_string.decrypt(new int[]{30673, 191, 190, 167, 180, 189, 142, 163, 180, 176, 181, 184, 191, 182}), 0) == 1;
        adConfig.muted = jsonObject.optInt(decrypt_string.decrypt(new int[]{54515, 151, 128, 159, 172, 159, 146, 157, 151, 154, 157, 148, 172, 131, 146, 148, 150}), 0) == 1;
        adConfig.count = jsonObject.optInt(decrypt_string.decrypt(new int[]{36088, 157, 140}), 0);
        adConfig.loop = jsonObject.optInt(decrypt_string.decrypt(new int[]{46389, 88, 64, 89, 65, 92, 106, 71, 80, 66, 84, 71, 81}), 0) == 1;
        adConfig.type = jsonObject.optInt(decrypt_string.decrypt(new int[]{23024, 148, 156, 147, 132, 149}), -1);
        // images stays null when the key is missing or not an array, whereas title and desc become
        // empty strings.
        adConfig.images = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{23300, 101, 119}));
        adConfig.title = jsonObject.optString(decrypt_string.decrypt(new int[]{5829, 177, 166}));
        adConfig.desc = jsonObject.optString(decrypt_string.decrypt(new int[]{13735, 193, 197}));
        // order defaults to 1, the one setting whose missing value is positive.
        adConfig.order = jsonObject.optInt(decrypt_string.decrypt(new int[]{17760, 18, 16, 20}), 1);
    }
}
