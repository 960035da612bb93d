package com.bytedance.sdk.openadsdk.core.component.reward.draw;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * One page of the reward page's pagers (the draw pager and the swiper): an ad and the view that
 * shows it. The page is paused, resumed and released with the pager; a page that has no view yet
 * ignores those calls.
 */
public class DrawItem {
    protected final TTBaseVideoActivity activity;
    protected final AdModel ad;
    protected View view;
    protected boolean playing;

    public DrawItem(TTBaseVideoActivity activity, AdModel ad) {
        this.activity = activity;
        this.ad = ad;
    }

    public AdModel getAd() {
        return ad;
    }

    public View getView() {
        return view;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (view != null) {
            playing = true;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Takes the page's view out of the pager. */
    public void release() {
        playing = false;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
