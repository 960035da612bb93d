package com.bytedance.sdk.openadsdk.core.component.reward.events;

/**
 * The reward page's end card as its mute control drives it: the mute state it is told, and a
 * replay with the end card state that the page's controller gives.
 */
public interface EndCardController {
    void onNetworkStateChanged(boolean muted);

    void onReplay(int endCardState);
}
