/*
 * An interstitial click view that passes each tap to the widget click listener as an AdModel built
 * from the recorded touch coordinates and filled with native information from the tapped view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.view.InterstitialClickView;

public class InterstitialAdClickView extends InterstitialClickView implements S7View {

    private String firstText;
    private String secondText;
    private String thirdText;

    public InterstitialAdClickView(Context context) {
        super(context);
        firstText = decrypt_string.decrypt(new int[]{5479, 86});
        secondText = decrypt_string.decrypt(new int[]{47992, 76});
        thirdText = decrypt_string.decrypt(new int[]{24286, 235});
    }

    @Override
    public void onClick(View view) {
        // Made before the listener check, so a model is built on every tap whether or not anyone
        // listens; the fifth argument is false.
        AdModel adModel = AdModel.create(downX, downY, clickX, clickY, false
                , RequestMethod.ClickConfig.CLICK_ALL).fillNativeInfo(view);
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adModel);
        }
    }
}
