package com.vivo.mobilead.unified.base.dialog.common.listener;

import android.view.View;

import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.dialog.common.info.AdClickInfo;

/**
 * Told a click in an ad dialog: the view, what was clicked (503 the install button, 504 the
 * action button, 505 the card or icon), where, and which parts take the click.
 */
public interface AdClickListener {
    void onAdClick(View view, int clickType, AdClickInfo clickInfo, RequestMethod.ClickConfig clickConfig);
}
