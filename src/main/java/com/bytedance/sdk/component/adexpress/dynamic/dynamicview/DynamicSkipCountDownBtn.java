package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;

/**
 * The skip button of the count-down.
 */
public class DynamicSkipCountDownBtn extends DynamicTextView {

    public DynamicSkipCountDownBtn(Context context, DynamicRootView rootView, ViewNode viewNode) {
        super(context, rootView, viewNode);
    }
}
