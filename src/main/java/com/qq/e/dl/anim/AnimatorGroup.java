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
