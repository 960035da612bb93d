package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;

/**
 * The close button.
 */
public class DynamicClose extends DynamicTextView {

    public DynamicClose(Context context, DynamicRootView rootView, ViewNode viewNode) {
        super(context, rootView, viewNode);
    }
}
