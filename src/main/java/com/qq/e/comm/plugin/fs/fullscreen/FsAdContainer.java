package com.qq.e.comm.plugin.fs.fullscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.ad.strategy.AdStrategy;
import com.qq.e.comm.plugin.video.PlayState;

/**
 * The full-screen ad's own page (PageViewFactory's choice when the ad gets no web landing page):
 * an empty container for the ad's end layout. It shows itself when the video ends, fails or stops, and tells its listener
 * of its show and finish.
 */
class FsAdContainer extends FrameLayout implements FullScreenPage {
    private PageListener pageListener;

    FsAdContainer(Context context, AdInfo2 data, String posId, int adEnv, AdStrategy strategy) {
        super(context);
        setVisibility(GONE);
    }

    @Override
    public void attachTo(ViewGroup container) {
        if (getParent() == null) {
            container.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    @Override
    public boolean onAdEvent(PlayState state, long position, long delta) {
        if (state == PlayState.COMPLETED || state == PlayState.ERROR || state == PlayState.STOPPED) {
            show();
        }
        return true;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        if (pageListener != null) {
            pageListener.onShow();
        }
    }

    @Override
    public void showRewardTip() {
        show();
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClose() {
        if (pageListener != null) {
            pageListener.onFinish();
        }
        show();
    }

    @Override
    public void onDestroy() {
        removeAllViews();
    }
}
