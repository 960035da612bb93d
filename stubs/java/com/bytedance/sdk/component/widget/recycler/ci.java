package com.bytedance.sdk.component.widget.recycler;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the vendored RecyclerView's vertical linear layout manager (see RecyclerView), with
 * only the members the project calls.
 */
public class ci extends RecyclerView.dr {

    public ci(Context context) {
    }

    /** The first item position whose view shows inside the list, or -1. */
    public int oe() {
        for (int i = 0; i < sc(); i++) {
            if (shows(f(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The last item position whose view shows inside the list, or -1. */
    public int xz() {
        for (int i = sc() - 1; i >= 0; i--) {
            if (shows(f(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The view laid out for an item position, or null. */
    public View f(int position) {
        return recyclerView == null ? null : recyclerView.viewAt(position);
    }

    /** The adapter's item count. */
    public int sc() {
        return recyclerView == null ? 0 : recyclerView.itemCount();
    }

    private boolean shows(View view) {
        return view != null && view.getBottom() > recyclerView.getScrollY()
                && view.getTop() < recyclerView.getScrollY() + recyclerView.getHeight();
    }
}
