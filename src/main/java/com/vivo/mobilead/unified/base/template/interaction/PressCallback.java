package com.vivo.mobilead.unified.base.template.interaction;

import android.view.View;

/**
 * Told of a long press on a feed ad's interaction view: its start (held 200 ms), its end (the
 * finger lifted or the touch cancelled), and a reset when the ad's views are released.
 */
public interface PressCallback {
    void onPressStart(View view);

    void onPressEnd(View view);

    void onReset();
}
