package com.qq.e.dl.layout.measure;

import android.util.Pair;
import android.view.View;

import com.qq.e.dl.layout.LayoutParams;

/**
 * Measures a node's view by its template sizes: a fixed size is exact, a percentage is taken of
 * the size its parent offers, anything else is left to the view; a view that comes out below the
 * node's minimum size is measured again at the minimum.
 */
public class MeasureHelper<V extends View> {
    private final V view;
    private final LayoutParams params;

    public MeasureHelper(V view, LayoutParams params) {
        this.view = view;
        this.params = params;
    }

    public Pair<Integer, Integer> getSizeSpec(int widthSpec, int heightSpec) {
        params.setContainerSize(View.MeasureSpec.getSize(widthSpec), View.MeasureSpec.getSize(heightSpec));
        return new Pair<>(spec(params.getWidth(), widthSpec), spec(params.getHeight(), heightSpec));
    }

    private static int spec(int size, int offered) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) : offered;
    }

    /** The specs of a second pass at the minimum size, or null when the view is large enough. */
    public Pair<Integer, Integer> getPaddingSpec(int widthSpec, int heightSpec) {
        int min = params.getMin();
        if (min <= 0 || (view.getMeasuredWidth() >= min && view.getMeasuredHeight() >= min)) {
            return null;
        }
        return new Pair<>(View.MeasureSpec.makeMeasureSpec(Math.max(min, view.getMeasuredWidth()), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(min, view.getMeasuredHeight()), View.MeasureSpec.EXACTLY));
    }
}
