package com.qq.e.dl.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qq.e.dl.model.AnimationSpec;

/**
 * Repeats an animation one run at a time, its spec's pause (cycles) apart, until the spec's
 * repeat count is used up.
 */
class RepeatListener extends AnimatorListenerAdapter {
    private final AnimationSpec spec;
    private int remaining;
    private boolean cancelled;

    RepeatListener(AnimationSpec spec) {
        this.spec = spec;
        this.remaining = spec.repeatCount;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled || remaining <= 0) {
            return;
        }
        remaining--;
        animation.setStartDelay(spec.cycles);
        animation.start();
    }
}
