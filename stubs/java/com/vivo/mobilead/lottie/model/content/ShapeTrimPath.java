package com.vivo.mobilead.lottie.model.content;

/**
 * Stand-in for the repackaged Lottie library's (third-party) trim path model: whether a trim
 * applies to all paths together or to each path on its own.
 */
public class ShapeTrimPath {

    public enum Type {
        SIMULTANEOUSLY,
        INDIVIDUALLY
    }
}
