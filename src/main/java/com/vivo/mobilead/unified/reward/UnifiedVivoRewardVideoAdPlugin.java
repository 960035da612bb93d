package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.player.VideoPlayCallback;
import com.vivo.mobilead.player.VideoPlayerView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.dispatch.AdErrorDispatcher;

/**
 * The media's reward video ad: loads one ad of its type for the media's position, shows it in the
 * video player and tells the listener.
 */
public class UnifiedVivoRewardVideoAdPlugin extends BaseAdPlugin {

    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAdPlugin(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 9;
    }

    @Override
    protected void onAdReady() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        AdErrorDispatcher.notifyRewardVideoFailed(listener, error);
    }

    /**
     * Shows the loaded ad over the activity in the video player: the player's start is the show, a
     * click on it the click, its end the reward and then the close; a video that can't play closes
     * with a failure. Without an ad there is nothing to show.
     */
    public void showAd(Activity activity) {
        if (adInfo == null || destroyed || listener == null) {
            return;
        }
        final AdInfo ad = adInfo;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final VideoPlayerView player = new VideoPlayerView(activity);
        player.setMediaCallback(new VideoPlayCallback() {
            public void onVideoPrepared() {
            }

            public void onVideoStart() {
                reportShow(ad);
                listener.onAdShow();
            }

            public void onVideoPause() {
            }

            public void onVideoResume() {
            }

            public void onVideoProgress(long currentPosition, long duration) {
            }

            public void onVideoBufferingStart() {
            }

            public void onVideoSeek(int position) {
            }

            public void onVideoError(int what, int extra, String msg) {
                content.removeView(player);
                listener.onAdFailed(new VivoAdError(what, msg));
            }

            public void onVideoCompletion() {
                listener.onRewardVerify();
                content.removeView(player);
                listener.onAdClose();
            }
        });
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(ad, null);
                listener.onAdClick();
            }
        });
        content.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        player.bindAdData(ad);
    }
}
