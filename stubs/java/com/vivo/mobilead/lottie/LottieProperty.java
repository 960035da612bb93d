package com.vivo.mobilead.lottie;

import android.graphics.ColorFilter;

/**
 * Stand-in for the repackaged Lottie library's (third-party) animatable properties: each is a key
 * object, told apart by identity, whose type is the type of the value a callback gives for it.
 */
public class LottieProperty {

    public static final Integer OPACITY = new Integer(4);
    public static final Float STROKE_WIDTH = new Float(2f);
    public static final ColorFilter COLOR_FILTER = new ColorFilter();
}
