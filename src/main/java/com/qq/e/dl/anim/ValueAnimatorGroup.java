package com.qq.e.dl.anim;

/**
 * Runs each animator on its own (its start delay, repeats and RepeatListener set when it was
 * built) and pauses or resumes them all.
 */
class ValueAnimatorGroup extends AnimatorGroup {

    private ValueAnimatorGroup(Builder builder) {
        super(builder);
    }

    @Override
    public void start() {
        for (AnimatorWrapper wrapper : wrappers) {
            wrapper.animator.start();
        }
    }

    @Override
    public void pause() {
        for (AnimatorWrapper wrapper : wrappers) {
            wrapper.animator.pause();
        }
    }

    @Override
    public void resume() {
        for (AnimatorWrapper wrapper : wrappers) {
            wrapper.animator.resume();
        }
    }

    @Override
    public void cancel() {
        for (AnimatorWrapper wrapper : wrappers) {
            wrapper.animator.cancel();
        }
    }

    static class Builder extends AnimatorGroup.Builder {
        Builder(String target) {
            super(target);
        }

        @Override
        AnimatorGroup build() {
            return new ValueAnimatorGroup(this);
        }
    }
}
