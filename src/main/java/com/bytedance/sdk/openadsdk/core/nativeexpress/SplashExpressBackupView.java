package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.player.VideoEngine;
import com.bytedance.sdk.openadsdk.core.image.ClickAreaModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * A splash express ad's native backup view (shown when its template is not rendered): it fills
 * the express view it is bound to, with the ad's click area picture when there is one.
 */
public class SplashExpressBackupView extends FrameLayout {
    private VideoEngine.VideoAdListener videoAdListener;
    private AdModel adModel;

    public SplashExpressBackupView(Context context) {
        super(context);
    }

    public void bindData(ClickAreaModel clickArea, AdModel adModel, NativeExpressView expressView) {
        this.adModel = adModel;
        expressView.removeAllViews();
        expressView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The backup view plays no video of its own. */
    public VideoEngine getVideoController() {
        return null;
    }

    public void setVideoAdListener(VideoEngine.VideoAdListener listener) {
        this.videoAdListener = listener;
    }
}
