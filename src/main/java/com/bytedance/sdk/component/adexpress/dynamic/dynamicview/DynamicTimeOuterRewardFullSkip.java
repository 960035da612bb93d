package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;

/**
 * The timer's skip text of the full-screen reward ad.
 */
public class DynamicTimeOuterRewardFullSkip extends DynamicTextView {

    public DynamicTimeOuterRewardFullSkip(Context context, DynamicRootView rootView, ViewNode viewNode) {
        super(context, rootView, viewNode);
    }
}
