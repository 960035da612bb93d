package com.bytedance.sdk.component.adexpress.dynamic.interact;

/**
 * Told when a touch listener of a dynamic widget decides that a gesture was the ad's interaction
 * (a tap, or a swipe far enough).
 */
public interface InteractListener {
    void onInteract();
}
