/*
 * A PrivacyView in the S9View role that, on click, passes its listener an AdModel built from the
 * inherited coordinates, together with the jump title and area that NativeManager reports for the
 * view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.PrivacyView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.config.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ReportingClickViewS9 extends PrivacyView implements S9View {
    private String tagB = decrypt_string.decrypt(new int[]{52812, 126});

    private String tagD = decrypt_string.decrypt(new int[]{10281, 29});

    private String tagE = decrypt_string.decrypt(new int[]{8377, 140});
    /**
     * Constructors chain down with null attributes and style 0, so every instance goes through
     * PrivacyView's three-argument constructor.
     */
    public ReportingClickViewS9(Context context) {
        this(context, null);
    }

    public ReportingClickViewS9(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportingClickViewS9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Empty fallback model. If building throws an Exception it is swallowed and this model is
        // sent instead; an Error escapes before the listener is called.
        AdModel adModel = new AdModel();
        try {
            adModel = AdModel.create(rawX, rawY, x, y, true, ((ClickConfig) null).config)
                          .setTitle(NativeManager.getInstance().handlerJump(v))
                          .setAreaType(NativeManager.getInstance().getArea(v));
        }catch (Exception e){

        }

        // The model is built even when there is no listener, and is then discarded.
        if(null != clickListener){
            clickListener.onWidgetClick(v, adModel);
        }
    }
}
