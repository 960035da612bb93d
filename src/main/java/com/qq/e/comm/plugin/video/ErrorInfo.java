package com.qq.e.comm.plugin.video;

import android.view.View;

/**
 * The ad's playing area as the layout controller hands it to LoadingViewHelper (a loading picture
 * is shown only where the root view is larger than this content view), and its player's controls.
 */
public interface ErrorInfo {
    View getContentView();

    void play();

    void pause();

    /** Hears the position (ms) of a playing video as it moves. */
    interface Listener {
        void onProgress(int position);
    }
}
