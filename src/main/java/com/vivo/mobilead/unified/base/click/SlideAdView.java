/*
 * A BaseClickView that can stop its ancestors from taking over a touch gesture. While
 * setSlideEnable(true) is in force, dispatchTouchEvent asks the parent not to intercept on
 * touch-down and lifts that request on release. Every event still goes through the base dispatch.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.vivo.mobilead.config.BaseClickView;
import com.vivo.mobilead.nnative.viewcallback.S14View;

public class SlideAdView extends BaseClickView implements S14View {


    private String firstText;
    private String secondText;
    private String thirdText;

    private boolean slideEnabled;

    public SlideAdView(Context context) {
        super(context);
        firstText = decrypt_string.decrypt(new int[]{23560, 57});
        secondText = decrypt_string.decrypt(new int[]{63190, 229});
        thirdText = decrypt_string.decrypt(new int[]{35485, 169});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While sliding is enabled, keep ancestors from intercepting the gesture until release
        if (slideEnabled && ev != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                requestDisallowInterceptTouchEvent(true);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                requestDisallowInterceptTouchEvent(false);
            }
        }
        // Always delegates, so the flag only adds the intercept request and never consumes or
        // drops an event.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Read on each dispatched event, so a change applies from the next touch event on.
     */
    public void setSlideEnable(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }
}
