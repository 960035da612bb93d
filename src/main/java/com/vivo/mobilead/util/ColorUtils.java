package com.vivo.mobilead.util;

import android.graphics.Color;

/**
 * Parses colour texts of the ad server (#RRGGBB or #AARRGGBB).
 */
public class ColorUtils {

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
