package com.qq.e.comm.plugin.videoview;

/** Hears the first start of an ad's video. */
interface PlayStartListener {
    void onPlayStart();
}
