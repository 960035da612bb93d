package com.vivo.mobilead.lottie;

/**
 * Stand-in for the ad SDK's repackaged Lottie animation library (third-party): a composition's
 * frame range, which its keyframes measure their progress against.
 */
public class LottieComposition {

    private final float startFrame;
    private final float endFrame;

    public LottieComposition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
