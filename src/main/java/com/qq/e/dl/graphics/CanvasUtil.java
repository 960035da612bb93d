package com.qq.e.dl.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Drawing helpers for the layout engine's views.
 */
public class CanvasUtil {

    /**
     * Fills a width x height rectangle from the origin, inset by inset on every side, with its own
     * radius at each corner.
     */
    public static void drawRoundRect(Canvas canvas, Paint paint, float width, float height, float inset,
                                     float topLeft, float topRight, float bottomLeft, float bottomRight) {
        Path path = new Path();
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        path.addRoundRect(new RectF(inset, inset, width - inset, height - inset), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
