package com.qq.e.dl.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Drives its animators from one clock: each frame seeks every animator to its own fraction, from
 * its start delay and duration; a repeated spec runs past fraction 1 (its repeat count + 1 runs,
 * forever for a negative count).
 */
class ObjectAnimatorGroup extends AnimatorGroup implements ValueAnimator.AnimatorUpdateListener {
    private final ValueAnimator clock;
    private long iterations;

    private ObjectAnimatorGroup(Builder builder) {
        super(builder);
        long total = 0;
        boolean infinite = false;
        for (AnimatorWrapper wrapper : wrappers) {
            if (wrapper.data.repeatCount < 0) {
                infinite = true;
            }
            long runs = Math.max(1, wrapper.data.repeatCount + 1L);
            total = Math.max(total, wrapper.data.startDelay + wrapper.data.duration * runs);
        }
        clock = ValueAnimator.ofFloat(0f, 1f);
        clock.setDuration(Math.max(1, total));
        if (infinite) {
            clock.setRepeatCount(ValueAnimator.INFINITE);
        }
        clock.addUpdateListener(this);
        clock.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                iterations++;
            }
        });
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long time = iterations * animation.getDuration()
                + (long) (animation.getAnimatedFraction() * animation.getDuration());
        for (AnimatorWrapper wrapper : wrappers) {
            long active = time - wrapper.data.startDelay;
            if (active < 0) {
                wrapper.pending = true;
                continue;
            }
            wrapper.pending = false;
            long duration = Math.max(1, wrapper.data.duration);
            float fraction = (float) active / duration;
            int repeatCount = wrapper.data.repeatCount;
            if (repeatCount >= 0) {
                fraction = Math.min(fraction, repeatCount + 1);
            }
            wrapper.setFraction(fraction);
        }
    }

    @Override
    public void start() {
        iterations = 0;
        clock.start();
    }

    @Override
    public void pause() {
        clock.pause();
    }

    @Override
    public void resume() {
        clock.resume();
    }

    @Override
    public void cancel() {
        clock.cancel();
    }

    /** Runs the action once the clock, which spans the longest animation, ends. */
    @Override
    public void doOnEnd(final Runnable action) {
        clock.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                action.run();
            }
        });
    }

    static class Builder extends AnimatorGroup.Builder {
        Builder(String target) {
            super(target);
        }

        @Override
        AnimatorGroup build() {
            return new ObjectAnimatorGroup(this);
        }
    }
}
