package com.qq.e.dl.layout.container;

import android.view.View;

import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.layout.measure.MeasureHelper;

/**
 * Measures and refreshes one node's view for its node (the host): the template sizes give the
 * measure specs, a refresh applies the node's layout and transform attributes again.
 */
public class ViewPresenter<V extends View> extends MeasureHelper<V> {
    protected final ViewNode host;

    public ViewPresenter(ViewNode host, V view) {
        super(view, host.getLayoutInfo());
        this.host = host;
    }

    public void refresh() {
        host.updateLayout();
        host.updateView();
    }

    /** Called with the size the parent offers while the view is measured. */
    public void layoutPadding(int widthSize, int heightSize) {
    }

    @Override
    public android.util.Pair<Integer, Integer> getSizeSpec(int widthSpec, int heightSpec) {
        layoutPadding(View.MeasureSpec.getSize(widthSpec), View.MeasureSpec.getSize(heightSpec));
        return super.getSizeSpec(widthSpec, heightSpec);
    }
}
