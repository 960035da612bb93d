package com.vivo.mobilead.lottie.stroke;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Stand-in for the repackaged Lottie library's (third-party) content that draws.
 */
public interface DrawingContent extends Content {

    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents);
}
