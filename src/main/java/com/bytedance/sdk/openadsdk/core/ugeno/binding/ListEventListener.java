package com.bytedance.sdk.openadsdk.core.ugeno.binding;

import android.view.View;

import com.bytedance.adsdk.ugeno.list.ItemData;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;

/**
 * Told what a natively rendered list template does: its scroll state and range, each item shown,
 * the list scrolled to its end, and each item's view attached or detached.
 */
public interface ListEventListener {
    void onScrollStateChanged(RecyclerView recyclerView, int state);

    void onItemShow(BaseWidget list, int position, View itemView, ItemData itemData);

    void onLayoutComplete(BaseWidget<View> list);

    void onScrolled(int startPos, int endPos);

    void onItemAttached(BaseWidget<View> item);

    void onItemDetached(BaseWidget<View> item);
}
