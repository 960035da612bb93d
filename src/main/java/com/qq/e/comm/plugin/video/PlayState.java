package com.qq.e.comm.plugin.video;

/** The states of an ad's video player, as its listeners and trackers hear them. */
public enum PlayState {
    IDLE,
    PREPARED,
    PLAYING,
    PAUSED,
    STOPPED,
    COMPLETED,
    ERROR,
    CLOSED,
    VIDEO
}
