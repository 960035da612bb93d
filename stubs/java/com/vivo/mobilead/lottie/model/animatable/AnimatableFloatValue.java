package com.vivo.mobilead.lottie.model.animatable;

import com.vivo.mobilead.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.vivo.mobilead.lottie.keyframe.Keyframe;

import java.util.List;

/**
 * Stand-in for the repackaged Lottie library's (third-party) animatable float: its keyframes,
 * from which each content makes its own animation.
 */
public class AnimatableFloatValue {

    private final List<Keyframe<Float>> keyframes;

    public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
        this.keyframes = keyframes;
    }

    public FloatKeyframeAnimation createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
