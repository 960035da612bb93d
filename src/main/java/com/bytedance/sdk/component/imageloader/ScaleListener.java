package com.bytedance.sdk.component.imageloader;

/**
 * A cache that shrinks on request: t is the share to let go (0 lets go of nothing).
 */
public interface ScaleListener {
    void onScale(double t);
}
