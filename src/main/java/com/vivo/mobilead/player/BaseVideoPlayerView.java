package com.vivo.mobilead.player;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;

/**
 * The ad SDK's video view: a kind of player builds its views (initViews, ending with
 * finishInitViews, which lays the cover image over them), plays the ad's video, hides the cover
 * while it plays, and tells its VideoPlayCallback.
 */
public abstract class BaseVideoPlayerView extends RelativeLayout {

    protected final ImageView coverView;

    public BaseVideoPlayerView(Context context) {
        super(context);
        coverView = new ImageView(context);
        initViews();
    }

    protected abstract void initViews();

    protected void finishInitViews() {
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract void bindAdData(AdInfo adData);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getLastCurrentPosition();

    public abstract void pausePlayback();

    public abstract void resumePlayback();

    public abstract void reset();

    public abstract void setMediaCallback(VideoPlayCallback mediaCallback);

    public abstract void setOnTouchListenerIntercept(boolean intercept);

    public abstract void setNeedLooper(boolean looper);
}
