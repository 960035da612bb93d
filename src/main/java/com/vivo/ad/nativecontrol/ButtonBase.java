package com.vivo.ad.nativecontrol;

import android.view.MotionEvent;
import android.view.View;

/**
 * Base of a native view's drawer (the ad button's and the fixed text's): it draws for its host
 * view, which hands it the host's touches.
 */
public abstract class ButtonBase {

    protected final View host;

    public ButtonBase(View host) {
        this.host = host;
    }

    /** A touch on the host; a drawer with touchable parts takes it further. */
    public void onTouchEvent(MotionEvent motionEvent) {
    }
}
