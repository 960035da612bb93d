/*
 * Shows a list of ItemData in a RecyclerView. Setters store the items, scroll host, bind config
 * and lifecycle listener, and applyAttribute may create the layout manager. apply() then builds a
 * fresh ListAdapter, hands it these values plus the shared viewCache, and attaches the adapter and
 * layout manager to the view. Child widgets are not laid out directly: their tree nodes go into
 * viewCache, keyed by tag hash, for the adapter. Scroll events from a ScrollVisibilityListener
 * reach the optional ScrollCallback. appendItems, updateItem and setBindListener work through the
 * adapter, so they depend on apply() having run.
 */
package com.bytedance.adsdk.ugeno.list;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.animation.TemplateTree.TreeNode;
import com.bytedance.adsdk.ugeno.component.list.ItemLifecycleListener;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.view.ContainerWidget;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.component.widget.recycler.ci;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基于 RecyclerView 的列表容器
 */
public class RecyclerContainer extends ContainerWidget<RecyclerView> {
    /**
     * Null until the first apply() and replaced on every later apply(), so appendItems and
     * updateItem do nothing before then.
     */
    private ListAdapter adapter;
    /**
     * Set only by applyAttribute. If no matching attribute arrives, it stays null and apply()
     * passes null to setLayoutManager.
     */
    private RecyclerView.dr layoutManager;
    private List<ItemData> items;
    /**
     * Keyed by the hashCode of getWidgetTag(), so two children with equal hash codes overwrite
     * each other.
     */
    private Map<Integer, TreeNode> viewCache = new HashMap<>();
    /**
     * May be null. Every forwarding method in apply() checks it, so events are dropped while it is
     * unset.
     */
    private ScrollCallback scrollCallback;
    private ItemLifecycleListener itemLifecycleListener;
    private ListAdapter.BindConfig bindConfig;
    private ScrollHost scrollHost;
    /**
     * Keeps the spacing decoration and scroll listener from being registered again when apply()
     * runs more than once. Without it, each extra apply would add another decoration and another
     * listener, and every scroll event would be forwarded once per registration.
     */
    private boolean listenersAdded;

    public void setScrollHost(ScrollHost scrollHost) {
        this.scrollHost = scrollHost;
    }

    public RecyclerContainer(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        return new RecyclerView(context);
    }

    @Override
    public void apply() {
        super.apply();
        // A new adapter is built each time, so values passed to the setters only take effect on
        // the next apply().
        this.adapter = new ListAdapter(context);
        adapter.setClickListener(clickListener);
        adapter.setActionHandler(actionHandler);
        adapter.setTouchCallback(touchCallback);
        adapter.setScrollHost(scrollHost);
        adapter.setBindConfig(bindConfig);
        adapter.setViewCache(viewCache);
        adapter.setItemLifecycleListener(itemLifecycleListener);
        // Passes the stored list as-is, which is null if setItems was never called.
        adapter.bindItems(items);
        ((RecyclerView) this.view).setLayoutManager(layoutManager);
        ((RecyclerView) this.view).setAdapter(adapter);
        if (listenersAdded) {
            return;
        }
        listenersAdded = true;
        ((RecyclerView) this.view).u(new SpacingDecoration((int) DensityUtils2.dpToPx(context, 10)));
        ((RecyclerView) this.view).u(new ScrollVisibilityListener(new ScrollStateMonitor()) {
            @Override
            public void onItemsVisible(int dx, int dy) {
                if (scrollCallback != null) {
                    scrollCallback.onScrolled(dx, dy);
                }
            }

            @Override
            public void onItemVisible(int position, View view) {
                // Positions outside the current item list, such as -1 or an index at or past
                // items.size(), are skipped so items.get cannot throw.
                if (scrollCallback != null && position >= 0 && items != null && position < items.size()) {
                    ItemData data = items.get(position);
                    scrollCallback.onItemVisible(position, view, data);
                }
            }

            @Override
            public void onScrollStateUpdate(RecyclerView recyclerView, int state) {
                if (scrollCallback != null) {
                    scrollCallback.onScrollStateChanged(recyclerView, state);
                }
            }

            @Override
            public void onReachedEnd() {
                if (scrollCallback != null) {
                    scrollCallback.onReachedEnd();
                }
            }
        });
    }

