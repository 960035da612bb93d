package com.qq.e.dl.util;

/** Number helpers of the layout engine. */
public class MathUtil {

    /** The nearest int. */
    public static int toInt(double value) {
        return (int) Math.round(value);
    }
}
