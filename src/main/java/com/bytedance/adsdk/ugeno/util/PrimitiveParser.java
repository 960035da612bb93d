package com.bytedance.adsdk.ugeno.util;

/**
 * Reads a template attribute as a number or a flag, with the caller's default when it is missing
 * or not one.
 */
public final class PrimitiveParser {

    private PrimitiveParser() {
    }

    public static float parseFloat(String value, float defaultValue) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    /** "true" or "false" in any case; anything else gives the default. */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String text = value.trim();
        if (text.equalsIgnoreCase(Boolean.TRUE.toString())) {
            return true;
        }
        if (text.equalsIgnoreCase(Boolean.FALSE.toString())) {
            return false;
        }
        return defaultValue;
    }
}
