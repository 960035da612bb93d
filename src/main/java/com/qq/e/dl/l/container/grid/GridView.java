package com.qq.e.dl.l.container.grid;

import android.content.Context;
import android.graphics.Canvas;

import com.qq.e.dl.layout.ViewGroupHost;
import com.qq.e.dl.layout.ViewNode;

/** The view of a grid node. */
class GridView extends android.widget.GridLayout implements ViewGroupHost {
    private final ViewNode node;

    GridView(Context context, ViewNode node) {
        super(context);
        this.node = node;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        node.drawContent(canvas);
    }
}
