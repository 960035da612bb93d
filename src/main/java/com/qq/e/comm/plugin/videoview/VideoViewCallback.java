package com.qq.e.comm.plugin.videoview;

import com.qq.e.comm.plugin.adview.PlayerControl;

/** Hears whether an AdVideoView's video view could be built: ready with its controls, or an error code. */
public interface VideoViewCallback {
    void onVideoReady(PlayerControl control);

    void onVideoError(int code);
}
