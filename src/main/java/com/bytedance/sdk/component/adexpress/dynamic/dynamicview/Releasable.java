package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

/**
 * A widget that holds something (a player, an animation) to let go of when the ad's views are
 * released.
 */
public interface Releasable {

    void release();
}
