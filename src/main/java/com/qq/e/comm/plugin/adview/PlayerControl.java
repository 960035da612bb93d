package com.qq.e.comm.plugin.adview;

import android.view.View;

import com.qq.e.comm.plugin.dynamiclayout.GlobalConfig;

/** What the host may do with an ad's video (videoview.VideoController), and what it may ask. */
public interface PlayerControl {
    View getView();

    void onProgress(long duration, long currentPosition, int buffer);

    void setListener(PlayerListener listener);

    void sendMessage(String message);

    GlobalConfig.PlayerView getMediaInfo();

    void pause();

    int getBufferedProgress();

    int getVideoWidth();

    int getVideoHeight();

    int getState();

    int getCurrentPosition();

    int getDuration();
}
