package com.bytedance.sdk.openadsdk.core.component.reward.draw;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The draw reward page's vertical pager: one ad's page at a time, a vertical fling to the next or
 * the previous page. Pages cycle through the loaded ads (page n shows ad n modulo their count), so
 * the pager never runs out. The page's listener hears when the first page is bound and each page
 * change; a fling does nothing while swiping is off.
 */
public class DrawPager extends FrameLayout {
    private final List<DrawAdItem> items = new ArrayList<>();
    private PageListener listener;
    private int currentItem = -1;
    private boolean swipeEnabled = true;
    private final GestureDetector detector;

    public DrawPager(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!swipeEnabled || Math.abs(velocityY) <= Math.abs(velocityX)) {
                    return false;
                }
                setCurrentItem(velocityY < 0 ? currentItem + 1 : currentItem - 1);
                return true;
            }
        });
    }

    /** The detector sees every touch, also those a page's view takes as a tap. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean flung = detector.onTouchEvent(event);
        return super.dispatchTouchEvent(event) || flung;
    }

    public void setItems(List<DrawAdItem> newItems) {
        items.clear();
        items.addAll(newItems);
        currentItem = -1;
        showPage(0);
        if (listener != null) {
            listener.onPageReset();
        }
    }

    /** The listener hears of the first page at once when the ads are already set. */
    public void setListener(PageListener listener) {
        this.listener = listener;
        if (listener != null && !items.isEmpty()) {
            listener.onPageReset();
        }
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /** The page at the position: the ad it cycles to, or null while no ads are loaded. */
    public Object getItem(int position) {
        if (items.isEmpty() || position < 0) {
            return null;
        }
        return items.get(position % items.size());
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the page; the page left is unselected first, then the new one selected. */
    public void setCurrentItem(int position) {
        if (position < 0 || position == currentItem || items.isEmpty()) {
            return;
        }
        int old = currentItem;
        showPage(position);
        if (listener != null) {
            if (old >= 0) {
                listener.onPageUnselected(true, old);
            }
            listener.onPageSelected(true, position, true);
        }
    }

    private void showPage(int position) {
        if (items.isEmpty()) {
            return;
        }
        currentItem = position;
        removeAllViews();
        View view = ((DrawItem) getItem(position)).getView();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Lets go of the pages. */
    public void release() {
        removeAllViews();
        items.clear();
        currentItem = -1;
    }

    public interface PageListener {
        void onPageReset();

        void onPageSelected(boolean active, int position, boolean result);

        void onPageUnselected(boolean active, int position);
    }
}
