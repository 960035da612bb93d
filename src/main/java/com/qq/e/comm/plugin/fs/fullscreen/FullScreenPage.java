package com.qq.e.comm.plugin.fs.fullscreen;

import android.view.ViewGroup;

import com.qq.e.comm.plugin.video.PlayState;

/**
 * A page of the full-screen ad shown over or after its video (PageViewFactory makes the web
 * landing page or the ad's own container): attached to the ad's layout, shown and hidden, told of
 * the video's state, closed and destroyed with the ad.
 */
public interface FullScreenPage {
    void attachTo(ViewGroup container);

    void setPageListener(PageListener listener);

    /** The video's state and position; true when the page handles it. */
    boolean onAdEvent(PlayState state, long position, long delta);

    void show();

    void hide();

    /** Shows the page as the reward tip over the video (the tip has no text of its own). */
    void showRewardTip();

    void onClose();

    void onDestroy();
}
