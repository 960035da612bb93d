package com.vivo.ad.privacy;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The overlay that an ad lays over its view (the shake and slide hints); one of the ad's own views,
 * which the exposure check never counts as covering the ad.
 */
public class AdOverlayView extends FrameLayout {

    private ShakeSensor shakeSensor;

    public AdOverlayView(Context context) {
        super(context);
    }

    /** The shake sensor of the ad's shake interaction: it stops when the overlay leaves the screen. */
    public void setShakeSensor(ShakeSensor shakeSensor) {
        this.shakeSensor = shakeSensor;
    }

    /** The ad takes no shake: the overlay's sensor stops and is dropped. */
    public void disableShake() {
        if (shakeSensor != null) {
            shakeSensor.stop();
            shakeSensor = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shakeSensor != null) {
            shakeSensor.stop();
        }
    }
}
