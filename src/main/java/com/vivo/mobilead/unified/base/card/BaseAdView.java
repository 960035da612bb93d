package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.util.ExposureManager;
import com.vivo.mobilead.util.thread.SafeRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The base of the native ad's cards: a frame that keeps where the last touch went down and came
 * up (screen pixels) and tells the card's action listener about clicks on the ad, its button and
 * its close. A bound card waits (pendingView) until it has been seen long enough to count as shown.
 */
public abstract class BaseAdView extends FrameLayout {

    /** What the host hears from a card. */
    public interface ActionListener {
        void onAdClick(View view, AdInfo adInfo, AdModel adModel);

        void onButtonClick(View view, AdInfo adInfo, AdModel adModel);

        void onCloseClick();
    }

    protected ActionListener actionListener;
    protected AdWidgetClickListener clickListener;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    /** The view that takes the clicks on the card's text, replaced by each layout. */
    protected View clickWrapper;
    /** The bound view until it counts as shown. */
    protected View pendingView;

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** The listener of clicks on the card's download bar. */
    public void setWidgetClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) ev.getRawX();
            upY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    public abstract JSONObject getAdCompntInfo();

    public abstract JSONArray getBtnCompntInfos();

    public abstract JSONObject getCloseCompntInfo();

    /** The ad's one-line summary: its description. */
    protected String getDescription(AdInfo adInfo) {
        return adInfo.getDescription();
    }

    /**
     * Starts counting how long the view shows, as the ad's strategy asks; once it is seen long
     * enough it is no longer pending.
     */
    protected void bindAdView(final View view, AdInfo adInfo) {
        pendingView = view;
        if (adInfo.getStrategy() == null) {
            return;
        }
        ExposureManager.getInstance().startTracking(view, adInfo.getStrategy(), new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (pendingView == view) {
                    pendingView = null;
                }
            }
        }, adInfo);
    }
}
