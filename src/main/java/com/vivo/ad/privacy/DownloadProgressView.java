package com.vivo.ad.privacy;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The ad's action text at the end of an ad row (the app's download button text), styled by the
 * row that holds it.
 */
public class DownloadProgressView extends TextView {

    public DownloadProgressView(Context context) {
        super(context);
        setSingleLine();
    }

    /** The colour and the size in dp. */
    public void setTextStyle(int color, int sizeDp) {
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setShadow(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    /** A rounded background in the colour, its corner radius in dp. */
    public void setRoundColor(int color, int radiusDp) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(DensityUtils.dip2px(getContext(), radiusDp));
        setBackground(background);
    }

    /** Shows the ad's action text; a click on the bar goes to the listener. */
    public void bind(final AdInfo adInfo, final AdWidgetClickListener listener) {
        bindAd(adInfo, null);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWidgetClick(v, new AdModel().fillNativeInfo(v));
                }
            }
        });
    }

    /** Shows the action text of the ad's app; an ad without one leaves the text as it is. */
    public void bindAd(AdInfo adInfo, String requestId) {
        AdItem item = adInfo == null ? null : adInfo.getTemplateInfo();
        if (item != null && item.getButtonText() != null) {
            setText(item.getButtonText());
        }
    }
}
