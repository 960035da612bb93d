package com.qq.e.dl.layout.container.frame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.dl.layout.HostedView;
import com.qq.e.dl.layout.ViewNode;

/** The frame view of a container node; it knows its node and hands its visibility changes on. */
public class ContainerView extends FrameLayout implements HostedView<ViewNode> {
    protected ViewNode viewNode;

    public ContainerView(Context context) {
        super(context);
    }

    @Override
    public void bindHost(ViewNode host) {
        this.viewNode = host;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (viewNode != null) {
            viewNode.dispatchVisibilityChanged(changedView, visibility);
        }
    }
}
