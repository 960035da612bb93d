package com.vivo.mobilead.lottie.animation.keyframe;

import com.vivo.mobilead.lottie.keyframe.Keyframe;

import java.util.List;

/**
 * Stand-in for the repackaged Lottie library's (third-party) float animation: linear between a
 * keyframe's start and end values.
 */
public class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float, Float> {

    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        return keyframe.getStartFloatValue() + (keyframe.getEndFloatValue() - keyframe.getStartFloatValue()) * keyframeProgress;
    }

    public float getFloatValue() {
        return getValue();
    }
}
