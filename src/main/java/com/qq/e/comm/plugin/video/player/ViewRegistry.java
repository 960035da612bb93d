package com.qq.e.comm.plugin.video.player;

import java.util.ArrayList;
import java.util.List;

/**
 * The players that still hold a media player while detached from their window: a player is added
 * when it is detached and removed when it is attached again or released.
 */
class ViewRegistry {
    private static final ViewRegistry INSTANCE = new ViewRegistry();

    private final List<VideoPlayerView> views = new ArrayList<>();

    static ViewRegistry getInstance() {
        return INSTANCE;
    }

    synchronized void add(VideoPlayerView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    synchronized void remove(VideoPlayerView view) {
        views.remove(view);
    }

    /** How many held players are of this type. */
    synchronized int count(VideoType type) {
        int n = 0;
        for (VideoPlayerView view : views) {
            if (view.getType() == type) {
                n++;
            }
        }
        return n;
    }
}
