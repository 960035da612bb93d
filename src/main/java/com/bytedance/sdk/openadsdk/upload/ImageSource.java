package com.bytedance.sdk.openadsdk.upload;

/**
 * An image (or video) to load: its address and the key it is cached under.
 */
public class ImageSource {
    public final String url;
    public final String key;

    public ImageSource(String url, String key) {
        this.url = url;
        this.key = key;
    }
}
