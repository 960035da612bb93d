package com.bytedance.sdk.openadsdk.core.ad.control;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.interaction.click.control.AdContext;
import com.bytedance.sdk.openadsdk.core.render.api.AdRenderer2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;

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
    /** The click values the chain's steps share, and the controller that shows the ad's page. */
    protected AdContext context;
    protected AdShowController controller;
    /** The context the ad shows in, the touch of the click, and the ad's status at the show. */
    protected Context animationConfig;
    protected TouchInfo2 syncing;
    protected int status;
    /** Whether the show was reported (between prepareShow and finishShow it is not). */
    protected boolean shown;
    /** The ad's download controller, which takes the click of an ad that downloads; null while none is handed in. */
    protected AdRenderer2 downloadRenderer;

    /** Binds the step to the ad's shared click values and its show controller. */
    public void init(Context animationConfig, AdContext context, AdShowController controller) {
        this.animationConfig = animationConfig;
        this.context = context;
        this.controller = controller;
        this.startTime = context.getAdModel();
    }

    /** The page's play time (ms), which the step's reports carry. */
    protected long progress;

    public void updateProgress(long progress) {
        this.progress = progress;
    }

    public AdContext getContext() {
        return context;
    }

    public AdShowController getController() {
        return controller;
    }

    /** The click's flag. */
    protected boolean flag;

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setListener(AdRenderer2 downloadRenderer) {
        this.downloadRenderer = downloadRenderer;
    }

    public void setTouchInfo(TouchInfo2 touchInfo) {
        this.syncing = touchInfo == null ? new TouchInfo2() : touchInfo;
    }

    protected void notifyStatus(int status) {
        this.status = status;
    }

    protected void prepareShow() {
        shown = false;
    }

    protected void finishShow() {
        shown = true;
    }

    /** The host's listener of the ad's clicks. */
    public void setViewTagListener(ViewTagListener listener) {
        context.setListener(listener);
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        // The tag is the ad's id in the click reports until a step resolves another.
        if (context != null) {
            context.setAdId(sourceTag);
        }
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        if (context != null) {
            context.setClickData(viewType);
        }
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

    /**
     * True when this step stops the show (the download controller took a download ad's click); the
     * caller's map carries the step's results.
     */
    public boolean interceptShow(Map<String, Object> map) {
        if (downloadRenderer != null && AdTypeResolver.isDownloadable(startTime)) {
            downloadRenderer.render(startTime, AdModel.getRenderArgs(startTime));
            return true;
        }
        return false;
    }

    /** The host's listener of the ad's clicks: the view clicked and the kind of view that shows the ad. */
    public interface ViewTagListener {
        void onClick(View view, int clickType);
    }
}
