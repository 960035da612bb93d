/*
 * A rounded, clickable image view that turns each tap into an AdModel for the widget click
 * listener. The model carries the recorded touch coordinates and NativeManager's title and area
 * for the tapped view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.ClickableRoundImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class IndexedAdClickView extends ClickableRoundImageView implements S8View {

    private String firstText;
    private String secondText;
    private String thirdText;

    public IndexedAdClickView(Context context, int angle) {
        super(context, angle);
        firstText = decrypt_string.decrypt(new int[]{39327, 174});
        secondText = decrypt_string.decrypt(new int[]{41916, 143});
        thirdText = decrypt_string.decrypt(new int[]{53514, 63});
    }

    @Override
    public void onClick(View view) {
        AdModel model = new AdModel();
        try {
            // Assigned only after the full chain succeeds. An Exception leaves the empty AdModel
            // above, which is still delivered; Errors are not caught here.
            model = AdModel.create(downX, downY, clickX, clickY, false
                    , RequestMethod.ClickConfig.CLICK_ALL)
                    .setTitle(NativeManager.getInstance().handlerJump(view))
                    .setAreaType(NativeManager.getInstance().getArea(view));

        } catch (Exception e) {

        }
        // The model is built before this check, so it exists even when no listener is set.
        if (clickListener != null) {
            clickListener.onWidgetClick(view, model);
        }

    }


}
