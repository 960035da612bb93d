/*
 * A PrivacyView in the S2View role that, on click, hands its listener an AdModel built from the
 * inherited touch coordinates and the NativeManager title and area for the view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.PrivacyView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.config.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class ReportingClickViewS2 extends PrivacyView implements S2View {
    private String tagA = decrypt_string.decrypt(new int[]{40599,166});
    private String tagD = decrypt_string.decrypt(new int[]{11351,99});
    private String tagE = decrypt_string.decrypt(new int[]{16221,104});
    public ReportingClickViewS2(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Empty fallback model. The catch below takes only Exception, so an Error escapes onClick
        // and the listener is not called.
        AdModel adModel = new AdModel();
        try {
            adModel = AdModel.create(rawX, rawY, x, y, true, ((ClickConfig) null).config)
                          .setTitle(NativeManager.getInstance().handlerJump(v))
                          .setAreaType(NativeManager.getInstance().getArea(v));
        }catch (Exception e){

        }

        // The model is dropped when no listener is set.
        if(null != clickListener){
            clickListener.onWidgetClick(v, adModel);
        }
    }
}
