package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;

/**
 * A scrolling container.
 */
public class DynamicBaseScrollWidgetImp extends DynamicBaseWidget {

    public DynamicBaseScrollWidgetImp(Context context, DynamicRootView rootView, ViewNode viewNode) {
        super(context, rootView, viewNode);
    }
}
