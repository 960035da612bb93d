package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;

import org.json.JSONObject;

/**
 * The lottie widget: its box, with the animation config that the render request gives.
 */
public class DynamicLottie extends DynamicBaseWidget {
    protected final JSONObject lottieConfig;

    public DynamicLottie(Context context, DynamicRootView rootView, ViewNode viewNode, JSONObject lottieConfig) {
        super(context, rootView, viewNode);
        this.lottieConfig = lottieConfig;
    }
}
