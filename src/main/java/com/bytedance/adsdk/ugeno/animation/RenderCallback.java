package com.bytedance.adsdk.ugeno.animation;

import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

/** Sees every touch event of a rendered widget. */
public interface RenderCallback {
    void onTouch(BaseWidget widget, MotionEvent event);
}
