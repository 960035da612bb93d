/*
 * Interprets a touch gesture on a widget and, on release, decides whether to fire a trigger
 * action, a tap action or nothing. The constructors read a distance threshold and a direction from
 * the trigger node's JSON; onTouch records the down point, and on up or cancel compares the
 * movement with those settings. reset clears the recorded point so each gesture starts fresh.
 */
package com.bytedance.adsdk.ugeno.model.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.animation.ActionHandler;
import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;

public class SwipeHandler {

    private boolean dismissible;
    private Context context;
    private TreeNode onTrigger;
    private TreeNode onSwipe;
    /**
     * Float.MIN_VALUE marks that no down point is recorded; it is compared exactly, not as a lower
     * bound.
     */
    private float downX = Float.MIN_VALUE;
    private float downY = Float.MIN_VALUE;
    private int threshold = 0;
    private String direction;

    public SwipeHandler(Context context, TreeNode onTrigger, TreeNode onDismiss, boolean dismissible) {
        this.context = context;
        this.onTrigger = onTrigger;
        this.onSwipe = onDismiss;
        this.dismissible = dismissible;
        readConfig();
    }

    /**
     * This form leaves the tap node null, so a tap on a dismissible handler passes null to the
     * action handler.
     */
    public SwipeHandler(Context context, TreeNode onTrigger, boolean dismissible) {
        this.context = context;
        this.onTrigger = onTrigger;
        this.dismissible = dismissible;
        readConfig();
    }

    private void readConfig() {
        if (onTrigger == null) {
            return;
        }
        // Missing keys give a threshold of 0, which fires the trigger on any release, and an empty
        // direction, which falls back to straight-line distance.
        threshold = onTrigger.getJson().optInt(decrypt_string.decrypt(new int[]{63018, 89, 70, 67, 78, 79, 126, 66, 88, 79, 89, 66, 69, 70, 78 }));
        direction = onTrigger.getJson().optString(decrypt_string.decrypt(new int[]{27784, 251, 228, 225, 236, 237, 204, 225, 250, 237, 235, 252, 225, 231, 230 }));
    }

    public void reset() {
        downX = Float.MIN_VALUE;
        downY = Float.MIN_VALUE;
    }

    public boolean onTouch(ActionHandler actionHandler, BaseWidget widget, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel with no recorded down point is ignored and reported as not consumed.
                if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (downX == Float.MIN_VALUE || downY == Float.MIN_VALUE) {
                        return false;
                    }
                }
                float x = ev.getX();
                float y = ev.getY();
                // A release within 10 pixels of the down point on both axes counts as a tap when
                // dismissible and runs the tap node instead of the trigger.
                if (dismissible
                        && Math.abs(x - downX) <= 10
                        && Math.abs(y - downY) <= 10) {
                    if (actionHandler != null) {
                        reset();
                        actionHandler.handleAction(onSwipe, widget, widget);
                        return true;
                    }
                }
                if (threshold == 0 && actionHandler != null) {
                    reset();
                    actionHandler.handleAction(onTrigger, widget, widget);
                    return true;
                }
                int sw;
                // Deltas are converted to dp so the threshold does not depend on screen density.
                int dx = DensityUtils2.px2dp(context, x - downX);
                int dy = DensityUtils2.px2dp(context, y - downY);
                // The first two named directions use the vertical delta, negated or as is, and the
                // next two the horizontal one; any other value uses the straight-line distance, so
                // dx 30 and dy 40 give 50. A negative result, such as movement against the chosen
                // direction, stays below any positive threshold and returns false.
                if(TextUtils.equals(direction, decrypt_string.decrypt(new int[]{14336, 117, 112 }))){
                    sw = -dy;
                }else if(TextUtils.equals(direction, decrypt_string.decrypt(new int[]{38882, 134, 141, 149, 140 }))){
                    sw = dy;
                }else if(TextUtils.equals(direction, decrypt_string.decrypt(new int[]{30701, 129, 136, 139, 153 }))){
                    sw = -dx;
                }else if(TextUtils.equals(direction, decrypt_string.decrypt(new int[]{3182, 28, 7, 9, 6, 26 }))){
                    sw = dx;
                }else{
                    sw = (int) Math.abs(Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2)));
                }
                if (sw < threshold) {
                    reset();
                    return false;
                }
                if (actionHandler != null) {
                    reset();
                    actionHandler.handleAction(onTrigger, widget, widget);
                    return true;
                } else {
                    reset();
                }
                break;
            default:
                break;
        }
        // Down, move and other events, and a release with no action handler, report the event as
        // consumed.
        return true;
    }
}
