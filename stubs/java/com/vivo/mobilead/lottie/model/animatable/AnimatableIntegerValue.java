package com.vivo.mobilead.lottie.model.animatable;

import com.vivo.mobilead.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.vivo.mobilead.lottie.keyframe.Keyframe;

import java.util.List;

/**
 * Stand-in for the repackaged Lottie library's (third-party) animatable integer: its keyframes,
 * from which each content makes its own animation.
 */
public class AnimatableIntegerValue {

    private final List<Keyframe<Integer>> keyframes;

    public AnimatableIntegerValue(List<Keyframe<Integer>> keyframes) {
        this.keyframes = keyframes;
    }

    public IntegerKeyframeAnimation createAnimation() {
        return new IntegerKeyframeAnimation(keyframes);
    }
}
