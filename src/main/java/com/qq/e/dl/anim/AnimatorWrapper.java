/*
 * Pairs an animation spec with the ValueAnimator built for it and lets the animator be moved to a
 * given fraction. AnimatorBuilder is the base class of the type-specific builders. A subclass
 * supplies property holders, and build wires them into an ObjectAnimator that targets the view
 * node, taking duration, repeat and interpolator from the spec. The setup follows one of two
 * paths, chosen by AnimationManager.objectAnimatorSupported.
 */
package com.qq.e.dl.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.model.AnimationSpec;

public class AnimatorWrapper {
    public final AnimationSpec data;
    public final ValueAnimator animator;
    private final static boolean legacyApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    /**
     * The last fraction requested. An equal value returns early without touching the animator.
     */
    private float fraction = 0.0f;
    boolean pending = false;

    public AnimatorWrapper(AnimationSpec data, ValueAnimator animator) {
        this.data = data;
        this.animator = animator;
    }

    void setFraction(float fraction) {
        if (this.fraction == fraction) {
            return;
        }
        // The value is stored before clamping, so the early-return check compares against the
        // requested fraction, not the clamped one.
        this.fraction = fraction;
        // Example: 3.0 becomes 1 because 3 is odd, and 2.0 passes through unless the spec repeats
        // as a cycle. Non-whole values such as 2.5 are never changed.
        if (legacyApi && fraction > 1) {
            // On older APIs a whole-number fraction past the end is clamped to 1
            // when the spec repeats as a cycle or the count is odd
            int fractionInt = (int) fraction;
            if (fraction == fractionInt) {
                if (data.isRepeatCycle() || fractionInt % 2 == 1) {
                    fraction = 1f;
                }
            }
        }
        animator.setCurrentFraction(fraction);
    }

    static abstract class AnimatorBuilder {

        String tag = decrypt_string.decrypt(new int[]{10421,241,249,152,244,219,220,216,212,193,220,218,219,152,247,192,220,217,209,208,199});

        /**
         * Returning null or an empty array tells build to return null, so no wrapper is queued.
         */
        abstract PropertyValuesHolder[] createHolders(AnimationSpec animationSpec);

        AnimatorWrapper build(final AnimationSpec animationSpec, ViewNode viewNode) {
            if (animationSpec == null || viewNode == null) {
                return null;
            }

            PropertyValuesHolder holders[] = createHolders(animationSpec);
            if (holders == null || holders.length <= 0) {
                return null;
            }

            ValueAnimator animator;
            // On this path repeat count and mode come straight from the spec, and no start delay
            // is set.
            if (AnimationManager.objectAnimatorSupported) {
                animator = new ObjectAnimator();
                animator.setValues(holders);
                animator.setTarget(viewNode);
                animator.setDuration(animationSpec.duration);
                animator.setRepeatCount(animationSpec.repeatCount);
                animator.setRepeatMode(animationSpec.repeatMode);
                animator.setInterpolator(InterpolatorFactory.create(animationSpec));
                return new AnimatorWrapper(animationSpec, animator);
            } else {
                animator = new ObjectAnimator();
                animator.setValues(holders);
                animator.setTarget(viewNode);
                // On this path a start delay is applied. A spec with cycles and a positive repeat
                // count hands repetition to a RepeatListener instead of the animator's own repeat.
                animator.setStartDelay(animationSpec.startDelay);
                animator.setDuration(animationSpec.duration);
                animator.setInterpolator(InterpolatorFactory.create(animationSpec));
                if (animationSpec.cycles > 0 && animationSpec.repeatCount > 0) {
                    animator.addListener(new RepeatListener(animationSpec));
                } else {
                    // A negative count means repeat forever. Example: -1 becomes INFINITE, while 3
                    // gives three extra plays. Only reverse specs switch to REVERSE; the others
                    // keep the animator's default restart mode.
                    int repeatCount = animationSpec.repeatCount < 0
                            ? ValueAnimator.INFINITE
                            : animationSpec.repeatCount;
                    animator.setRepeatCount(repeatCount);
                    if (animationSpec.isReverse()) {
                        animator.setRepeatMode(ValueAnimator.REVERSE);
                    }
                }
                return new AnimatorWrapper(animationSpec, animator);
            }
        }
    }
}
