package com.vivo.mobilead.lottie.utils;

import com.vivo.mobilead.lottie.model.KeyPath;
import com.vivo.mobilead.lottie.stroke.KeyPathElementContent;

import java.util.List;

/**
 * Stand-in for the repackaged Lottie library's (third-party) helpers: clamping, and resolving a
 * key path against a content by its name.
 */
public class MiscUtils {

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** A content that the key path names at this depth is added, resolved, to the accumulator. */
    public static void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                                      KeyPath currentPartialKeyPath, KeyPathElementContent content) {
        if (keyPath.matches(content.getName(), depth)) {
            accumulator.add(currentPartialKeyPath.addKey(content.getName()).resolve(content));
        }
    }
}
