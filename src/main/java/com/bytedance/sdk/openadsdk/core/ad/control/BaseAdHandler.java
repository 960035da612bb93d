package com.bytedance.sdk.openadsdk.core.ad.control;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.util.Map;

/**
 * One step of an ad's show, bound to the view that shows the ad and to the ad itself. A step may
 * intercept the show; by default it lets it go on.
 */
public abstract class BaseAdHandler {
    /** The view that shows the ad; null while none is bound. */
    protected View cachedToken;
    /** The ad being shown. */
    protected AdModel startTime;

    /** Binds the view that shows the ad. */
    public void bindAd(View view) {
        this.cachedToken = view;
    }

    /** True when this step stops the show; the caller's map carries the step's results. */
    public boolean interceptShow(Map<String, Object> map) {
        return false;
    }
}
