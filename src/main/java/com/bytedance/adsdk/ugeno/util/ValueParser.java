/*
 * Turns color strings and linear-gradient descriptions into Android color ints and gradient data.
 * parseColorWithDefault accepts short and long hex forms, one keyword and a four-part functional
 * form. parseGradient splits a gradient string into an angle, which parseOrientation turns into a
 * GradientDrawable orientation, and color stops, each parsed through parseColor.
 */
package com.bytedance.adsdk.ugeno.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.common.decrypt_string;

/**
 * 解析颜色值和渐变色
 */
public class ValueParser {

    /**
     * Uses black as the fallback for null or empty input.
     */
    public static int parseColor(String colorStr) {
        return parseColorWithDefault(colorStr, Color.BLACK);
    }

    public static int parseColorWithDefault(String colorStr, int defaultColor) {
        if (TextUtils.isEmpty(colorStr)) {
            return defaultColor;
        }
        if (colorStr.equals(decrypt_string.decrypt(new int[]{60431,123,125,110,97,124,127,110,125,106,97,123}))) {
            return Color.TRANSPARENT;
        }
        // Short hex form: each of the three digits is doubled after a decoded prefix, so digits a,
        // b, c become prefix + aabbcc before Color.parseColor, which throws on invalid digits;
        // that exception is not caught here.
        if (colorStr.charAt(0) == '#' && colorStr.length() == 4) {
            StringBuilder colorBuilder = new StringBuilder(decrypt_string.decrypt(new int[]{26646,53}));
            char[] colorArray = colorStr.toCharArray();
            for (int i = 1; i < colorArray.length; i++) {
                colorBuilder.append(colorArray[i]);
                colorBuilder.append(colorArray[i]);
            }
            return Color.parseColor(colorBuilder.toString());
        } else if (colorStr.charAt(0) == '#' && colorStr.length() == 7) {
            return Color.parseColor(colorStr);
        } else if (colorStr.charAt(0) == '#' && colorStr.length() == 9) {
            return Color.parseColor(colorStr);
        } else if (colorStr.startsWith(decrypt_string.decrypt(new int[]{41182,172,185,188,191}))) {
            int s1 = colorStr.indexOf(decrypt_string.decrypt(new int[]{24640,104}));
            int s2 = colorStr.indexOf(decrypt_string.decrypt(new int[]{55489,232}));
            String[] values = colorStr.substring(s1 + 1, s2).split(decrypt_string.decrypt(new int[]{52425,229}));
            if (values != null && values.length == 4) {
                float r = Float.parseFloat(values[0]);
                float g = Float.parseFloat(values[1]);
                float b = Float.parseFloat(values[2]);
                // Alpha is scaled from 0–1 to 0–255 and rounded by adding 0.5: 0.5 gives 127.5 +
                // 0.5 = 128, so "255, 0, 0, 0.5" packs to 0x80FF0000.
                float alpha = Float.parseFloat(values[3]) * 255.0f;
                return ((int) (alpha + 0.5f)) << 24 | (int) r << 16 | (int) g << 8 | (int) b;
            } else {
                return defaultColor;
            }
        } else {
            // Any unrecognised form yields black, not defaultColor.
            return Color.BLACK;
        }
    }

