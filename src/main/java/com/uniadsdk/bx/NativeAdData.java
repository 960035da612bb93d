package com.uniadsdk.bx;

/**
 * A loaded native ad that the game lays out itself: the scene it was loaded for.
 */
public class NativeAdData {
    private final String scene;

    public NativeAdData(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }
}
