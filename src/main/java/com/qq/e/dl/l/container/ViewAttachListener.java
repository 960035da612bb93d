package com.qq.e.dl.l.container;

import android.view.View;

import com.qq.e.comm.plugin.report.ReportParams;

/**
 * Watches a layout's root view: while it is off the window its running animations stop, so a
 * detached layout keeps no animation going.
 */
public class ViewAttachListener implements View.OnAttachStateChangeListener {
    private final View root;
    public ViewAttachListener(View root, ReportParams params) {
        this.root = root;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        root.animate().cancel();
        root.clearAnimation();
    }
}