    /**
     * The stop count is the number of '%' characters. Each loop pass takes the text up to the next
     * stop terminator, separates the color from the percentage, stores the percentage divided by
     * 100 (50 becomes 0.5), and then skips the terminator and the next character. If the loop
     * breaks early, the slots it did not reach keep color 0 and position 0f.
     */
    public static GradientInfo parseGradient(String linearGradient) {
        if (TextUtils.isEmpty(linearGradient)) {
            return null;
        }
        int index = linearGradient.indexOf(decrypt_string.decrypt(new int[]{12196,140})) + 1;
        String ret = linearGradient.substring(index, linearGradient.lastIndexOf(decrypt_string.decrypt(new int[]{57789,148})));
        if (TextUtils.isEmpty(ret)) {
            return null;
        }
        int countColor = countChar(ret, '%');
        // The text before the first separator is the direction, for example an angle, handed to
        // parseOrientation.
        index = ret.indexOf(decrypt_string.decrypt(new int[]{17800,164}));
        String direction = ret.substring(0, index);
        GradientInfo gradientInfo = new GradientInfo();
        gradientInfo.orientation = parseOrientation(direction);
        ret = ret.substring(index + 1, ret.length());
        int[] colors = new int[countColor];
        float[] values = new float[countColor];
        for (int i = 0; i < countColor; i++) {
            index = ret.indexOf(decrypt_string.decrypt(new int[]{14632,13}));
            String temp1 = ret.substring(0, index + 1).trim();
            int endIndex;
            if (temp1.contains(decrypt_string.decrypt(new int[]{52070,20,1,4,7}))) {
                endIndex = temp1.indexOf(decrypt_string.decrypt(new int[]{57789,148}));
            } else {
                endIndex = temp1.indexOf(decrypt_string.decrypt(new int[]{22982,230}));
            }
            endIndex++;
            int color = parseColor(temp1.substring(0, endIndex).trim());
            float f = PrimitiveParser.parseFloat(temp1.substring(endIndex, temp1.indexOf(decrypt_string.decrypt(new int[]{14632,13}))).trim(), 0f);
            values[i] = f / 100;
            colors[i] = color;
            // The loop stops when nothing would remain after the terminator and the character that
            // follows it.
            if (ret.length() <= index + 2) {
                break;
            }
            ret = ret.substring(index + 2);
        }
        gradientInfo.colors = colors;
        gradientInfo.positions = values;
        return gradientInfo;
    }

    /**
     * Returns 0 for null or empty text.
     */
    public static int countChar(String temp, char ch) {
        if (TextUtils.isEmpty(temp)) {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < temp.length(); i++) {
            char c = temp.charAt(i);
            if (c == ch) {
                size++;
            }
        }
        return size;
    }

    /**
     * True only for non-empty text that starts with a decoded prefix.
     */
    public static boolean hasColorPrefix(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        return color.startsWith(decrypt_string.decrypt(new int[]{49129,133,128,135,140,136,155,196,142,155,136,141,128,140,135,157})) ? true : false;
    }

    /**
     * The numeric angle maps to an orientation: 90 gives LEFT_RIGHT, 180 gives TOP_BOTTOM, 270
     * gives RIGHT_LEFT, 135 gives TL_BR and 45 gives BL_TR. Any other integer, 0 included, gives
     * BOTTOM_TOP. Null or unparsable input lands in the catch and falls back to LEFT_RIGHT.
     */
    public static GradientDrawable.Orientation parseOrientation(String line) {
        String deg = decrypt_string.decrypt(new int[]{10602,14,15,13});
        try {
            int angle;
            if (line.contains(deg)) {
                // When the decoded unit suffix is present, the last three characters are dropped
                // before parsing.
                String junction = line.substring(0, line.length() - 3).trim();
                angle = Integer.parseInt(junction);
            } else {
                angle = Integer.parseInt(line);
            }
            if (angle == 90) {
                return GradientDrawable.Orientation.LEFT_RIGHT;
            } else if (angle == 180) {
                return GradientDrawable.Orientation.TOP_BOTTOM;
            } else if (angle == 270) {
                return GradientDrawable.Orientation.RIGHT_LEFT;
            } else if (angle == 135) {
                return GradientDrawable.Orientation.TL_BR;
            } else if (angle == 45) {
                return GradientDrawable.Orientation.BL_TR;
            }
            return GradientDrawable.Orientation.BOTTOM_TOP;
        } catch (Exception e) {
        }
        return GradientDrawable.Orientation.LEFT_RIGHT;
    }


    /**
     * colors and positions are parallel arrays of the same length, one entry per stop, with
     * positions given as fractions.
     */
    public static class GradientInfo {
        public GradientDrawable.Orientation orientation;
        public int[] colors;
        public float[] positions;
    }
}
