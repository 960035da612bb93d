package com.vivo.ad.video.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The ad's video player view; one of the ad's own views, which the exposure check never counts as covering the ad.
 */
public class VideoPlayView extends FrameLayout {

    public VideoPlayView(Context context) {
        super(context);
    }
}
