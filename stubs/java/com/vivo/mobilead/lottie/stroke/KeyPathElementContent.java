package com.vivo.mobilead.lottie.stroke;

import com.vivo.mobilead.lottie.keyframe.LottieValueCallback;
import com.vivo.mobilead.lottie.model.KeyPath;

import java.util.List;

/**
 * Stand-in for the repackaged Lottie library's (third-party) content that a key path can name and
 * whose properties value callbacks can set.
 */
public interface KeyPathElementContent extends Content {

    void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    <T> void addValueCallback(T property, LottieValueCallback<T> callback);
}
