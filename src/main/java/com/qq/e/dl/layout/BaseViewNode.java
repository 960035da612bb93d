package com.qq.e.dl.layout;

import android.text.TextUtils;
import android.view.View;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.value.DataValue;

/**
 * A leaf node of the ad's own components: its view (made by createContent, or createView) is bound
 * to it, it handles its attributes in handleAction, measures by its template sizes, and takes the
 * layout's background colour (the render context's name) when it is made.
 */
public abstract class BaseViewNode<V extends View> extends ViewNode<Void, V> {
    protected BaseViewNode(DlContext dlContext) {
        super(dlContext);
    }

    protected V createContent(DlContext dlContext) {
        return null;
    }

    @Override
    protected V createView(DlContext dlContext) {
        return createContent(dlContext);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        super.initView();
        if (syncing instanceof HostedView) {
            ((HostedView) syncing).bindHost(this);
        }
        String color = getDlContext().getName();
        if (!TextUtils.isEmpty(color)) {
            loadBackgroundColor(color);
        }
    }

    /** The layout's background colour, as the render context names it. */
    protected void loadBackgroundColor(String color) {
    }

    @Override
    protected boolean applyAttribute(String name, DataValue value) {
        return handleAction(name, value);
    }

    protected boolean handleAction(String action, DataValue value) {
        return false;
    }
}
