/*
 * Reports an interaction when a touch is released, either at once or only after a long enough
 * drag, depending on closeOnTap. Down stores view-local press coordinates and up stores the
 * release point. When closeOnTap is false the listener fires on any up. Otherwise the
 * straight-line distance between the two points is passed through DisplayUtils.pxToDp using the
 * holder's context and compared with minDistance. Every event is consumed.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractListener;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

public class SwipeTouchListener implements View.OnTouchListener {

    /**
     * Threshold compared with the converted distance. It must be strictly exceeded.
     */
    private final int minDistance = 10;
    private float downX;
    private float downY;
    private float upX;
    private float upY;

    private final InteractListener listener;
    /**
     * When true, an up only fires the listener if the drag passes minDistance.
     */
    private final boolean closeOnTap;

    public SwipeTouchListener(InteractListener listener, boolean closeOnTap) {
        this.listener = listener;
        this.closeOnTap = closeOnTap;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The log tag is rebuilt on every event.
        String tag = decrypt_string.decrypt(new int[]{64471, 129, 182, 187, 190, 179, 182, 163, 178, 132, 187, 190, 179, 178, 130, 167, 131, 184, 162, 180, 191});
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX/getY are relative to the view, so down and up are compared in the same
                // local frame.
                downX = event.getX();
                downY = event.getY();
                LogUtils.logValues(tag, decrypt_string.decrypt(new int[]{11667, 254, 192, 231, 242, 225, 231, 203, 169, 179}), downX, decrypt_string.decrypt(new int[]{16495, 67, 79, 2, 60, 27, 14, 29, 27, 54, 85, 79}) + downY);
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                LogUtils.logValues(tag, decrypt_string.decrypt(new int[]{50743, 90, 114, 89, 83, 111, 13, 23}), upX, decrypt_string.decrypt(new int[]{43536, 60, 48, 125, 85, 126, 116, 73, 42, 48}) + upY);

                // Without the swipe requirement a release triggers the callback at once
                if (!closeOnTap && listener != null) {
                    // Returning here skips the distance check entirely.
                    listener.onInteract();
                    LogUtils.log(tag, decrypt_string.decrypt(new int[]{21141, 248, 220, 251, 225, 240, 231, 244, 246, 225, 195, 244, 249, 252, 241, 244, 225, 240, 181, 252, 230, 181, 243, 244, 249, 230, 240, 185, 181, 225, 231, 252, 242, 242, 240, 231, 181, 248, 220, 251, 225, 240, 231, 244, 246, 225, 217, 252, 230, 225, 240, 251, 240, 231, 187, 250, 251, 220, 251, 225, 240, 231, 244, 246, 225, 193, 250, 224, 246, 253, 189, 188}));
                    return true;
                }

                float deltaX = upX - downX;
                float deltaY = upY - downY;
                // Euclidean length of the drag, for example dx 30 and dy 40 give 50 px.
                float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

                LogUtils.logValues(tag, decrypt_string.decrypt(new int[]{46369, 82, 77, 72, 69, 68, 101, 72, 82, 85, 64, 79, 66, 68, 113, 89, 27, 1}), distance);
                // The comparison below uses the value returned here, not raw pixels.
                float distanceDp = DisplayUtils.pxToDp(AdContextHolder.getContext(), Math.abs(distance));
                LogUtils.logValues(tag, decrypt_string.decrypt(new int[]{12464, 195, 220, 217, 212, 213, 244, 217, 195, 196, 209, 222, 211, 213, 244, 192, 138}), distanceDp, decrypt_string.decrypt(new int[]{15575, 247, 182, 185, 179, 247}), decrypt_string.decrypt(new int[]{51122, 223, 225, 222, 219, 214, 215, 230, 218, 192, 215, 193, 218, 221, 222, 214, 136}), minDistance);

                // A distance exactly equal to minDistance does not fire. Without a listener
                // nothing is called, but the event is still consumed.
                if (distanceDp > minDistance && listener != null) {
                    listener.onInteract();
                    LogUtils.log(tag, decrypt_string.decrypt(new int[]{55918, 26, 28, 7, 9, 9, 11, 28, 78, 3, 39, 0, 26, 11, 28, 15, 13, 26, 34, 7, 29, 26, 11, 0, 11, 28, 64, 1, 0, 39, 0, 26, 11, 28, 15, 13, 26, 58, 1, 27, 13, 6, 70, 71}));
                }
            // The up case has no break and falls through here, where it only breaks.
            default:
                break;
        }
        // Move and cancel events are consumed too, so the view keeps getting the gesture up to its
        // up.
        return true;
    }
}
