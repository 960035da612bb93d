/*
 * Consumes every touch on a view inside an ad container and rebuilds click handling itself. For
 * each event it works out the view's offset from the container in window coordinates, logs it, and
 * hands the event to the container's InteractionTracker. A press then becomes a performClick on up
 * only if the finger never left the view's bounds during the gesture.
 */
package com.qq.ads.comm.plugin.nativeadunified;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.device.ExposureManager;
import com.qq.e.comm.plugin.tracking.InteractionTracker;
import com.qq.ads.comm.plugin.util.Logger2;

class ClickTouchListener implements View.OnTouchListener {
    private final ViewGroup container;
    private boolean pressed;

    public ClickTouchListener(ViewGroup container) {
        this.container = container;
    }

    /**
     * Bounds are inclusive: with width 200, x = 200 is inside and x = -1 is outside.
     */
    private boolean isOutside(float x, float y, int w, int h) {
        return x < 0.0f || x > w || y < 0.0f || y > h;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        int[] loc = new int[2];
        // The one array is reused for both lookups, so the view's coordinates must be read before
        // the container's overwrite them.
        v.getLocationInWindow(loc);
        int vx = loc[0];
        int vy = loc[1];
        container.getLocationInWindow(loc);
        int cvx = loc[0];
        int cvy = loc[1];
        // A view at (120, 400) in a container at (20, 300) gives an offset of (100, 100).
        int x2c = Math.round(vx - cvx);
        int y2c = Math.round(vy - cvy);
        String tag = decrypt_string.decrypt(new int[]{51144, 134, 169, 188, 161, 190, 173, 157, 166, 161, 174, 161, 173, 172, 156, 167, 189, 171, 160, 173, 132, 161, 187, 188, 173, 166, 173, 186});
        Object[] args = {Integer.valueOf(event.getActionMasked()), Integer.valueOf(vx), Integer.valueOf(vy), Integer.valueOf(cvx), Integer.valueOf(cvy), Integer.valueOf(x2c), Integer.valueOf(y2c)};
        Logger2.logFormat(tag, decrypt_string.decrypt(new int[]{65322, 69, 68, 126, 69, 95, 73, 66, 10, 79, 92, 79, 68, 94, 10, 23, 10, 15, 78, 6, 10, 73, 70, 67, 73, 65, 124, 67, 79, 93, 114, 23, 15, 78, 6, 10, 73, 70, 67, 73, 65, 124, 67, 79, 93, 115, 23, 15, 78, 6, 10, 92, 67, 79, 93, 109, 88, 69, 95, 90, 114, 23, 15, 78, 6, 92, 67, 79, 93, 109, 88, 69, 95, 90, 115, 23, 15, 78, 6, 10, 88, 79, 70, 75, 94, 67, 92, 79, 105, 69, 68, 94, 75, 67, 68, 79, 88, 114, 23, 15, 78, 6, 10, 88, 79, 70, 75, 94, 67, 92, 79, 105, 69, 68, 94, 75, 67, 68, 79, 88, 115, 23, 15, 78}), args);
        // If no tracker is registered for the container, the event is only logged and click
        // handling below still runs.
        InteractionTracker t = ExposureManager.getInstance().findTracker(this.container);
        if (t != null) {
            t.recordTouchAt(event, false, x2c, y2c);
        } else {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{50623, 201, 214, 218, 200, 159, 215, 222, 204, 209, 152, 203, 159, 222, 203, 203, 222, 220, 215, 218, 159, 203, 208, 159, 220, 208, 211, 211, 218, 220, 203, 208, 205}));
        }
        int w = v.getWidth();
        int h = v.getHeight();
        float x = event.getX();
        float y = event.getY();
        Object[] sizeArgs = {Integer.valueOf(w), Integer.valueOf(h), Float.valueOf(x), Float.valueOf(y), Float.valueOf(event.getRawX()), Float.valueOf(event.getRawY())};
        Logger2.logFormat(tag, decrypt_string.decrypt(new int[]{640, 239, 238, 212, 239, 245, 227, 232, 160, 247, 233, 228, 244, 232, 189, 165, 228, 172, 160, 232, 229, 233, 231, 232, 244, 189, 165, 228, 172, 160, 229, 246, 229, 238, 244, 216, 189, 165, 174, 178, 230, 172, 160, 229, 246, 229, 238, 244, 217, 189, 165, 174, 178, 230, 172, 160, 229, 246, 229, 238, 244, 210, 225, 247, 216, 189, 165, 174, 178, 230, 172, 160, 229, 246, 229, 238, 244, 210, 225, 247, 217, 189, 165, 174, 178, 230}), sizeArgs);
        switch (event.getActionMasked()) {
            case 0:
                this.pressed = true;
                break;
            case 1:
                // Leaving the bounds at any point cancels the press, so moving out and back before
                // lifting gives no click.
                if (isOutside(x, y, w, h)) {
                    this.pressed = false;
                }
                if (this.pressed) {
                    v.performClick();
                    break;
                }
                break;
            case 2:
                if (isOutside(x, y, w, h)) {
                    this.pressed = false;
                    break;
                }
                break;
            // Cancel and any other masked action end the press without a click.
            default:
                this.pressed = false;
                break;
        }
        return true;
    }
}
