package com.qq.e.dl.l.container.grid;

import com.qq.e.dl.DlContext;

/** A grid node: its children in rows of a set number of columns. */
public class GridNode extends GridContainer {

    public GridNode(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected GridView createView(DlContext dlContext) {
        return new GridView(dlContext.getAppContext(), this);
    }

    @Override
    protected GridLayout createLayout() {
        return new GridLayout(syncing);
    }
}
