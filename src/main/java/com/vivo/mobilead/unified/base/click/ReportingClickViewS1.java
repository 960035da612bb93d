/*
 * A round clickable image in the S1View role that, on each click, hands its click listener an
 * AdModel. The model is built from the coordinates held by ClickableRoundImageView, plus the jump
 * title and area that NativeManager gives for the clicked view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.ClickableRoundImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.config.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class ReportingClickViewS1 extends ClickableRoundImageView implements S1View {

    private String tagA = decrypt_string.decrypt(new int[]{44844, 29});

    private String tagB = decrypt_string.decrypt(new int[]{45467, 169});

    private String tagD = decrypt_string.decrypt(new int[]{62646, 130});


    /**
     * The type value is passed unchanged to ClickableRoundImageView.
     */
    public ReportingClickViewS1(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View v) {
        // Starts as an empty model, so the listener still gets a model if building below throws;
        // the catch takes any Throwable and drops it.
        AdModel adModel = new AdModel();
        try {
            // Raw screen coordinates go first, then view-relative ones, the same order the other
            // click views here use.
            adModel = AdModel.create(rawX, rawY, x, y,false, ((ClickConfig) null).config)
                          .setTitle(NativeManager.getInstance().handlerJump(v))
                          .setAreaType(NativeManager.getInstance().getArea(v));

        }catch (Throwable e){

        }
        // With no listener set, the model is built and then discarded.
        if(null != clickListener){
            clickListener.onWidgetClick(v, adModel);
        }
    }
}
