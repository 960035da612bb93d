/*
 * A ClickableView in the S9View role whose clicks send the listener an AdModel carrying the
 * inherited coordinates. The model also carries the view's alpha percent and bounds string from
 * ViewExposureUtils.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.widget.ClickableView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.config.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.exposure.ViewExposureUtils;

public class SizeReportingClickViewS9 extends ClickableView implements S9View {
    private String tagB = decrypt_string.decrypt(new int[]{39678, 204});

    private String tagD = decrypt_string.decrypt(new int[]{34314, 62});

    private String tagE = decrypt_string.decrypt(new int[]{380, 73});
    public SizeReportingClickViewS9(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // rawX, rawY, x and y are stored through setAdStatus, setAdTypeCode, setDownloadStatus and
        // setDownloadFlag, in that order. fillNativeInfo runs last, after the click flag and
        // listener config are set.
        AdModel adModel = new AdModel().setAdStatus(rawX)
                                 .setAdTypeCode(rawY)
                                 .setDownloadStatus(x)
                                 .setDownloadFlag(y)
                                 .setClickable(true)
                                 .setClickListener(((ClickConfig) null).config)
                                 .fillNativeInfo(v);
        // The alpha percent goes in height and the bounds text in iconUrl.
        adModel.height = ViewExposureUtils.getAlphaPercent(v);
        adModel.iconUrl = ViewExposureUtils.getBoundsString(v);
        // adToken gets the same alpha value as text, and landingUrl shares the bounds string with
        // iconUrl.
        adModel.adToken = String.valueOf(adModel.height);
        adModel.landingUrl = adModel.iconUrl;
        // Skipped when no listener is set, after the model has been built.
        if(null != clickListener){
            clickListener.onWidgetClick(v, adModel);
        }
    }
}
