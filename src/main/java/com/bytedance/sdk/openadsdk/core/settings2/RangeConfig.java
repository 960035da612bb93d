/*
 * Keeps two lists of inclusive integer ranges, a mode switch and two tuning numbers in static
 * fields shared by every caller of the class. These are filled by parse from one nested settings
 * object. Each instance separately carries a single count read from its own JSON. isInRange tests
 * a value against either the normal or the special ranges. Until parse has run with the nested
 * object present, the static numbers are 0 and both lists are empty, so isInRange returns false.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RangeConfig {

    private int count;

    /**
     * Static, so each parse call overwrites the values seen by every caller.
     */
    private static int mode;
    private static int limit;
    private static int threshold;

    /**
     * Each element is a two-int array {low, high}, with both ends inclusive.
     */
    private static final ArrayList<int[]> normalRanges = new ArrayList<>();
    private static final ArrayList<int[]> specialRanges = new ArrayList<>();

    public static void parse(JSONObject object) {

        // When this nested object is missing, parse changes nothing and earlier values stay in
        // place.
        JSONObject materialJson = object.optJSONObject(decrypt_string.decrypt(new int[]{40700, 157, 140, 140, 163, 159, 147, 145, 145, 147, 146, 163, 159, 147, 146, 154, 149, 155}));

        if (materialJson != null) {
            try {
                mode = materialJson.optInt(decrypt_string.decrypt(new int[]{27005, 20, 19, 14, 24, 15, 9, 34, 28, 25, 34, 30, 18, 19, 9, 15, 18, 17}));
                // Defaults are 2 for threshold and 5 for limit when their keys are absent, but 0
                // for mode, which isModeOn reads as off.
                threshold = materialJson.optInt(decrypt_string.decrypt(new int[]{12079, 70, 65, 92, 74, 93, 91, 112, 78, 75, 112, 93, 74, 94, 112, 65, 90, 66}), 2);
                limit = materialJson.optInt(decrypt_string.decrypt(new int[]{13368, 81, 86, 75, 93, 74, 76, 103, 89, 92, 103, 76, 87, 89, 75, 76, 103, 85, 89, 64, 103, 76, 81, 85, 93}), 5);

                // 区间数组为空时使用默认区间
                JSONArray noteRanges = materialJson.optJSONArray(decrypt_string.decrypt(new int[]{54066, 91, 92, 65, 87, 64, 70, 109, 83, 86, 109, 66, 70, 109, 65, 90, 93, 69, 109, 70, 91, 95, 87}));
                if (noteRanges != null && noteRanges.length() > 0) {
                    // Cleared only after a non-empty array is confirmed, so the entries from an
                    // earlier parse are replaced, never merged.
                    normalRanges.clear();
                    for (int i = 0; i < noteRanges.length(); i++) {
                        JSONArray range = noteRanges.optJSONArray(i);
                        // Entries that are not two-element arrays are skipped; if every entry is
                        // skipped, the list ends empty and every count fails the check.
                        if (range != null && range.length() == 2) {
                            int[] intRange = new int[2];
                            // optInt yields 0 for a non-numeric bound, and the pair is stored as
                            // given, so a pair whose low bound exceeds its high bound matches
                            // nothing.
                            intRange[0] = range.optInt(0);
                            intRange[1] = range.optInt(1);
                            normalRanges.add(intRange);
                        }
                    }
                } else {
                    normalRanges.clear();
                    // Default normal range: counts 0 through 15 match, and 16 does not.
                    normalRanges.add(new int[]{0, 15});
                }

                JSONArray luxuryRanges = materialJson.optJSONArray(decrypt_string.decrypt(new int[]{12213, 220, 219, 198, 208, 199, 193, 234, 212, 209, 234, 195, 209, 234, 198, 221, 218, 194, 234, 193, 220, 216, 208}));
                if (luxuryRanges != null && luxuryRanges.length() > 0) {
                    specialRanges.clear();
                    for (int i = 0; i < luxuryRanges.length(); i++) {
                        JSONArray range = luxuryRanges.optJSONArray(i);
                        if (range != null && range.length() == 2) {
                            int[] intRange = new int[2];
                            intRange[0] = range.optInt(0);
                            intRange[1] = range.optInt(1);
                            specialRanges.add(intRange);
                        }
                    }
                } else {
                    specialRanges.clear();
                    // Default special ranges: 2 and 35 match, and 10 does not.
                    specialRanges.add(new int[]{0, 3});
                    specialRanges.add(new int[]{30, 40});
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isModeOn() {
        return mode == 1;
    }

    public static int getThreshold() {
        return threshold;
    }

    public static int getLimit() {
        return limit;
    }

    /**
     * 判断 count 是否落在任一闭区间内
     */
    public static boolean isInRange(boolean isLuxury, int count) {
        if (isLuxury) {
            for (int[] range : specialRanges) {
                // Both bounds count: with range {30, 40}, both 30 and 40 return true. The first
                // matching range ends the search.
                if (count >= range[0] && count <= range[1]) {
                    return true;
                }
            }
        } else {
            for (int[] range : normalRanges) {
                if (count >= range[0] && count <= range[1]) {
                    return true;
                }
            }
        }
        return false;
    }

    public RangeConfig(JSONObject object) {
        // Instance value, separate from the static fields; 0 when the key is missing.
        count = object.optInt(decrypt_string.decrypt(new int[]{21809, 88, 66, 110, 88, 95, 66, 84, 67, 69, 110, 80, 85}), 0);
    }

    public void writeTo(JSONObject object) {
        try {
            // A failed put is ignored, leaving the key unwritten.
            object.put(decrypt_string.decrypt(new int[]{45063, 110, 116, 88, 110, 105, 116, 98, 117, 115, 88, 102, 99}), count);
        } catch (JSONException ignored) {
        }
    }

    private static RangeConfig getConfig(AdModel context) {
        if (context == null) return null;
        return context.getRangeConfig();
    }

    public static int getCount(AdModel context) {
        RangeConfig config = getConfig(context);
        if (config == null) return 0;
        // Returns 0 when the model or its RangeConfig is missing, which cannot be told apart from
        // a stored 0.
        return config.count;
    }
}
