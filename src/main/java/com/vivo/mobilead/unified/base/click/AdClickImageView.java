/*
 * An image view that passes each tap to the widget click listener as an AdModel built from the
 * recorded touch coordinates and filled with native information from the tapped view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.PrivacyImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class AdClickImageView extends PrivacyImageView implements S3View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public AdClickImageView(Context context) {
        super(context);
        firstText = decrypt_string.decrypt(new int[]{48177, 2});
        secondText = decrypt_string.decrypt(new int[]{13237, 129});
        thirdText = decrypt_string.decrypt(new int[]{4961, 84});
    }

    @Override
    public void onClick(View view) {
        // The model is built before the listener check, so it is made even when no listener is
        // set; the fifth argument here is false.
        AdModel adModel = AdModel.create(downX, downY, clickX, clickY, false
                , RequestMethod.ClickConfig.CLICK_ALL).fillNativeInfo(view);
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adModel);
        }
    }
}
