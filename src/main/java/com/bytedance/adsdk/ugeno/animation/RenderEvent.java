package com.bytedance.adsdk.ugeno.animation;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

/** An event of a rendered template (type 0: its data was updated) and its root widget. */
public class RenderEvent {
    private int type;
    private BaseWidget widget;

    public void setType(int type) {
        this.type = type;
    }

    public void setWidget(BaseWidget widget) {
        this.widget = widget;
    }
}
