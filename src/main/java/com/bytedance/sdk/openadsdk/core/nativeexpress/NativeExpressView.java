package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.player.VideoEngine;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.backup.BackupListener;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;

/**
 * An express ad's view (a splash's, SplashExpressView builds it): it renders the ad as its
 * native backup view (no template renderer is joined to it), tells its listener the render's
 * outcome with its size, and hands clicks to the click handlers the ad sets.
 */
public class NativeExpressView extends FrameLayout {
    /**
     * The least time (ms) between two video reports of one kind from an express ad's page (the reward page's
     * report callbacks throttle by it): one second.
     */
    public static final long REPORT_INTERVAL_MS = 1000L;

    protected final AdModel adModel;
    protected final AdSlot adSlot;
    protected final String codeId;
    private final boolean dynamicRender;
    private BackupListener backupListener;
    private ExpressInteractionListener interactionListener;
    private AdClickHandler clickListener;
    private AdClickHandler creativeListener;
    private int showType;
    private VideoEngine.VideoAdListener videoAdListener;
    private VideoEngine.VideoAdInteractionListener videoInteractionListener;
    private boolean shown;

    public NativeExpressView(boolean dynamicRender, Context context, AdModel adModel, AdSlot adSlot, String codeId, boolean isSplash) {
        super(context);
        this.dynamicRender = dynamicRender;
        this.adModel = adModel;
        this.adSlot = adSlot;
        this.codeId = codeId;
    }

    public void setBackupListener(BackupListener backupListener) {
        this.backupListener = backupListener;
    }

    public void setExpressInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setClickListener(AdClickHandler clickListener) {
        this.clickListener = clickListener;
    }

    public void setClickCreativeListener(AdClickHandler creativeListener) {
        this.creativeListener = creativeListener;
    }

    public void setVideoAdListener(VideoEngine.VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setVideoAdInteractionListener(VideoEngine.VideoAdInteractionListener listener) {
        this.videoInteractionListener = listener;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Renders the ad through its backup listener; with a view drawn the listener hears the
     * view's size (the screen's while it is not laid out yet), else the render's failure (code 106).
     */
    public void render() {
        if (interactionListener == null) {
            return;
        }
        if (backupListener != null && backupListener.renderBackup(this, 0)) {
            float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            float height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
            interactionListener.onRenderSuccess(this, width, height);
        } else {
            interactionListener.onRenderFail(this, "backup render failed", 106);
        }
    }

    /** A click on the ad's view, of a kind (2: the creative area): handed to the ad's click handler and its listener. */
    public void handleClick(View view, int type, ClickInfo clickInfo) {
        AdClickHandler handler = type == 2 && creativeListener != null ? creativeListener : clickListener;
        if (handler != null) {
            handler.onClick(view, new TouchInfo2());
        }
        if (interactionListener != null) {
            interactionListener.onAdClick(view, type);
        }
    }

    public boolean isVideoAd() {
        return false;
    }

    public boolean isVideoPlaying() {
        return false;
    }

    /** The video's engine; none for an ad without a video. */
    public VideoEngine getVideoController() {
        return null;
    }

    /** Where the ad's video is shown: this view. */
    public FrameLayout getVideoContainer() {
        return this;
    }

    public void notifyShown() {
        shown = true;
    }

    public void destroy() {
        removeAllViews();
        interactionListener = null;
        backupListener = null;
    }
}
