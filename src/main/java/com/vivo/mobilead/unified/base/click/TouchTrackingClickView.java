/*
 * An interstitial widget in the S1View role that is its own click listener. onTouchEvent records
 * where the last ACTION_UP landed, and onClick turns those coordinates into an AdModel for the
 * listener set by setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialWidgetView;

public class TouchTrackingClickView extends InterstitialWidgetView implements View.OnClickListener, S1View {

    /**
     * Set only through setOnADWidgetClickListener; until then, clicks build a model that is
     * discarded.
     */
    private AdWidgetClickListener clickListener;

    /**
     * These stay 0 until the first ACTION_UP, so a click fired without a touch, such as a
     * programmatic performClick, reports 0 for all four.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int rawTouchX = 0;
    private int rawTouchY = 0;
    private String tagA = decrypt_string.decrypt(new int[]{61923, 210});

    private String tagB = decrypt_string.decrypt(new int[]{51146, 248});

    private String tagD = decrypt_string.decrypt(new int[]{32885, 65});
    public TouchTrackingClickView(Context context) {
        super(context);
        // Registers this view's own onClick, so every click goes through the model building below.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdModel adModel = new AdModel();
        try {
            // Raw screen coordinates are passed before view-relative ones; if building throws an
            // Exception, the empty model is sent instead.
            adModel = AdModel.create(rawTouchX, rawTouchY, touchX, touchY, false, RequestMethod.ClickConfig.CLICK_ALL)
                          .setAreaType(NativeManager.getInstance().getArea(v))
                          .setTitle(NativeManager.getInstance().handlerJump(v));
        }catch (Exception e){

        }

        // The model is dropped when no listener is set.
        if(null != clickListener){
            clickListener.onWidgetClick(v, adModel);
        }
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift point is kept. The int cast truncates, so a getRawX of 120.7 is stored as
        // 120.
        if(event.getAction() == MotionEvent.ACTION_UP){
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();

            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Coordinates are stored before this call because View's ACTION_UP handling is what
        // triggers the click, so onClick sees this touch's values.
        return super.onTouchEvent(event);
    }
}
