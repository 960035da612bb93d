package com.qq.e.comm.plugin.fs.dragclose;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.registry.PluginRegistry;

/**
 * A full-screen ad's container that the user can drag down to close: it follows the finger, and a
 * release past a third of its height posts the ad's abort event, while a shorter drag springs
 * back.
 */
public class DragCloseLayout extends FrameLayout {
    private AdInfo2 ad;
    private float downY;

    public DragCloseLayout(Context context) {
        super(context);
    }

    public void bind(AdInfo2 ad) {
        this.ad = ad;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(Math.max(0, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getHeight() > 0 && getTranslationY() > getHeight() / 3f && ad != null) {
                    FSCallback callback = PluginRegistry.getInstance(ad.getCallbackKey(), FSCallback.class);
                    if (callback != null) {
                        callback.abortEvent().post();
                    }
                }
                animate().translationY(0).setDuration(200).start();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
