package com.qq.e.comm.plugin.video.player;

/** The count that a player's release report carries: the players of its type still held detached. */
class TaskStore {
    private TaskStore() {
    }

    static int get(VideoType type) {
        return ViewRegistry.getInstance().count(type);
    }
}
