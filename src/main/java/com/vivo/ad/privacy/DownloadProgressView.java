package com.vivo.ad.privacy;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;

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

    /** Shows the action text of the ad's app; an ad without one leaves the text as it is. */
    public void bindAd(AdInfo adInfo, String requestId) {
        AdItem item = adInfo == null ? null : adInfo.getTemplateInfo();
        if (item != null && item.getButtonText() != null) {
            setText(item.getButtonText());
        }
    }
}
