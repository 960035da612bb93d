package com.bytedance.sdk.openadsdk.core.x;

/**
 * A page (its context) that is told how an ad's click on it went on: BaseUgenoLoader tells it 2
 * once the click has opened the ad's target.
 */
public interface ClickStateListener {
    void onClickState(int state);
}
