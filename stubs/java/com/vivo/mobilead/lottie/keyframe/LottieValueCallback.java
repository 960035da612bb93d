package com.vivo.mobilead.lottie.keyframe;

/**
 * Stand-in for the repackaged Lottie library's (third-party) value callback: a value that takes
 * the place of an animated property's own.
 */
public class LottieValueCallback<T> {

    private final T value;

    public LottieValueCallback(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
