package com.vivo.mobilead.unified.base.listener;

import android.view.View;

import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.dialog.common.info.AdClickInfo;

/**
 * Told of a click on one of an ad panel's two buttons, with where it came up and what of the ad
 * takes the click.
 */
public interface ActionListener {

    void onLeftClick(View view, AdClickInfo clickInfo, RequestMethod.ClickConfig clickConfig);

    void onRightClick(View view, AdClickInfo clickInfo, RequestMethod.ClickConfig clickConfig);
}
