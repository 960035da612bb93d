/*
 * Scores how alike two point paths are in shape. Each path is resampled to the same number of
 * evenly spaced points and turned into per-step x/y deltas, and the score is the cosine similarity
 * of those delta vectors. similarity is the public entry, and pathSimilarity picks the point
 * count. compareResampled then runs resampleByCount, which relies on resampleByDistance, followed
 * by toDeltaVector and cosineSimilarity. A result of -1 also signals null or empty input, or
 * resampled vectors of unequal length.
 */
package com.qq.e.comm.plugin.path;

import android.graphics.PointF;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PathSimilarity {

    private static float distance(PointF p1, PointF p2) {
        return (float) Math.hypot(p1.x - p2.x, p1.y - p2.y);
    }

    private static float pathSimilarity(List<PointF> a, List<PointF> b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) {
            return -1f;
        }

        // The point count is the shorter path's size capped at 20; e.g. sizes 35 and 12 give 12,
        // while 50 and 40 give 20.
        int minSize = Math.min(a.size(), b.size());
        int size = minSize >= 20 ? 20 : minSize;
        return compareResampled(a, b, size);
    }

    private static float compareResampled(List<PointF> a, List<PointF> b, int num) {
        a = resampleByCount(a, num);
        b = resampleByCount(b, num);
        // If resampling left the two lists with different lengths, cosineSimilarity returns -1.
        float[] df1 = toDeltaVector(a);
        float[] df2 = toDeltaVector(b);
        return cosineSimilarity(df1, df2);
    }

    public static float similarity(List<PointF> p1, List<PointF> p2, boolean checkReverse) {
        float sim = pathSimilarity(p1, p2);
        if (!checkReverse) {
            return sim;
        }
        // Reverses the caller's p1 list in place so the second score compares it traced backwards,
        // and p1 stays reversed after return; the higher of the two scores wins.
        Collections.reverse(p1);
        return Math.max(sim, pathSimilarity(p1, p2));
    }

    private static float cosineSimilarity(float[] v1, float[] v2) {
        if (v1.length != v2.length || v1.length == 0 || v2.length == 0)
            return -1.f;
        // Example: [0,0,3,4] and [0,0,6,8] give dot 50 and norms 5 and 10, so 1.0, while opposite
        // directions give -1; an all-zero vector makes the denominator 0 and the result NaN.
        double dot = 0.0, denom_a = 0.0, denom_b = 0.0;
        for (int i = 0; i < v1.length; i++) {
            dot += v1[i] * v2[i];
            denom_a += Math.pow(v1[i], 2);
            denom_b += Math.pow(v2[i], 2);
        }
        return (float) (dot / (Math.sqrt(denom_a) * Math.sqrt(denom_b)));
    }

    private static List<PointF> resampleByDistance(List<PointF> points, double interval) {
        Object[] msg = new Object[2];
        msg[0] = points.size();
        msg[1] = interval;
        String tag = decrypt_string.decrypt(new int[]{26696, 27, 32, 41, 56, 45, 15, 45, 59, 60, 61, 58, 45, 26, 45, 43, 39, 47, 38, 33, 50, 45, 58});
        Logger2.logFormat(tag, decrypt_string.decrypt(new int[]{59827, 195, 220, 218, 221, 199, 147, 208, 220, 198, 221, 199, 147, 150, 215, 159, 147, 218, 221, 199, 214, 193, 197, 210, 223, 147, 150, 213}), msg);
        int size = points.size();
        // Fewer than two points, or spacing below 1, returns the input list itself without
        // resampling.
        if (size <= 1 || interval < 1.0) {
            Logger2.log(tag, decrypt_string.decrypt(new int[]{65207, 199, 216, 222, 217, 195, 151, 212, 216, 194, 217, 195, 151, 139, 138, 151, 134, 151, 216, 197, 151, 222, 217, 195, 210, 197, 193, 214, 219, 151, 139, 151, 134, 155, 151, 217, 216, 151, 217, 210, 210, 211, 151, 197, 210, 196, 214, 218, 199, 219, 210, 150}));
            return points;
        }
        List<PointF> result = new ArrayList<>();
        PointF last = points.get(0);
        // The first point is always kept, as a copy.
        result.add(new PointF(last.x, last.y));
        double dist, d = 0;
        for (int i = 1; i < size; i++) {
            PointF current = points.get(i);
            dist = Math.hypot(current.x - last.x, current.y - last.y);
            // distance left over from the previous segment
            double prev = d;
            d += dist;

            Object[] msg2 = new Object[3];
            msg2[0] = d;
            msg2[1] = interval;
            msg2[2] = prev;
            Logger2.logFormat(tag, decrypt_string.decrypt(new int[]{24073, 109, 109, 41, 44, 111, 37, 41, 96, 103, 125, 108, 123, 127, 104, 101, 41, 44, 111, 37, 41, 123, 108, 100, 104, 96, 103, 41, 44, 111}), msg2);
            // Each pass emits one point where the accumulated distance reaches interval. For
            // example, (0,0) to (10,0) with interval 4 emits (4,0) then (8,0) and carries 2 into
            // the next segment.
            while (d >= interval) {
                // An exact hit emits the segment's end point itself.
                if (d == interval) {
                    last = new PointF(current.x, current.y);
                    d -= interval;
                } else {
                    // 当前距离按比例分成多段
                    double dAround = (interval - prev) / dist;
                    // dAround is the fraction of the remaining segment needed to finish the
                    // interval after the carried-over prev. Resetting prev and measuring dist from
                    // the new point lets further points on the same segment be placed from there.
                    last = new PointF((float) (last.x + (current.x - last.x) * dAround),
                            (float) (last.y + (current.y - last.y) * dAround));
                    d -= interval;
                    prev = 0;
                    dist = Math.hypot(current.x - last.x, current.y - last.y);
                }
                result.add(last);
            }
            last = current;
        }
        return result;
    }

    private static List<PointF> resampleByCount(List<PointF> points, int count) {
        // A count below 2, or one equal to the input size, returns the input list unchanged.
        if (count <= 1) {
            Logger2.log(decrypt_string.decrypt(new int[]{14726, 213, 238, 231, 246, 227, 193, 227, 245, 242, 243, 244, 227, 212, 227, 229, 233, 225, 232, 239, 252, 227, 244}), decrypt_string.decrypt(new int[]{948, 199, 213, 217, 196, 216, 209, 148, 215, 219, 193, 218, 192, 148, 136, 137, 148, 133, 148, 149}));
            return points;
        }
        int size = points.size();
        if (count == size) {
            Logger2.log(decrypt_string.decrypt(new int[]{14726, 213, 238, 231, 246, 227, 193, 227, 245, 242, 243, 244, 227, 212, 227, 229, 233, 225, 232, 239, 252, 227, 244}), decrypt_string.decrypt(new int[]{24858, 105, 123, 119, 106, 118, 127, 58, 121, 117, 111, 116, 110, 58, 39, 39, 58, 106, 123, 110, 114, 52, 105, 115, 96, 127, 54, 58, 116, 117, 58, 116, 127, 127, 126, 58, 104, 127, 105, 123, 119, 106, 118, 127, 59}));
            return points;
        }
        double totalDist = 0;
        PointF last = points.get(0);
        for (int i = 1; i < size; i++) {
            totalDist += distance(last, points.get(i));
            last = points.get(i);
        }
        // The spacing is total path length over count-1 gaps; e.g. (0,0)-(10,0) with count 3 gives
        // 5 and yields (0,0),(5,0),(10,0).
        double avgDist = totalDist / (count - 1);
        List<PointF> result = resampleByDistance(points, avgDist);

        // When the accumulated distance ends just short of the last interval, the final point is
        // not emitted, so a copy of the last input point is appended.
        if (result.size() < count) {
            last = points.get(size - 1);
            result.add(new PointF(last.x, last.y));
        }
        return result;
    }

    private static float[] toDeltaVector(List<PointF> a) {
        // Two slots per point; the first point has no predecessor, so its pair is 0,0, e.g.
        // (0,0),(3,4) gives [0,0,3,4].
        float[] df = new float[a.size() * 2];
        df[0] = 0.f;
        df[1] = 0.f;
        for (int i = 1; i < a.size(); i++) {
            df[i * 2] = a.get(i).x - a.get(i - 1).x;
            df[i * 2 + 1] = a.get(i).y - a.get(i - 1).y;
        }
        return df;
    }

}
