package com.qq.e.dl;

import com.qq.e.dl.gesture.ActionInfo;
import com.qq.e.dl.layout.ActionListener;
import com.qq.e.dl.layout.ViewNode;

/** Drives the actions of a rendered layout (a player, a visibility watcher): nodes register theirs. */
public interface DlController {
    void register(ViewNode node, ActionInfo action, ActionListener listener);

    void start();

    void stop();

    /** Whether the controller's player is running. */
    boolean isPlaying();

    /** 0 pauses the player (and resets it), any other state resumes it. */
    void setState(int state);
}
