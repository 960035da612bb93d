package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

/**
 * An interstitial ad's widget that reports its clicks to a widget listener; each kind keeps the
 * listener and the touch it reports.
 */
public abstract class InterstitialWidgetView extends FrameLayout {

    public InterstitialWidgetView(Context context) {
        super(context);
    }

    public abstract void setOnADWidgetClickListener(AdWidgetClickListener listener);
}
