package com.vivo.mobilead.lottie.animation.keyframe;

import com.vivo.mobilead.lottie.keyframe.Keyframe;
import com.vivo.mobilead.lottie.keyframe.LottieValueCallback;

/**
 * Stand-in for the repackaged Lottie library's (third-party) animation that only a value callback
 * drives.
 */
public class ValueCallbackKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {

    public ValueCallbackKeyframeAnimation(LottieValueCallback<A> valueCallback) {
        super(null);
        setValueCallback(valueCallback);
    }

    @Override
    A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return valueCallback.getValue();
    }
}
