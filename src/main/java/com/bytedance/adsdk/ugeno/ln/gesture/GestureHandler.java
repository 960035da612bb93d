package com.bytedance.adsdk.ugeno.ln.gesture;

import android.content.Context;
import android.view.MotionEvent;

/** A tap: a touch that ends with an up fires the trigger. */
public class GestureHandler extends TriggerHandler {

    public GestureHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handleEvent(Object... values) {
        if (values == null || values.length <= 0 || !(values[0] instanceof MotionEvent)) {
            return false;
        }
        if (((MotionEvent) values[0]).getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onTrigger(widget, eventData, syncing.get());
        }
        return true;
    }
}
