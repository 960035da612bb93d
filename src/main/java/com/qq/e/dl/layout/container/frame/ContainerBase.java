package com.qq.e.dl.layout.container.frame;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.layout.BaseViewNode;

/** A node whose view is a frame (ContainerView), with a state (status) that its subclass keeps. */
public class ContainerBase extends BaseViewNode<ContainerView> {
    private int status;

    public ContainerBase(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected ContainerView createView(DlContext dlContext) {
        return new ContainerView(dlContext.getAppContext());
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
