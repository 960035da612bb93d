/*
 * A link view that passes each tap to the widget click listener as an AdModel built from the
 * recorded touch coordinates and filled with native information from the tapped view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.PrivacyLinkView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class AdClickLinkView extends PrivacyLinkView implements S6View {

    private String firstText;
    private String secondText;
    private String thirdText;

    public AdClickLinkView(Context context) {
        super(context);
        firstText = decrypt_string.decrypt(new int[]{30626, 147});
        secondText = decrypt_string.decrypt(new int[]{40511, 11});
        thirdText = decrypt_string.decrypt(new int[]{34848, 21});
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // Built only when a listener is present, with true as the fifth argument.
            AdModel model = AdModel.create(downX, downY, clickX, clickY,
                    true, RequestMethod.ClickConfig.CLICK_ALL).fillNativeInfo(view);
            clickListener.onWidgetClick(view, model);
        }

    }
}
