package com.bytedance.sdk.component.adexpress;

/**
 * Where a click on an express ad's widget happened, handed from the view to the host's listener.
 */
public class ClickInfo {
    /** The key of the ad's material the click opens (its address and kind are the ad's material config under it). */
    public String materialKey;
}
