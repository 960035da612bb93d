package com.bytedance.sdk.openadsdk.m.f.f;

/** An image (or a video's cover) of an ad as the host reads it: its size, address and duration. */
public class AdImage {
    private final int width;
    private final int height;
    private final String url;
    private final double duration;

    public AdImage(int width, int height, String url, double duration) {
        this.width = width;
        this.height = height;
        this.url = url;
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public double getDuration() {
        return duration;
    }
}
