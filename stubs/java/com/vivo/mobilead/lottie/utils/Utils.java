package com.vivo.mobilead.lottie.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * Stand-in for the repackaged Lottie library's (third-party) drawing helpers: a matrix's scale,
 * whether it collapses an axis, and trimming a path to a part of its length.
 */
public class Utils {

    public static boolean hasZeroScaleAxis(Matrix matrix) {
        float[] points = {0, 0, 1, 0, 0, 1};
        matrix.mapPoints(points);
        return (points[2] == points[0] && points[3] == points[1])
                || (points[4] == points[0] && points[5] == points[1]);
    }

    /** How much the matrix scales a length (of a diagonal unit vector). */
    public static float getScale(Matrix matrix) {
        float side = (float) Math.sqrt(0.5);
        float[] points = {0, 0, side, side};
        matrix.mapPoints(points);
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    /**
     * Keeps the part of the path from start to end (fractions of its length, moved by offset);
     * the whole range leaves it as it is.
     */
    public static void applyTrimPathIfNeeded(Path path, float start, float end, float offset) {
        if (start <= 0f && end >= 1f && offset == 0f) {
            return;
        }
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        Path trimmed = new Path();
        measure.getSegment((start + offset) * length, (end + offset) * length, trimmed, true);
        path.set(trimmed);
    }
}
