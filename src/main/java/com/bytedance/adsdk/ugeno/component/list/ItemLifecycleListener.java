package com.bytedance.adsdk.ugeno.component.list;

import android.view.View;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

/** Told when a list item's widget comes on and goes off the window (RecyclerContainer). */
public interface ItemLifecycleListener {
    void onAttached(BaseWidget<View> widget);

    void onDetached(BaseWidget<View> widget);
}
