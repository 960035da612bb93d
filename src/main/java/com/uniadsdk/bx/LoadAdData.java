package com.uniadsdk.bx;

/**
 * What a loaded ad tells about itself: the scene it was loaded for.
 */
public class LoadAdData {
    private final String scene;

    public LoadAdData(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }
}
