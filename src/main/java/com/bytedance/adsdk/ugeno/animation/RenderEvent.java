package com.bytedance.adsdk.ugeno.animation;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

/**
 * An event of a rendered template (type 0: its data was updated) and its root widget, or a render
 * step's result code (0 success, else the failure code).
 */
public class RenderEvent {
    private int type;
    private BaseWidget widget;
    private int code;

    public void setType(int type) {
        this.type = type;
    }

    public void setWidget(BaseWidget widget) {
        this.widget = widget;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
