/*
 * A BaseClickView that checks each vertical release against a stored ad to decide whether it
 * counts as a slide click. Touch-down records the start Y. On release, SlideClickHelper compares
 * the end and start Y for the ad set through setData, and a slide click consumes the event before
 * the base class sees it. Other actions, and a release with no ad, go through the normal handling.
 */
package com.vivo.mobilead.unified.base.click;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.config.BaseClickView;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.view.reward.SlideClickHelper;

public class TouchDataAdView extends BaseClickView implements S1View {

    private AdInfo data;
    /**
     * Y of the last touch-down in view coordinates, read at the next release.
     */
    private float touchStartY;
    private String firstText;
    private String secondText;
    private String thirdText;

    public TouchDataAdView(Context context) {
        // Both shorter constructors chain with null attributes and style 0 into the one that sets
        // the texts.
        this(context, null);
    }

    public TouchDataAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchDataAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = decrypt_string.decrypt(new int[]{3150, 127});
        secondText = decrypt_string.decrypt(new int[]{7078, 148});
        thirdText = decrypt_string.decrypt(new int[]{28050, 166});
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Falls through to super after recording, so the base class still sees the down
                // event.
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The vertical distance since touch-down decides whether the slide consumes the event
                if (data != null && SlideClickHelper.isSlideClick(getContext(), data, event.getY(), touchStartY)) {
                    // Returning true here means super.onTouchEvent never gets this release.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setData(AdInfo data) {
        // Until this is called, every release is handled by the base class alone.
        this.data = data;
    }
}
