package com.vivo.ad.entity;

/**
 * Width and height of the screen in pixels.
 */
public class DisplaySize {

    private final int width;
    private final int height;

    public DisplaySize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
