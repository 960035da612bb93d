/*
 * Feeds a container's child templates to a RecyclerView in one of two modes. In array mode a
 * JSONArray supplies one object per item, and a field of that object picks the template through
 * the view type. Otherwise each template is one item, and every JSONObject passed to addItem is
 * bound to every item in order. In infinite mode positions wrap modulo the item count. Each
 * holder's forwarding listener adds the wrapped index to the action info before passing it on.
 */
package com.qq.e.dl.l.container.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.decrypt_string;
import com.qq.e.dl.layout.ViewFactory;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.gesture.ActionInfo;
import com.qq.e.dl.model.TemplateInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

    /**
     * Used only in non-array mode; it grows with every addItem call, and all entries are bound
     * again on each bind.
     */
    private final List<JSONObject> pendingItems = new ArrayList<JSONObject>();
    private final boolean useArray;
    private final TemplateInfo templates[];
    private final ViewFactory viewBuilder;
    private final RecyclerContainer container;
    private JSONArray dataArray;
    /**
     * In non-array mode this is fixed to the template count. In array mode it is the array length,
     * which stays 0 until addItem supplies an array.
     */
    private int itemCount;
    private ViewNode.GestureListener listener;
    private boolean infinite = false;

    ItemAdapter(boolean useArray, TemplateInfo templates[], ViewFactory viewFactory,
                RecyclerContainer container) {
        this.useArray = useArray;
        this.templates = templates;
        this.viewBuilder = viewFactory;
        this.container = container;
        // With three templates there are three items, and position i uses template i.
        if (!useArray) {
            this.itemCount = templates.length;
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A negative view type, which getItemViewType returns when there are no items, yields a
        // plain empty View holder.
        if (viewType >= 0) {
            ViewNode child = this.viewBuilder.createView(this.container.getDlContext(), this.container.getEnvironment(),
                    this.templates[viewType], this.container, viewType);
            if (child != null) {
                // Registers the node in the container's child list with its parent set, then lets
                // the layout handle it. The container size comes from the parent's measured size.
                this.container.addChild(child);
                this.container.detachChild(child);
                child.getLayoutInfo().setContainerSize(parent.getMeasuredWidth(), parent.getMeasuredHeight());
                return new ItemHolder(child);
            }
        }
        return new ItemHolder(new View(parent.getContext()));
    }

    public void setListener(ViewNode.GestureListener listener) {
        // Setting the same listener again is ignored; a change rebinds every item so that each
        // holder picks up the new listener.
        if (listener == this.listener) {
            return;
        }
        this.listener = listener;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Placeholder holders have no node and receive no data.
        if (holder.child == null) {
            return;
        }
        if (itemCount > 0) {
            if (useArray) {
                // Positions wrap, so with four objects in infinite mode position 9 binds object 1.
                holder.child.bindData(dataArray.optJSONObject(position % itemCount));
            } else {
                for (JSONObject jsonObject : pendingItems) {
                    holder.child.bindData(jsonObject);
                }
            }
        }
        holder.listener = this.listener;

        // When the adapter listener is null, holder.listener is also null, and the forwarding
        // callbacks return without doing anything.
        if (holder.listener != null) {
            holder.child.setGestureListener(holder.forwardingListener);
        }
    }

    public void addItem(Object item) {
        if (useArray) {
            JSONArray ds = (JSONArray) item;
            this.dataArray = ds;
            // A null array sets the count to 0, so the list reports no items.
            this.itemCount = ds == null ? 0 : ds.length();
        } else {
            pendingItems.add((JSONObject) item);
        }
        this.notifyDataSetChanged();
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public boolean isUsingArray() {
        return useArray;
    }

    @Override
    public int getItemCount() {
        // Infinite mode applies only when there is at least one item, so an empty list never
        // becomes endless.
        int count = itemCount > 0 ? itemCount : 0;
        if (infinite && count > 0) {
            return Integer.MAX_VALUE;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (itemCount <= 0) {
            return -1;
        }
        int index = position % itemCount;
        if (useArray) {
            // The template index is read from the item object; optInt gives 0 when the key is
            // missing, so such items use template 0.
            return this.dataArray.optJSONObject(index)
                    .optInt(decrypt_string.decrypt(new int[]{49518, 13, 6, 7, 2, 10, 39, 0, 10, 11, 22}));
        } else {
            return index;
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        public ViewNode.GestureListener listener;
        /**
         * This is null for placeholder holders made from a plain View.
         */
        public final ViewNode child;

        public ItemHolder(View itemView) {
            super(itemView);
            child = null;
        }

        public ItemHolder(ViewNode child) {
            super(child.getView());
            this.child = child;

        }

        /**
         * Each callback tags the info with the wrapped item index under the same key, then
         * delegates to the listener the holder received at bind time.
         */
        public final ViewNode.GestureListener forwardingListener = new ViewNode.GestureListener() {

            private int currentIndex() {
                // The adapter is found through the item view's parent RecyclerView, so this relies
                // on the view being attached. For example, layout position 7 with three items
                // gives index 1.
                ItemAdapter adapter = (ItemAdapter) ((RecyclerView) itemView.getParent()).getAdapter();
                int count = adapter.itemCount;
                return getLayoutPosition() % count;
            }

            @Override
            public void onAction(ViewNode node, ActionInfo info) {
                if (listener == null) {
                    return;
                }
                Integer currentIndex = Integer.valueOf(currentIndex());
                info.put(decrypt_string.decrypt(new int[]{12494, 184, 167, 171, 185, 135, 160, 170, 171, 182}), currentIndex);
                listener.onAction(node, info);
            }

            @Override
            public void onActionProgress(ViewNode node, ActionInfo info, float duration) {
                if (listener == null) {
                    return;
                }
                Integer currentIndex = Integer.valueOf(currentIndex());
                info.put(decrypt_string.decrypt(new int[]{1576, 94, 65, 77, 95, 97, 70, 76, 77, 80}), currentIndex);
                listener.onActionProgress(node, info, duration);
            }

            @Override
            public boolean shouldHandleAction(ViewNode node, ActionInfo info) {
                if (listener == null) {
                    // With no listener the action is reported as not handled.
                    return false;
                }
                Integer currentIndex = Integer.valueOf(currentIndex());
                info.put(decrypt_string.decrypt(new int[]{60594, 196, 219, 215, 197, 251, 220, 214, 215, 202}), currentIndex);
                return listener.shouldHandleAction(node, info);
            }

            @Override
            public void onActionDone(ViewNode node, ActionInfo info) {
                if (listener == null) {
                    return;
                }
                Integer currentIndex = Integer.valueOf(currentIndex());
                info.put(decrypt_string.decrypt(new int[]{49907, 133, 154, 150, 132, 186, 157, 151, 150, 139}), currentIndex);
                listener.onActionDone(node, info);
            }
        };
    }
}
