package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;

/**
 * The container of the skip count-down.
 */
public class DynamicSkipCountDownContainer extends DynamicBaseWidget {

    public DynamicSkipCountDownContainer(Context context, DynamicRootView rootView, ViewNode viewNode) {
        super(context, rootView, viewNode);
    }
}
