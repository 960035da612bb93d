package com.bytedance.sdk.openadsdk.core.settings2;

/**
 * An ad's native play info, as AdModel.getNativeInfo() hands it out: the price that the reward
 * video's price tip shows.
 */
public class AdPlayInfo {
    private final String price;

    public AdPlayInfo(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
