package com.qq.e.dl.layout.style;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * Builds the gradient a style names by its colours.
 */
public class ShaderFactory {

    /**
     * A left-to-right gradient over width, through the colours in order; each is a colour int or
     * a colour string. Returns null for fewer than two colours.
     */
    public static Shader createShader(Object[] colors, int width, int height) {
        if (colors == null || colors.length < 2) {
            return null;
        }
        int[] values = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            Object color = colors[i];
            values[i] = color instanceof Number ? ((Number) color).intValue() : Color.parseColor(String.valueOf(color));
        }
        return new LinearGradient(0, 0, width, 0, values, null, Shader.TileMode.CLAMP);
    }
}
