/*
 * A rounded, clickable image view that turns each tap into an AdModel for the widget click
 * listener. The model carries the recorded touch coordinates and NativeManager's title and area
 * for the view. The view can also set its own background colour.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.ClickableRoundImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class IndexedAdClickTarget extends ClickableRoundImageView implements S3View {

    private String firstText;
    private String secondText;
    private String thirdText;

    public IndexedAdClickTarget(Context context, int angle) {
        super(context, angle);
        firstText = decrypt_string.decrypt(new int[]{20758, 37});
        secondText = decrypt_string.decrypt(new int[]{6789, 177});
        thirdText = decrypt_string.decrypt(new int[]{6293, 160});
    }

    @Override
    public void onClick(View view) {
        AdModel model = new AdModel();
        try {
            // Assigned only if every step of the chain completes. Any Throwable, Errors included,
            // leaves the empty AdModel above, which the listener still receives.
            model = AdModel.create(downX, downY, clickX, clickY
                    , false, RequestMethod.ClickConfig.CLICK_ALL)
                    .setTitle(NativeManager.getInstance().handlerJump(view))
                    .setAreaType(NativeManager.getInstance().getArea(view));

        } catch (Throwable e) {

        }
        // The model is built before this check, so it exists even with no listener.
        if (clickListener != null) {
            clickListener.onWidgetClick(view, model);
        }

    }


    /** The colour that an animated image's rounded corners show. */
    public void setGifRoundWithOverlayColor(int color) {
        // Goes through setBackgroundColor, so the colour is set as this view's background.
        setBackgroundColor(color);
    }
}