    public interface ScrollCallback {
        void onScrolled(int dx, int dy);

        void onItemVisible(int position, View view, ItemData data);

        void onScrollStateChanged(RecyclerView view, int state);

        void onReachedEnd();
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    /** Told when each item's widget comes on and goes off the window; set before apply. */
    public void setItemLifecycleListener(ItemLifecycleListener listener) {
        this.itemLifecycleListener = listener;
    }

    @Override
    public void setData(JSONObject jsonObject) {
        super.setData(jsonObject);
    }

    public void setItems(List<ItemData> itemDatas) {
        this.items = itemDatas;
    }

    public void appendItems(List<ItemData> list) {
        if (adapter == null || list == null || list.isEmpty()) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Example: with 3 items and 2 appended, oldSize is 3, the list grows to 5, and the adapter
        // gets u(3, 5). The addAll changes the very list given to setItems, because that reference
        // is stored directly.
        int oldSize = this.items.size();
        this.items.addAll(list);
        adapter.bindItems(list);
        adapter.u(oldSize, this.items.size());
    }

    public void updateItem(int position, Object data) {
        if (adapter != null) {
            // The new data goes to the adapter before the per-position update is issued.
            adapter.updateData(data);
            adapter.u(position, data);
        }
    }

    public void setBindListener(ListAdapter.BindListener bindListener) {
        // Dereferences adapter, so this must be called after apply().
        this.adapter.setBindListener(bindListener);
    }


    @Override
    public void addChild(BaseWidget object) {
        // Null children are ignored, and only children with a non-null getWidgetTag() are
        // cached.
        if (object == null) {
            return;
        }
        children.add(object);
        if (object.getWidgetTag() != null) {
            viewCache.put(object.getWidgetTag().hashCode(), (object.getTreeNode()));
        }

    }

    @Override
    public void applyAttribute(String attrName, String attrValue) {
        super.applyAttribute(attrName, attrValue);
        // Both the attribute name and the rejected value are fixed strings. The layout manager is
        // created only when the name matches and the value differs, and it takes effect on the
        // next apply().
        if (attrName.equals(decrypt_string.decrypt(new int[]{6157, 97, 108, 116, 98, 120, 121, 89, 116, 125, 104}))
                && !TextUtils.equals(decrypt_string.decrypt(new int[]{41540, 35, 54, 45, 32}), attrValue)) {
            this.layoutManager = new ci(context);
        }
    }

    @Override
    public void addChild(BaseWidget object, ViewGroup.LayoutParams layoutParams) {
        // Unlike the other overload, this one ignores layoutParams and does not check for a null child.
        children.add(object);
        if (object.getWidgetTag() != null) {
            viewCache.put(object.getWidgetTag().hashCode(), object.getTreeNode());
        }
    }

    public void applyLayoutParams(ViewGroup.LayoutParams layoutParams) {
    }

    @Override
    public ContainerWidget.LayoutConfig createConfig() {
        return null;
    }


    /**
     * Adds spacing to the left, right and bottom of every item. Top spacing is added only when
     * parent.ln(view) returns 0. Its ItemCallback methods return null or do nothing.
     */
    private static class SpacingDecoration extends RecyclerView.lb implements ListAdapter.ItemCallback {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void u(Rect rect, View view, RecyclerView parent, RecyclerView.oz state) {
            super.u(rect, view, parent, state);
            rect.left = spacing;
            rect.right = spacing;
            rect.bottom = spacing;
            if (parent.ln(view) == 0) {//最前面也加上边距
                rect.top = spacing;
            }
        }

        @Override
        public View getItemView() {
            return null;
        }

        @Override
        public void onBind() {

        }

        @Override
        public void onRecycle() {

        }
    }
}
