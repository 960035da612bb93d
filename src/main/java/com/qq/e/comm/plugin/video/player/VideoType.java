package com.qq.e.comm.plugin.video.player;

/** The kind of a video player; the live players are counted by it (TaskStore). */
public enum VideoType {
    DEFAULT
}
