package com.bytedance.sdk.openadsdk.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The place of the reward page's top bar, which TopViewManager replaces with the bar itself. */
public class TopProxyLayout extends FrameLayout {
    public TopProxyLayout(Context context) {
        super(context);
    }
}
