/*
 * Turns a tap on a dialog click view into an AdModel for the widget click listener. The model
 * carries the recorded touch coordinates, a count limit of one, and the area and title that
 * NativeManager gives for the view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.DialogClickView;

public class AttributeClickAdView extends DialogClickView implements S2View {

    private String firstText;
    private String secondText;
    private String thirdText;

    public AttributeClickAdView(Context context) {
        // The shorter constructors chain with null attributes and style 0 into the form that sets
        // the texts.
        this(context, null);

    }

    public AttributeClickAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeClickAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = decrypt_string.decrypt(new int[]{64270, 63});
        secondText = decrypt_string.decrypt(new int[]{12344, 12});
        thirdText = decrypt_string.decrypt(new int[]{47247, 186});
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // prepare runs on touchInfo before the coordinates are read into the model below.
            prepare(touchInfo);
            AdModel model = new AdModel();
            // Assigned only if the whole chain completes. On any Throwable the listener still
            // receives the empty AdModel made above.
            try {
                model = AdModel.create(downX, downY, clickX, clickY, true,
                        RequestMethod.ClickConfig.CLICK_ALL).setMaxCount(1).setDownY(-1.0).setDownY(-1.0)
                        .setAreaType(NativeManager.getInstance().getArea(view))
                        .setTitle(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable e) {

            }

            clickListener.onWidgetClick(view, model);
        }
    }
}
