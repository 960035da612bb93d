/*
 * Turns a tap on a one-line ad button into a click model, and sets and reports the button's label.
 * onClick hands the listener an AdModel built from the recorded touch and from NativeManager's
 * area and title for the view. The label comes from the AdInfo stored by setText(AdInfo) and the
 * fallback stored by setInstallText. It is applied only when bindViews runs, so both setters go
 * first.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.DialogClickView;
import com.vivo.mobilead.util.AdReportUtils;

public class AdClickCardView extends DialogClickView implements S4View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public AdClickCardView(Context context) {
        super(context);
        firstText = decrypt_string.decrypt(new int[]{13758, 143});
        secondText = decrypt_string.decrypt(new int[]{10856, 90});
        thirdText = decrypt_string.decrypt(new int[]{28234, 121});
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // prepare runs on touchInfo before the coordinates are read into the model, so it must
            // stay ahead of AdModel.create.
            prepare(touchInfo);
            AdModel model = new AdModel();
            // The result is assigned only after the whole chain succeeds. If any step throws, the
            // listener still gets the empty AdModel made above, never a partial one.
            try {
                model = AdModel.create(downX, downY, clickX, clickY, true,
                        RequestMethod.ClickConfig.CLICK_ALL).setDownX(-1.0).setDownY(-1.0).setMaxCount(1)
                        .setAreaType(NativeManager.getInstance().getArea(view))
                        .setTitle(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable e) {

            }

            clickListener.onWidgetClick(view, model);
        }


    }

    private String installText;
    private AdInfo adInfo;

    /** A centred one-line button. */
    public void initViews() {
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    /** The text shown when the ad's app gives no button text. */
    public void setInstallText(String installText) {
        this.installText = installText;
    }

    /**
     * Only stores the ad; the visible text changes when bindViews runs.
     */
    public void setText(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** Shows the button text of the ad's app, else the install text. */
    public void bindViews() {
        AdItem app = adInfo == null ? null : adInfo.getTemplateInfo();
        // Example: an empty button text, or no stored ad, shows installText; a non-empty button
        // text wins.
        setText(app != null && !TextUtils.isEmpty(app.getButtonText()) ? app.getButtonText() : installText);
    }

    /** Reports the text that the button showed for its ad (scene 0: the dialog has closed). */
    public void report() {
        if (adInfo != null) {
            // Does nothing before setText(AdInfo) has stored an ad.
            AdReportUtils.report(getContext(), 0, adInfo, this);
        }
    }
}
