package com.qq.e.lib.color;

import android.graphics.Color;

/**
 * Colour arithmetic for the palette: HSL conversion, alpha and the contrast of text on a colour.
 */
public final class ColorUtils2 {

    private ColorUtils2() {
    }

    /** Hue in degrees [0, 360), saturation and lightness as fractions [0, 1]. */
    public static void rgbToHsl(int red, int green, int blue, float[] outHsl) {
        float r = red / 255f;
        float g = green / 255f;
        float b = blue / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float lightness = (max + min) / 2f;
        float hue;
        float saturation;
        if (delta == 0f) {
            hue = 0f;
            saturation = 0f;
        } else {
            if (max == r) {
                hue = ((g - b) / delta) % 6f;
            } else if (max == g) {
                hue = (b - r) / delta + 2f;
            } else {
                hue = (r - g) / delta + 4f;
            }
            saturation = delta / (1f - Math.abs(2f * lightness - 1f));
        }
        hue = (hue * 60f) % 360f;
        if (hue < 0f) {
            hue += 360f;
        }
        outHsl[0] = hue;
        outHsl[1] = Math.max(0f, Math.min(1f, saturation));
        outHsl[2] = Math.max(0f, Math.min(1f, lightness));
    }

    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /**
     * The lowest alpha at which the foreground, laid over the opaque background, reaches the given
     * contrast ratio; -1 when even the opaque foreground does not.
     */
    public static int calculateMinimumAlpha(int foreground, int background, float minContrastRatio) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException("background can not be translucent");
        }
        if (contrast(setAlphaComponent(foreground, 255), background) < minContrastRatio) {
            return -1;
        }
        int low = 0;
        int high = 255;
        // Binary search for the smallest alpha that still meets the ratio.
        while (low < high) {
            int mid = (low + high) / 2;
            if (contrast(composite(setAlphaComponent(foreground, mid), background), background) < minContrastRatio) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return high;
    }

    private static int composite(int foreground, int background) {
        float alpha = Color.alpha(foreground) / 255f;
        int r = Math.round(Color.red(foreground) * alpha + Color.red(background) * (1f - alpha));
        int g = Math.round(Color.green(foreground) * alpha + Color.green(background) * (1f - alpha));
        int b = Math.round(Color.blue(foreground) * alpha + Color.blue(background) * (1f - alpha));
        return Color.rgb(r, g, b);
    }

    private static double contrast(int foreground, int background) {
        double l1 = luminance(foreground) + 0.05;
        double l2 = luminance(background) + 0.05;
        return Math.max(l1, l2) / Math.min(l1, l2);
    }

    /** Relative luminance of an opaque colour (sRGB, 0 black to 1 white). */
    private static double luminance(int color) {
        return 0.2126 * linear(Color.red(color)) + 0.7152 * linear(Color.green(color))
                + 0.0722 * linear(Color.blue(color));
    }

    private static double linear(int channel) {
        double c = channel / 255.0;
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
