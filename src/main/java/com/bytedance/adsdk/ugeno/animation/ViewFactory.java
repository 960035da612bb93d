package com.bytedance.adsdk.ugeno.animation;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

/** Makes a new widget of one template type. */
public interface ViewFactory {
    BaseWidget<View> create(Context context);
}
