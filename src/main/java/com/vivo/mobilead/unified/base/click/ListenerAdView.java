/*
 * An interstitial click view that is its own click listener and forwards each tap as an AdModel to
 * a widget listener it keeps itself. The constructor registers the view for its own clicks.
 * setOnADWidgetClickListener stores the target, and onClick builds the model from the touch
 * coordinates and NativeManager's area and title.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialClickView;

public class ListenerAdView extends InterstitialClickView implements View.OnClickListener, S8View {
    /**
     * The listener that onClick reads. It is this class's own field and is set only through
     * setOnADWidgetClickListener.
     */
    private AdWidgetClickListener clickListener;
    private String firstText;
    private String secondText;
    private String thirdText;

    public ListenerAdView(Context context) {
        super(context);
        firstText = decrypt_string.decrypt(new int[]{43026, 35});
        secondText = decrypt_string.decrypt(new int[]{52767, 44});
        thirdText = decrypt_string.decrypt(new int[]{25219, 182});
        // Sends the view's own clicks to onClick below; without this, taps would never reach the
        // widget listener.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdModel model = new AdModel();
        try {
            // Assigned only after the whole chain succeeds. An Exception leaves the empty AdModel
            // above, which is still delivered.
            model = AdModel.create(downX, downY, clickX, clickY, false
                    , RequestMethod.ClickConfig.CLICK_ALL)
                    .setAreaType(NativeManager.getInstance().getArea(view))
                    .setTitle(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {

        }
        if (clickListener != null) {
            clickListener.onWidgetClick(view, model);
        }
    }


    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener adWidgetClickListener) {
        // Replaces any earlier listener; passing null stops delivery, because onClick checks for
        // null.
        this.clickListener = adWidgetClickListener;
    }
}
