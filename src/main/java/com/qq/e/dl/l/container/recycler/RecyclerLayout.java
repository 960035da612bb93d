package com.qq.e.dl.l.container.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qq.e.dl.l.container.AdEventReporter;
import com.qq.e.dl.layout.ViewNode;

/**
 * The layout of a recycler node: its mode sets the direction (1: left to right, else top to
 * bottom). Item views come from the adapter, so a child node's view is not added here.
 */
class RecyclerLayout extends AdEventReporter<RecyclerHostView> {
    RecyclerLayout(RecyclerContainer container, RecyclerHostView view) {
        super(view);
    }

    void setMode(int mode) {
        LinearLayoutManager manager = new LinearLayoutManager(group.getContext());
        manager.setOrientation(mode == 1 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
        group.setLayoutManager(manager);
    }

    @Override
    public void handleChild(ViewNode child) {
    }
}
