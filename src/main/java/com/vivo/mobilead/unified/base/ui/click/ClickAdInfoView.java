package com.vivo.mobilead.unified.base.ui.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.privacy.PrivacySlideView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;

/**
 * The detail view's app info row as a click area: a click on the row (outside its own links) is
 * an ad click, reported with its touch positions to the widget listener.
 */
public class ClickAdInfoView extends PrivacySlideView {

    public ClickAdInfoView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        AdModel adModel = AdModel.create(downX, downY, clickX, clickY, false,
                RequestMethod.ClickConfig.CLICK_ALL).fillNativeInfo(view);
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adModel);
        }
    }
}
