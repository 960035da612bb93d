package com.bytedance.adsdk.ugeno.animation;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

/** Told of a click on a widget whose event binding names no template. */
public interface ClickListener {
    void onClick(BaseWidget widget);
}
