package com.bytedance.sdk.openadsdk.core.render.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;

import java.util.Map;

/**
 * One report step of an ad's click or show, bound to the ad and the context it shows in. A step
 * reports from the caller's map and answers whether it stops the steps after it.
 */
public abstract class BaseTask {
    /** The ad the step reports for. */
    protected AdModel startTime;
    /** The context the ad shows in. */
    protected Context animationConfig;
    /** The touch that led to the step's report; a step makes an empty one where none was handed in. */
    protected TouchInfo2 syncing;

    /** Hands the step the touch of the click it reports. */
    public void setTouchInfo(TouchInfo2 touchInfo) {
        this.syncing = touchInfo;
    }

    public abstract boolean reportAction(Map<String, Object> map);
}
