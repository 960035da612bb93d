package com.qq.e.dl.layout;

import com.qq.e.dl.gesture.ActionInfo;

/** Hears the actions of a layout's nodes: a gesture or event that fired, its progress, its end. */
public interface ActionListener {
    void onAction(ViewNode node, ActionInfo info);

    void onActionProgress(ViewNode node, ActionInfo info, float progress);

    boolean shouldHandleAction(ViewNode node, ActionInfo info);

    void onActionDone(ViewNode node, ActionInfo info);
}
