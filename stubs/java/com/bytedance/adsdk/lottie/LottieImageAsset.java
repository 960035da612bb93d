/*
 * Stand-in for the vendored Lottie's image asset (com.bytedance.adsdk.lottie): its id, size, file
 * name (dr) and folder (lb), under the library's own short names. Called members only.
 */
package com.bytedance.adsdk.lottie;

public class LottieImageAsset {
    private final String id;
    private final int width;
    private final int height;
    private final String fileName;
    private final String dirName;

    public LottieImageAsset(String id, int width, int height, String fileName, String dirName) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.fileName = fileName;
        this.dirName = dirName;
    }

    public String getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String dr() {
        return fileName;
    }

    public String lb() {
        return dirName;
    }
}
