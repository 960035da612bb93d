/*
 * Gates clicks on a native ad view by the direction of the swipe, depending on the touch mode read
 * from the ad model. On down it records the start point and, while the mode is above 0, stops
 * parents from intercepting the gesture. Once a move in mode 2 passes the distance threshold, a
 * swipe outside the configured angle ranges lets the parent take the gesture back. On up, mode 2
 * clicks only if the straight line from down to up points into a range, and modes 1 and 2 may then
 * reset the mode. Down and move events are never consumed.
 */
package com.qq.ads.comm.plugin.nativeadunified;

import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdSpec;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.util.DensityUtil;
import com.qq.e.dl.view.touch.TouchInterceptUtil;

import org.json.JSONArray;

public class AngleTouchListener implements View.OnTouchListener {
    private int[] angleRanges;
    private float downX;
    private float downY;
    private final AdCheckUtil holder;
    private final int clickType;
    private boolean disabled;
    private boolean moved;
    private int rangeCount;
    private int touchState;
    private final AdInfo2 adModel;

    /**
     * clickType is stored after dpToPx conversion and serves as the movement threshold in onTouch.
     * Slide angles are read as [start, end] pairs in degrees; with no product or no angles, no
     * ranges exist.
     */
    public AngleTouchListener(AdInfo2 adModel, int clickType, AdCheckUtil adCheckUtil) {
        this.angleRanges = new int[0];
        this.adModel = adModel;
        this.clickType = DensityUtil.dpToPx(clickType);
        this.holder = adCheckUtil;
        this.touchState = adModel.getTouchMode();
        AdSpec adSpec = adModel.getProduct();
        if (adSpec != null) {
            JSONArray angles = adSpec.getSlideAngles();
            // An odd-length list gets a final pair whose end defaults to 360, so [30, 150, 200]
            // gives ranges 30 to 150 and 200 to 360.
            this.rangeCount = angles == null ? 0 : (angles.length() + 1) / 2;
            if (this.rangeCount > 0) {
                this.angleRanges = new int[this.rangeCount * 2];
                for (int i = 0; i < this.rangeCount; i++) {
                    this.angleRanges[i * 2] = this.rangeCount > 0 ? angles.optInt(i * 2, 0) : 0;
                    this.angleRanges[(i * 2) + 1] = this.rangeCount > 0 ? angles.optInt((i * 2) + 1, 360) : 360;
                }
            }
        }
    }

    /**
     * Clears the mode only when the ad model asks for it, then notifies the holder's click-state
     * listener if one is set.
     */
    private void resetState() {
        if (this.adModel.shouldResetTouchMode()) {
            this.touchState = 0;
            NativeAdListeners.ClickStateChangeListener clickStateChangeListener = this.holder.clickStateChangeListener;
            if (clickStateChangeListener != null) {
                clickStateChangeListener.onTouchModeReset();
            }
        }
    }

    /**
     * The angle is atan2 of the offset from the down point, in degrees, shifted into 0 to 360.
     * Screen y grows downward, so an offset of (0, 10) is 90 and (10, -10) is 315. A range whose
     * start equals its end accepts every angle, and with no ranges the result is always false.
     */
    private boolean isInAngleRange(float currentX, float currentY) {
        double currentAngle;
        float offsetX = currentX - this.downX;
        float offsetY = currentY - this.downY;
        if (offsetX == 0.0f && offsetY == 0.0f) {
            currentAngle = Double.NaN;
        } else {
            currentAngle = (Math.atan2(offsetY, offsetX) / 3.141592653589793d) * 180.0d;
            if (currentAngle < 0.0d) {
                currentAngle += 360.0d;
            }
        }
        for (int i = 0; i < this.rangeCount; i++) {
            int index = i * 2;
            // An up with no movement gives NaN and counts as inside, but only when at least one
            // range exists.
            if (Double.isNaN(currentAngle)) {
                return true;
            }
            int start = this.angleRanges[index];
            int end = this.angleRanges[index + 1];
            // A range whose start is not below its end wraps around 0 degrees
            if ((start >= end || (currentAngle >= start && currentAngle <= end))
                    && (start < end || currentAngle >= start || currentAngle <= end)) {
                return true;
            }
        }
        return false;
    }

    public void disable() {
        this.disabled = true;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        if (this.disabled) {
            return false;
        }
        switch (event.getAction()) {
            // A ready load clears the mode, so the parent-intercept block below only applies while
            // the mode is still above 0.
            case 0:
                this.moved = false;
                this.downX = event.getX();
                this.downY = event.getY();
                if (this.adModel.isLoadReady()) {
                    this.touchState = 0;
                }
                if (this.touchState > 0) {
                    TouchInterceptUtil.setDisallowIntercept(v, true);
                    return false;
                }
                return false;
            // In mode 2, an up outside every range is consumed with no click and no reset. Other
            // modes always click, and only mode 1 or an in-range mode 2 reaches resetState.
            case 1:
                if (this.touchState == 2) {
                    if (!isInAngleRange(event.getX(), event.getY())) {
                        return true;
                    }
                    v.performClick();
                } else {
                    v.performClick();
                    if (this.touchState != 1) {
                        return true;
                    }
                }
                resetState();
                return true;
            case 2:
                if (this.touchState == 2 && !this.moved) {
                    float yDiff = event.getY() - this.downY;
                    float xDiff = event.getX() - this.downX;
                    double movedDist = Math.hypot(yDiff, xDiff);
                    Object[] args = {Float.valueOf(xDiff), Float.valueOf(yDiff), Double.valueOf(movedDist), Integer.valueOf(this.clickType)};
                    Logger2.logArgs(decrypt_string.decrypt(new int[]{23721, 196, 198, 223, 192, 199, 206, 137, 217, 219, 198, 202, 204, 218, 218, 137, 205, 204, 221, 204, 202, 221, 137, 205, 204, 197, 221, 200, 137, 209, 137, 148, 137, 140, 135, 155, 207, 133, 137, 205, 204, 197, 221, 200, 137, 208, 137, 148, 137, 140, 135, 155, 207, 133, 137, 193, 208, 217, 198, 221, 137, 148, 137, 140, 135, 155, 207, 133, 137, 218, 197, 198, 217, 137, 148, 137, 140, 205}), args);
                    // The check is a strict Euclidean distance. With a 30 px threshold, a move of
                    // (20, 25) is about 32.0 px and passes. moved then stops the check until the
                    // next down.
                    if (movedDist > this.clickType) {
                        if (!isInAngleRange(event.getX(), event.getY())) {
                            TouchInterceptUtil.setDisallowIntercept(v, false);
                        }
                        this.moved = true;
                        return false;
                    }
                    return false;
                }
                return false;
            default:
                return false;
        }
    }
}
