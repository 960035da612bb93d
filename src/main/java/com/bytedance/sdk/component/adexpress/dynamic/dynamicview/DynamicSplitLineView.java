package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;

/**
 * A split line: its box in the node's background colour.
 */
public class DynamicSplitLineView extends DynamicBaseWidget {

    public DynamicSplitLineView(Context context, DynamicRootView rootView, ViewNode viewNode) {
        super(context, rootView, viewNode);
    }
}
