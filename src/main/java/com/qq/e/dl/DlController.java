package com.qq.e.dl;

import com.qq.e.dl.gesture.ActionInfo;
import com.qq.e.dl.layout.ActionListener;
import com.qq.e.dl.layout.ViewNode;

/** Drives the actions of a rendered layout (a player, a visibility watcher): nodes register theirs. */
public interface DlController {
    void register(ViewNode node, ActionInfo action, ActionListener listener);

    void start();

    void stop();
}
