/*
 * A rounded image view that turns each tap into an AdModel for the widget click listener. It can
 * be built with a float array or a single int for the corners, and both constructors set the three
 * texts. The model carries the recorded touch coordinates plus the title and area that
 * NativeManager gives for the view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.PlainRoundImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class FloatAdView extends PlainRoundImageView implements S8View {

    private String firstText;
    private String secondText;
    private String thirdText;

    /**
     * The float-array form passes its angles straight to PlainRoundImageView. Each constructor assigns
     * the three texts with its own values.
     */
    public FloatAdView(Context context, float[] angle) {
        super(context, angle);
        firstText = decrypt_string.decrypt(new int[]{31435, 250});
        secondText = decrypt_string.decrypt(new int[]{59618, 209});
        thirdText = decrypt_string.decrypt(new int[]{24752, 133});
    }

    public FloatAdView(Context context, int angle) {
        super(context, angle);
        firstText = decrypt_string.decrypt(new int[]{65124, 85});
        secondText = decrypt_string.decrypt(new int[]{781, 62});
        thirdText = decrypt_string.decrypt(new int[]{38486, 99});
    }

    @Override
    public void onClick(View view) {
        AdModel model = new AdModel();
        try {
            // Assigned only after the whole chain succeeds. An Exception leaves the empty AdModel
            // above in place, and the listener still gets it; an Error is not caught here.
            model = AdModel.create(downX, downY, clickX, clickY
                    , false, RequestMethod.ClickConfig.CLICK_ALL)
                    .setTitle(NativeManager.getInstance().handlerJump(view))
                    .setAreaType(NativeManager.getInstance().getArea(view));

        } catch (Exception e) {

        }
        // The model is built whether or not a listener is set.
        if (clickListener != null) {
            clickListener.onWidgetClick(view, model);
        }

    }


}
