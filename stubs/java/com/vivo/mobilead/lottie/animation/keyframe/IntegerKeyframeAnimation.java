package com.vivo.mobilead.lottie.animation.keyframe;

import com.vivo.mobilead.lottie.keyframe.Keyframe;

import java.util.List;

/**
 * Stand-in for the repackaged Lottie library's (third-party) integer animation: linear between a
 * keyframe's start and end values, rounded.
 */
public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {

    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        return Math.round(keyframe.getStartIntValue() + (keyframe.getEndIntValue() - keyframe.getStartIntValue()) * keyframeProgress);
    }

    public int getIntValue() {
        return getValue();
    }
}
