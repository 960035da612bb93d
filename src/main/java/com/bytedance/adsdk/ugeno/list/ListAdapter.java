package com.bytedance.adsdk.ugeno.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.animation.ActionHandler;
import com.bytedance.adsdk.ugeno.animation.ClickListener;
import com.bytedance.adsdk.ugeno.animation.RenderCallback;
import com.bytedance.adsdk.ugeno.animation.TemplateRenderer;
import com.bytedance.adsdk.ugeno.animation.TemplateTree.TreeNode;
import com.bytedance.adsdk.ugeno.component.list.ItemLifecycleListener;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The list's adapter: each item is rendered from the template child whose key's hash code is the
 * item's type (the list's view cache), and bound to the item's data with the list's listeners.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ItemHolder> {
    private final Context context;
    private final List<ItemData> items = new ArrayList<>();
    private Map<Integer, TreeNode> viewCache;
    private ClickListener clickListener;
    private ActionHandler actionHandler;
    private RenderCallback touchCallback;
    private ScrollHost scrollHost;
    private BindConfig bindConfig;
    private BindListener bindListener;
    private ItemLifecycleListener itemLifecycleListener;
    private Object updateData;

    public ListAdapter(Context context) {
        this.context = context;
    }

    /** Adds the items after those bound so far; null adds none. */
    public void bindItems(List<ItemData> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    /** The change that the next item update carries. */
    public void updateData(Object data) {
        this.updateData = data;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /** An item type with no template child renders as an empty view. */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TemplateRenderer renderer = new TemplateRenderer(context);
        renderer.setLifecycleCallback(clickListener);
        if (actionHandler != null) {
            renderer.setEventHandler(actionHandler);
        }
        renderer.setRenderCallback(touchCallback);
        TreeNode node = viewCache == null ? null : viewCache.get(viewType);
        final BaseWidget<View> widget = node == null ? null : renderer.renderTreeNode(node);
        if (widget != null && itemLifecycleListener != null) {
            final ItemLifecycleListener listener = itemLifecycleListener;
            widget.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAttached(widget);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    listener.onDetached(widget);
                }
            });
        }
        return new ItemHolder(widget == null ? new View(context) : widget.getView(), renderer, widget);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (holder.widget != null) {
            holder.renderer.updateData(items.get(position).getData());
        }
        if (bindListener != null) {
            bindListener.onBind(holder, position);
        }
    }

    public void setViewCache(Map<Integer, TreeNode> viewCache) {
        this.viewCache = viewCache;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setActionHandler(ActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    public void setTouchCallback(RenderCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public void setScrollHost(ScrollHost scrollHost) {
        this.scrollHost = scrollHost;
    }

    public void setBindConfig(BindConfig bindConfig) {
        this.bindConfig = bindConfig;
    }

    public void setItemLifecycleListener(ItemLifecycleListener itemLifecycleListener) {
        this.itemLifecycleListener = itemLifecycleListener;
    }

    public void setBindListener(BindListener bindListener) {
        this.bindListener = bindListener;
    }

    /** An item's view with the renderer and widget that made it. */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        final TemplateRenderer renderer;
        final BaseWidget<View> widget;

        ItemHolder(View itemView, TemplateRenderer renderer, BaseWidget<View> widget) {
            super(itemView);
            this.renderer = renderer;
            this.widget = widget;
        }

        /** The widget the item's view was rendered into. */
        public BaseWidget<View> getWidget() {
            return widget;
        }
    }

    /** Told after each item is bound. */
    public interface BindListener {
        void onBind(RecyclerView.ViewHolder holder, int position);
    }

    /** How items bind; it has no members. */
    public static class BindConfig {
    }

    /** An item's view and its bind and recycle steps. */
    public interface ItemCallback {
        View getItemView();

        void onBind();

        void onRecycle();
    }
}
