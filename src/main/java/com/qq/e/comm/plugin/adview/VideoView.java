package com.qq.e.comm.plugin.adview;

import android.app.Activity;
import android.view.View;

/** A native ad's video view (videoview.AdVideoView): its view, its start and its player's controls. */
public interface VideoView {
    View getView();

    void setActivity(Activity activity);

    void start(boolean autoPlay);

    PlayerControl getController();

    void destroy();
}
