package com.qq.e.dl.anim;

import java.util.ArrayList;
import java.util.List;

/**
 * The animations of one target node, run together: started, paused and resumed as one.
 */
public abstract class AnimatorGroup {
    final String target;
    final List<AnimatorWrapper> wrappers;

    AnimatorGroup(Builder builder) {
        this.target = builder.target;
        this.wrappers = builder.wrappers;
    }

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract void cancel();

    /** Runs the action once the group's longest animation ends. */
    public void doOnEnd(final Runnable action) {
        AnimatorWrapper last = null;
        for (AnimatorWrapper wrapper : wrappers) {
            if (last == null || wrapper.animator.getTotalDuration() > last.animator.getTotalDuration()) {
                last = wrapper;
            }
        }
        if (last == null) {
            action.run();
            return;
        }
        last.animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                animation.removeListener(this);
                action.run();
            }
        });
    }

    abstract static class Builder {
        final String target;
        final List<AnimatorWrapper> wrappers = new ArrayList<AnimatorWrapper>();

        Builder(String target) {
            this.target = target;
        }

        void add(AnimatorWrapper wrapper) {
            wrappers.add(wrapper);
        }

        abstract AnimatorGroup build();
    }
}
