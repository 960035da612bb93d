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

    /** The tag and kind of the view that shows the ad, whether the extra steps are on, and the
     * report data the chain's report step holds; the container view sets them. */
    protected String sourceTag;
    protected int viewType;
    protected boolean extraEnabled;
    protected Map<String, Object> reportData;

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setExtraEnabled(boolean extraEnabled) {
        this.extraEnabled = extraEnabled;
    }

    public void setReportData(Map<String, Object> reportData) {
        this.reportData = reportData;
    }

    /** Binds the view that shows the ad. */
    public void bindAd(View view) {
        this.cachedToken = view;
    }

    /** True when this step stops the show; the caller's map carries the step's results. */
    public boolean interceptShow(Map<String, Object> map) {
        return false;
    }
}
