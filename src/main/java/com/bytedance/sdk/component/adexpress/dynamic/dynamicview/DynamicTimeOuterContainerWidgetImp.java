package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;

/**
 * The container of the timer.
 */
public class DynamicTimeOuterContainerWidgetImp extends DynamicBaseWidget {

    public DynamicTimeOuterContainerWidgetImp(Context context, DynamicRootView rootView, ViewNode viewNode) {
        super(context, rootView, viewNode);
    }
}
