package com.qq.e.dl.model;

import android.animation.ValueAnimator;

import org.json.JSONArray;

/**
 * One animation of a template node, as TemplateParser reads it: the kind (AnimationManager's
 * builder key), its values, timing, repeats and easing. Immutable once built.
 */
public class AnimationSpec {
    /** Linear: a cubic Bezier curve's four control numbers, as an easing value gives them. */
    public static final String DEFAULT_EASING = "0,0,1,1";

    public final int type;
    public final JSONArray values;
    public final String easing;
    public final JSONArray keyTimes;
    public final long duration;
    public final long startDelay;
    public final int repeatCount;
    public final int repeatMode;
    /** The pause between two runs when the runs are repeated one by one (RepeatListener). */
    public final long cycles;
    /** The node whose animations run together; specs of one node share a group. */
    public final String target;
    private final int fillMode;

    private AnimationSpec(Builder builder) {
        type = builder.type;
        values = builder.values == null ? new JSONArray() : builder.values;
        easing = builder.easing;
        keyTimes = builder.keyTimes;
        duration = Math.max(0, builder.duration);
        startDelay = Math.max(0, builder.delay);
        repeatCount = builder.repeatCount;
        repeatMode = builder.repeatMode;
        cycles = Math.max(0, builder.interval);
        target = builder.target;
        fillMode = builder.fillMode;
    }

    /** Each run starts again from the first value. */
    public boolean isRepeatCycle() {
        return repeatMode != ValueAnimator.REVERSE;
    }

    /** Runs alternate forwards and backwards. */
    public boolean isReverse() {
        return repeatMode == ValueAnimator.REVERSE;
    }

    /** Whether the node keeps the spec's end state (its fill mode). */
    public Object getCondition() {
        return fillMode;
    }

    public static class Builder {
        public int type;
        public JSONArray values;
        public String easing = DEFAULT_EASING;
        public JSONArray keyTimes;
        public int duration;
        public int delay;
        public int fillMode;
        public int repeatCount = 1;
        public int repeatMode;
        public int interval;
        public String target;

        public AnimationSpec build() {
            return new AnimationSpec(this);
        }
    }
}
