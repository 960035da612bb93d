package com.bytedance.sdk.component.widget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SDK's vendored RecyclerView (its short member names are the ones the list
 * widgets call), with only the members the project calls. Like the real one it lays nothing out
 * without a layout manager; with one it lays its adapter's items out top to bottom, at most
 * MAX_ITEMS of them, without scrolling or view recycling. Each item takes its decorations' offsets
 * as margins, and every layout ends with the scroll listeners' u(this, 0, 0), as a real layout
 * that changes the visible range does.
 */
public class RecyclerView extends LinearLayout {
    static final int MAX_ITEMS = 64;
    private Adapter adapter;
    private dr layoutManager;
    private final List<lb> decorations = new ArrayList<>();
    private final List<p> scrollListeners = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(dr layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        populate();
    }

    public dr getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        populate();
    }

    /** Adds an item decoration. */
    public void u(lb decoration) {
        decorations.add(decoration);
        populate();
    }

    /** Adds a scroll listener. */
    public void u(p listener) {
        scrollListeners.add(listener);
    }

    /** The adapter position of an item view, or -1 for any other view. */
    public int ln(View view) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == view) {
                return holder.position;
            }
        }
        return -1;
    }

    /** The scroll state: always idle (0), as the stand-in does not scroll. */
    public int getScrollState() {
        return 0;
    }

    /** Whether a layout pass is under way: the stand-in lays its items out at once, so never. */
    public boolean isComputingLayout() {
        return false;
    }

    /** Scrolls to the item at position: every item is laid out in place here, so nothing moves. */
    public void z(int position) {
    }

    /** The item view at an adapter position, or null. */
    View viewAt(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position).itemView : null;
    }

    int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @SuppressWarnings("unchecked")
    void populate() {
        removeAllViews();
        holders.clear();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int count = Math.min(adapter.getItemCount(), MAX_ITEMS);
        for (int position = 0; position < count; position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            holders.add(holder);
            adapter.onBindViewHolder(holder, position);
            if (holder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            addView(holder.itemView);
            Rect offsets = new Rect();
            for (lb decoration : decorations) {
                decoration.u(offsets, holder.itemView, this, new oz());
            }
            LayoutParams params = (LayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (p listener : new ArrayList<>(scrollListeners)) {
            listener.u(this, 0, 0);
        }
    }

    /** The layout manager. */
    public abstract static class dr {
        RecyclerView recyclerView;
    }

    /** An item decoration: u gives the offsets around an item, none by default. */
    public abstract static class lb {
        public void u(Rect outRect, View view, RecyclerView parent, oz state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** The layout state handed to decorations. */
    public static class oz {
    }

    /** A scroll listener: u(view, state) on a scroll state change, u(view, dx, dy) on a scroll. */
    public abstract static class p {
        public void u(RecyclerView recyclerView, int newState) {
        }

        public void u(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>(1);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Items from positionStart on changed (the stand-in lays all of them out again). */
        public final void u(int positionStart, int itemCount) {
            for (RecyclerView view : views) {
                view.populate();
            }
        }

        /** The item at position changed with the given payload: it is bound again. */
        @SuppressWarnings("unchecked")
        public final void u(int position, Object payload) {
            for (RecyclerView view : views) {
                if (position >= 0 && position < view.holders.size()) {
                    onBindViewHolder((VH) view.holders.get(position), position);
                }
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
