package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;

/**
 * A button widget: its text on the node's background.
 */
public class DynamicButton extends DynamicTextView {

    public DynamicButton(Context context, DynamicRootView rootView, ViewNode viewNode) {
        super(context, rootView, viewNode);
    }
}
