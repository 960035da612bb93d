package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * An invisible view put into an ad's view to tell when the ad is attached, shown, focused and
 * detached: once attached (and with the show check on) it reports the ad's view shown, once.
 */
public class EmptyView extends View {
    private final View adView;
    private Callback callback;
    private boolean needCheckingShow;
    private boolean shown;
    private AdModel materialMeta;
    private int adType;

    public interface Callback {
        void onFocusChanged(boolean show);

        void onAttach();

        void onShow(View view);

        void onDetach();
    }

    public EmptyView(Context context, View adView, int interactionType) {
        super(context);
        this.adView = adView;
    }

    public void setMaterialMeta(AdModel materialMeta) {
        this.materialMeta = materialMeta;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setNeedCheckingShow(boolean needCheckingShow) {
        this.needCheckingShow = needCheckingShow;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onAttach();
        }
        if (needCheckingShow && !shown && callback != null) {
            shown = true;
            callback.onShow(adView);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (callback != null) {
            callback.onFocusChanged(hasWindowFocus);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (callback != null) {
            callback.onDetach();
        }
    }
}
