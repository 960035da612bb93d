/*
 * A privacy slide view that both reports taps and tells slides apart from taps. onClick passes the
 * widget click listener an AdModel built from the recorded touch coordinates and the view's native
 * information. onTouchEvent stores the touch-down Y. On release it asks SlideClickHelper, with the
 * ad from setData, whether the gesture is a slide click, and if so it consumes the release so the
 * superclass never sees it.
 */
package com.vivo.mobilead.unified.base.click;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.PrivacySlideView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.view.reward.SlideClickHelper;

public class TouchSlideAdView extends PrivacySlideView implements S1View {

    private AdInfo data;
    /**
     * Y of the most recent touch-down, compared with the release Y.
     */
    private float touchStartY;
    private String firstText;
    private String secondText;
    private String thirdText;

    public TouchSlideAdView(Context context) {
        super(context);
        firstText = decrypt_string.decrypt(new int[]{56236, 157});
        secondText = decrypt_string.decrypt(new int[]{12520, 218});
        thirdText = decrypt_string.decrypt(new int[]{42045, 9});
    }

    @Override
    public void onClick(View view) {
        // Built before the listener check, so a model is made on each tap even with no listener;
        // the fifth argument is false.
        AdModel adModel = AdModel.create(downX, downY, clickX, clickY, false
                , RequestMethod.ClickConfig.CLICK_ALL).fillNativeInfo(view);
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adModel);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recording does not consume the event; the down still reaches super.
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The vertical distance since touch-down decides whether the slide consumes the event
                if (SlideClickHelper.isSlideClick(getContext(), this.data, event.getY(), touchStartY)) {
                    // The release is consumed here, so super.onTouchEvent does not receive it.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setData(AdInfo adInfo) {
        // The stored ad is read on each later release.
        this.data = adInfo;
    }
}
