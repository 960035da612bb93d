package com.qq.e.comm.plugin.dl.media;

/** A media view of a layout that its MediaController starts and stops with the others. */
public interface MediaContent {
    void onMediaStart();

    void onMediaStop();
}
