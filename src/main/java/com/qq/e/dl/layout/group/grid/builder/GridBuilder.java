package com.qq.e.dl.layout.group.grid.builder;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.l.container.grid.GridNode;
import com.qq.e.dl.layout.ViewNode;

/** Builds grid nodes. */
public class GridBuilder implements ViewNode.ViewBuilder {

    @Override
    public ViewNode build(DlContext dlContext) {
        return new GridNode(dlContext);
    }
}
