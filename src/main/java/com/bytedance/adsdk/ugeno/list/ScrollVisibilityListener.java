package com.bytedance.adsdk.ugeno.list;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.component.widget.recycler.ci;
import com.common.decrypt_string;

/**
 * Reports which positions count as visible. The layout manager must be a ci, since it is cast
 * without a check.
 */
public abstract class ScrollVisibilityListener extends RecyclerView.p {

    /**
     * True when the last scroll callback had a positive dy.
     */
    private boolean scrolledToEnd = false;

    /**
     * The end of the previously reported range, used as one bound of the next one.
     */
    private int lastVisible;
    private ScrollStateMonitor callback;

    public ScrollVisibilityListener(ScrollStateMonitor callback) {
        this.callback = callback;
    }

    /**
     * Visibility is computed only for state 0, the idle state. Every state is then passed to
     * onScrollStateUpdate.
     */
    @Override
    public void u(RecyclerView recyclerView, int state) {
        super.u(recyclerView, state);
        String tag = decrypt_string.decrypt(new int[]{2993, 254, 223, 226, 210, 195, 222, 221, 221, 253, 216, 194, 197, 212, 223, 212, 195});
        Log.d(tag, decrypt_string.decrypt(new int[]{23894, 57, 56, 5, 53, 36, 57, 58, 58, 5, 34, 55, 34, 51, 21, 62, 55, 56, 49, 51, 50, 108, 118, 56, 51, 33, 5, 34, 55, 34, 51, 118, 107, 118}) + state);

        ci layoutManager = (ci) recyclerView.getLayoutManager();
        // If scrolling has stopped
        if (state == 0) {
            int newLastVisible = layoutManager.xz();

            Log.d(tag, decrypt_string.decrypt(new int[]{1755, 189, 178, 169, 168, 175, 146, 175, 190, 182, 139, 180, 168, 178, 175, 178, 180, 181, 251, 230, 251}) + lastVisible + decrypt_string.decrypt(new int[]{25174, 109, 118, 58, 55, 37, 34, 31, 34, 51, 59, 6, 57, 37, 63, 34, 63, 57, 56, 118, 107, 118}) + newLastVisible);

            // Check previously visible items
            int start = Math.min(lastVisible, newLastVisible);

            // A last item shown under 50 % is dropped. For example, 40 % excludes it from the
            // range and from lastVisible.
            View view = layoutManager.f(newLastVisible);
            if (!isVisibleEnough(view, 50)) {
                newLastVisible--;
            }

            // The clamp keeps end at least 0, but start can still be negative. onItemVisible
            // implementations must range-check the position.
            int end = Math.max(0, Math.max(newLastVisible, lastVisible));

            // The range spans both the old and the new last positions, so the same position can be
            // reported on several passes.
            for (int i = start; i <= end; i++) {

                onItemVisible(i, layoutManager.f(i));
                Log.d(tag, decrypt_string.decrypt(new int[]{31777, 78, 79, 114, 66, 83, 78, 77, 77, 114, 85, 64, 85, 68, 98, 73, 64, 79, 70, 68, 69, 27, 1, 82, 73, 78, 86, 1, 81, 78, 82, 1, 28, 1}) + i);
            }
            // Stored after any drop, so a partly shown last item is included in the next range.
            lastVisible = newLastVisible;

            int itemCount = layoutManager.sc();

            callback.onScrollIdle(recyclerView);

            // The end is reached only when the list settles on the last item after a downward
            // scroll, or when it holds exactly one item.
            if ((newLastVisible == itemCount - 1 && scrolledToEnd) || itemCount == 1) {
                onReachedEnd();
            }
        }

        onScrollStateUpdate(recyclerView, state);
    }

    /**
     * Visible height as an integer percentage of measured height, e.g. 120 of 300 is 40. Off
     * screen or zero height gives -1, which fails any non-negative percent.
     */
    private int visiblePercent(View view) {
        Rect rect = new Rect();
        if (view.getLocalVisibleRect(rect) && view.getMeasuredHeight() > 0) {
            return (rect.height()) * 100 / view.getMeasuredHeight();
        } else
            return -1;
    }

    /**
     * A null view, a view not on screen, or one that is not VISIBLE never counts.
     */
    private boolean isVisibleEnough(View view, int percent) {
        if (view == null) {
            return false;
        }
        Rect bounds = new Rect();
        return view.getLocalVisibleRect(bounds) && view.getVisibility() == View.VISIBLE && visiblePercent(view) >= percent;
    }

    @Override
    public void u(RecyclerView recyclerView, int dx, int dy) {
        super.u(recyclerView, dx, dy);

        // Only scrolls with no vertical offset report here. lastVisible is reset from the layout
        // manager before the range is built.
        if (dy == 0) {
            ci layoutManager = (ci) recyclerView.getLayoutManager();
            lastVisible = layoutManager.oe();
            int newLastVisible = layoutManager.xz();

            int start = lastVisible;
            int end;

            View view = layoutManager.f(newLastVisible);
            if (!isVisibleEnough(view, 50)) {
                end = newLastVisible - 1;
            } else {
                end = newLastVisible;
            }
            // Same clamp as in the idle case, so at least position 0 is reported.
            end = Math.max(0, Math.max(end, lastVisible));

            for (int i = start; i <= end; i++) {
                Log.d(decrypt_string.decrypt(new int[]{45523, 156, 189, 128, 176, 161, 188, 191, 191, 159, 186, 160, 167, 182, 189, 182, 161}), decrypt_string.decrypt(new int[]{28290, 237, 236, 209, 225, 240, 237, 238, 238, 231, 230, 184, 162, 241, 234, 237, 245, 162, 242, 237, 241, 162, 191, 162}) + i);
                onItemVisible(i, layoutManager.f(i));
            }
        }

        // Any scroll without a positive dy clears the flag, including purely horizontal ones.
        scrolledToEnd = dy > 0;

        callback.onScroll();

        onItemsVisible(dx, dy);
    }

    /**
     * Called after every scroll state change of the recyclerview.
     *
     * @param recyclerView the recyclerview that is being scrolled.
     * @param state        the new scroll state of the recyclerview.
     */
    public abstract void onScrollStateUpdate(RecyclerView recyclerView, int state);

    /**
     * Called on every scroll with the scroll offsets.
     *
     * @param dx the horizontal scroll offset.
     * @param dy the vertical scroll offset.
     */
    public abstract void onItemsVisible(int dx, int dy);

    /**
     * Called for each position that counts as visible, once scrolling has stopped
     * or after a scroll without vertical offset.
     *
     * @param position the adapter position of the item.
     * @param view     the item view, or null if the layout manager has none.
     */
    public abstract void onItemVisible(int position, View view);


    /**
     * Called when scrolling stops on the last item after scrolling down,
     * or when the list holds a single item.
     */
    public abstract void onReachedEnd();
}
