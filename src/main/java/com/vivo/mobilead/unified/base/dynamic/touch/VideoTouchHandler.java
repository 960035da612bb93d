package com.vivo.mobilead.unified.base.dynamic.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.BaseAdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.dynamic.view.DynamicVideoView;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.template.SlideTouchListener;
import com.vivo.mobilead.unified.base.view.listener.ClickHandler;

/**
 * The touches on a template's video: each goes on to the slide listener when there is one, and a
 * tap (down and up within the touch slop) is the widget click, with its positions in the click
 * model. It also holds the video's mute state.
 */
public class VideoTouchHandler implements View.OnTouchListener {

    private final AdInfo adInfo;
    private final DynamicVideoView videoView;
    private final ViewBase coverView;
    private final int touchSlop;
    private SlideTouchListener slideTouchListener;
    private AdWidgetClickListener widgetClickListener;
    private ClickHandler clickHandler;
    private VafContext vafContext;
    private ViewManager viewManager;
    private float scale;
    private BaseAdInfo videoAdInfo;
    private boolean mute;
    private float downX;
    private float downY;

    public VideoTouchHandler(Context context, AdInfo adInfo, DynamicVideoView videoView, ViewBase coverView) {
        this.adInfo = adInfo;
        this.videoView = videoView;
        this.coverView = coverView;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setSlideTouchListener(SlideTouchListener slideTouchListener) {
        this.slideTouchListener = slideTouchListener;
    }

    public void setWidgetClickListener(AdWidgetClickListener widgetClickListener) {
        this.widgetClickListener = widgetClickListener;
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    public void setScale(float scale, BaseAdInfo videoAdInfo) {
        this.scale = scale;
        this.videoAdInfo = videoAdInfo;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (slideTouchListener != null) {
            slideTouchListener.onTouch(v, event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && widgetClickListener != null
                && Math.abs(event.getRawX() - downX) <= touchSlop && Math.abs(event.getRawY() - downY) <= touchSlop) {
            AdModel model = new AdModel()
                    .setAdStatus((int) event.getRawX())
                    .setAdTypeCode((int) event.getRawY())
                    .setDownloadStatus((int) event.getX())
                    .setDownloadFlag((int) event.getY())
                    .setClickable(false)
                    .setPrimaryListener(videoAdInfo)
                    .fillNativeInfo(v);
            widgetClickListener.onWidgetClick(v, model);
        }
        return true;
    }
}
