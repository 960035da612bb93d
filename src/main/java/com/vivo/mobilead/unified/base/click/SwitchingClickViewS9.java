package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.config.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.DialogClickView;

public class SwitchingClickViewS9 extends DialogClickView implements S9View {
    private String tagB = decrypt_string.decrypt(new int[]{54938, 168});

    private String tagD = decrypt_string.decrypt(new int[]{4428, 120});

    private String tagE = decrypt_string.decrypt(new int[]{48439, 2});
    public SwitchingClickViewS9(Context context) {
        super(context);
    }

    /** A centred one-line button. */
    public void initStyle() {
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    private AdInfo adInfo;

    /** Shows the button text of the ad's app. */
    public void setText(AdInfo adInfo) {
        this.adInfo = adInfo;
        refresh();
    }

    /** Shows the ad's button text in at most the given lines. */
    public void bind(AdInfo adInfo, int maxLines) {
        setMaxLines(maxLines);
        setText(adInfo);
    }

    /** Shows the button text of the bound ad again. */
    public void refresh() {
        AdItem app = adInfo == null ? null : adInfo.getTemplateInfo();
        setText(app == null ? null : app.getButtonText());
    }

    /** Forgets the ad and clears the text. */
    public void reset() {
        adInfo = null;
        setText((CharSequence) null);
    }

    @Override
    public void onClick(View v) {
        if(null != clickListener){
            // The touch's record takes the click's stack only when a listener is set, and before
            // the model is built, so it still runs if building fails.
            prepare(touchInfo);
            AdModel adModel = new AdModel();
            try {
                // Down coordinates are forced to -1.0. Any Throwable leaves the empty AdModel,
                // which is still delivered below.
                adModel = AdModel.create(downX, downY, clickX, clickY, true, ((ClickConfig) null).config)
                              .setDownY(-1.0)
                              .setDownX(-1.0)
                              .setTitle(NativeManager.getInstance().handlerJump(v))
                              .setAreaType(NativeManager.getInstance().getArea(v));

            }catch (Throwable e){

            }
            clickListener.onWidgetClick(v, adModel);
        }
    }
}
