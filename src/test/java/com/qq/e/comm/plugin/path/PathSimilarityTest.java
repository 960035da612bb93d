package com.qq.e.comm.plugin.path;

import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A gesture is scored against the template path it should follow. */
@RunWith(RobolectricTestRunner.class)
public class PathSimilarityTest {

    /** count points from (x0, y0), each step (dx, dy), every other point pushed sideways by wobble. */
    private static List<PointF> path(int count, float dx, float dy, float wobble) {
        List<PointF> points = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            float side = i % 2 == 0 ? 0 : wobble;
            points.add(new PointF(100 + i * dx + side * dy / 10, 100 + i * dy + side * dx / 10));
        }
        return points;
    }

    @Test
    public void aGestureCloseToTheTemplateScoresHigherThanAFarOne() {
        List<PointF> template = path(30, 10, 2, 0);
        float close = PathSimilarity.similarity(path(40, 8, 2, 3), template, false);
        float far = PathSimilarity.similarity(path(40, 1, 9, 3), template, false);

        assertTrue("close " + close, close > 0.9f);
        assertTrue("close " + close + ", far " + far, close > far);
    }

    @Test
    public void aFastStrokeWithFewSamplesMatchesTheSameShape() {
        // the same L, once with one long sampled leg and once evenly sampled
        List<PointF> fast = new ArrayList<>();
        fast.add(new PointF(0, 0));
        fast.add(new PointF(0, 30));
        fast.add(new PointF(0, 200));
        for (int i = 1; i <= 10; i++) {
            fast.add(new PointF(i * 10, 200));
        }
        List<PointF> template = new ArrayList<>();
        for (int i = 0; i <= 4; i++) {
            template.add(new PointF(0, i * 50));
        }
        template.add(new PointF(50, 200));
        template.add(new PointF(100, 200));

        float score = PathSimilarity.similarity(fast, template, false);
        assertTrue("score " + score, score > 0.99f);
    }
}
