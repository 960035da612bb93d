package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;

/**
 * A container that scrolls its content inside.
 */
public class DynamicBaseInternalScrollWidgetImp extends DynamicBaseWidget {

    public DynamicBaseInternalScrollWidgetImp(Context context, DynamicRootView rootView, ViewNode viewNode) {
        super(context, rootView, viewNode);
    }
}
