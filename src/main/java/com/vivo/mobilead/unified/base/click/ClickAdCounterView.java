/*
 * A slide-capable view that passes each tap to the widget click listener as an AdModel built from
 * the recorded touch coordinates and filled with native information from the tapped view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.PrivacySlideView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class ClickAdCounterView extends PrivacySlideView implements S7View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public ClickAdCounterView(Context context) {
        super(context);
        firstText = decrypt_string.decrypt(new int[]{27370, 219});
        secondText = decrypt_string.decrypt(new int[]{9473, 53});
        thirdText = decrypt_string.decrypt(new int[]{53385, 188});
    }

    @Override
    public void onClick(View view) {
        // Built before the listener check, so a model is made on every tap even with no listener;
        // the fifth argument is false.
        AdModel adModel = AdModel.create(downX, downY, clickX, clickY, false
                , RequestMethod.ClickConfig.CLICK_ALL).fillNativeInfo(view);
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adModel);
        }
    }
}
