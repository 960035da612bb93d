/*
 * Turns a touch down/up pair into a trigger when the movement is far enough in a configured
 * direction. Each handleEvent call rereads the direction and threshold from params, then passes
 * the MotionEvent to handleTouch. ACTION_DOWN records the start point. ACTION_UP or ACTION_CANCEL
 * works out the displacement in dp, reduces it to one signed distance for the direction, and
 * compares it with the threshold before calling the listener.
 */
package com.bytedance.adsdk.ugeno.ln.gesture;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.util.PrimitiveParser;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

/**
 * 负责处理滑动手势，也就是滑动事件
 */
public class SwipeGesture extends TriggerHandler {




    public SwipeGesture(Context context) {
        super(context);
    }


    /**
     * Measured in dp. With the value 0, every up or cancel fires the listener without checking
     * distance.
     */
    private int slopThreshold = 0;//阈值

    // 滑动方向
    private String direction = decrypt_string.decrypt(new int[]{5151, 106, 111});

    private float downX;
    private float downY;

    @Override
    public boolean handleEvent(Object... values) {
        // With no arguments there is no MotionEvent to read, so the event is not handled.
        if (values == null || values.length <= 0) {
            return false;
        }
        if (params != null) {
            // A missing or empty direction param is replaced with a fixed default string.
            direction = TextUtils.isEmpty(params.get(decrypt_string.decrypt(new int[]{59072, 164, 169, 178, 165, 163, 180, 169, 175, 174}))) ?
                    decrypt_string.decrypt(new int[]{56097, 64, 77, 77}) : params.get(decrypt_string.decrypt(new int[]{59072, 164, 169, 178, 165, 163, 180, 169, 175, 174}));
            // A missing or unparsable value falls back to 0, which turns off the distance check.
            slopThreshold = PrimitiveParser.parseInt(params.get(decrypt_string.decrypt(new int[]{43684, 192, 205, 215, 208, 197, 202, 199, 193})), 0);
        }

        MotionEvent event = (MotionEvent) values[0];
        return handleTouch(widget, event);
    }

    private boolean handleTouch(BaseWidget widget, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float upX = event.getX();
                float upY = event.getY();

                // In this path the recorded down coordinates are not reset.
                if (slopThreshold == 0 && listener != null) {
                    listener.onTrigger(widget, eventData, syncing.get());
                    return true;
                }

                // Converted to dp, so the threshold is independent of screen density.
                int deltaX = DensityUtils2.px2dp(context, upX - downX);
                int deltaY = DensityUtils2.px2dp(context, upY - downY);
                // Each branch maps the displacement for one direction onto deltaX, so a single
                // comparison follows. The first negates the vertical movement, the second uses it
                // unchanged, the third negates the horizontal movement, and the fourth keeps it.
                // Any other value uses the straight-line distance: for example, 30 dp across and
                // 40 dp down gives 50.
                if (direction.equals(decrypt_string.decrypt(new int[]{63044, 49, 52}))) {
                    deltaX = -deltaY;
                } else if (direction.equals(decrypt_string.decrypt(new int[]{10157, 201, 194, 218, 195}))) {
                    deltaX = deltaY;
                } else if (direction.equals(decrypt_string.decrypt(new int[]{59683, 79, 70, 69, 87}))) {
                    deltaX = -deltaX;
                } else if (!direction.equals(decrypt_string.decrypt(new int[]{37556, 198, 221, 211, 220, 192}))) {
                    deltaX = (int) Math.abs(Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2)));
                }

                // Movement against the direction gives a negative value, which is always below a
                // positive threshold.
                if (deltaX < slopThreshold) {
                    return false;
                }

                if (listener != null) {
                    downX = 0;
                    downY = 0;
                    listener.onTrigger(widget, eventData, syncing.get());
                }

                return true;

        }
        // Every other action, such as a move, is reported as handled but changes nothing.
        return true;
    }

}
