package com.vivo.mobilead.lottie.animation;

import android.graphics.Paint;

/**
 * Stand-in for the repackaged Lottie library's (third-party) paint: a Paint with the given flags.
 */
public class LPaint extends Paint {

    public LPaint(int flags) {
        super(flags);
    }
}
