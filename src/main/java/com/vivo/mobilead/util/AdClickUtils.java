package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.AdLabelView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.ui.click.ClickAdInfoView;

/**
 * The ad mark under a card (the ad's label in a row whose clicks are ad clicks), and a card's
 * click areas.
 */
public class AdClickUtils {

    /** An ad that carries a tag image gets the mark. */
    public static boolean needAdMark(Context context, ViewGroup container, AdInfo adInfo) {
        return adInfo != null && !TextUtils.isEmpty(adInfo.getTagImageUrl());
    }

    /**
     * Puts a new mark (text size in dp) into the container in place of the old one and returns it;
     * a click on the mark's row goes to the listener.
     */
    public static View addAdMark(Context context, ViewGroup container, ViewGroup.LayoutParams params, AdInfo adInfo,
                                 int textSize, View oldMark, AdWidgetClickListener listener) {
        if (oldMark != null && oldMark.getParent() == container) {
            container.removeView(oldMark);
        }
        ClickAdInfoView mark = new ClickAdInfoView(context);
        AdLabelView label = new AdLabelView(context);
        label.setTextStyle(textSize, 0xFFFFFFFF);
        label.bindAd(adInfo, null, null, null);
        mark.addView(label);
        mark.setOnADWidgetClickListener(listener);
        container.addView(mark, params);
        return mark;
    }

    /**
     * Makes the area take the ad's clicks (reported with its touch to the listener) in place of
     * the old area, and returns it.
     */
    public static View wrapClickArea(Context context, ViewGroup area, AdInfo adInfo, View oldArea,
                                     final AdWidgetClickListener listener) {
        if (oldArea != null && oldArea != area) {
            oldArea.setOnClickListener(null);
        }
        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWidgetClick(v, new AdModel().fillNativeInfo(v));
                }
            }
        });
        return area;
    }
}
