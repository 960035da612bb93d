package com.qq.e.dl.l.container.grid;

import android.view.ViewGroup;

import com.qq.e.dl.l.container.AdEventReporter;
import com.qq.e.dl.layout.LayoutParams;

/** Places a grid node's children in rows of the set column count, each in its cell's gravity. */
class GridLayout extends AdEventReporter<GridView> {
    private int gravity = -1;

    GridLayout(GridView group) {
        super(group);
    }

    void setColumnCount(int count) {
        if (count > 0) {
            group.setColumnCount(count);
        }
    }

    void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams(LayoutParams params) {
        android.widget.GridLayout.LayoutParams result = new android.widget.GridLayout.LayoutParams(
                (ViewGroup.MarginLayoutParams) super.createLayoutParams(params));
        int cellGravity = params.getGravity() != -1 ? params.getGravity() : gravity;
        if (cellGravity != -1) {
            result.setGravity(cellGravity);
        }
        return result;
    }
}
