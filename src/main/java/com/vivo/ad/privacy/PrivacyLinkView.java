package com.vivo.ad.privacy;

import android.content.Context;

import com.vivo.ad.widget.AdWidgetLinearLayout;

/**
 * The privacy link's click area that AdClickLinkView extends: an AdWidgetLinearLayout, which keeps
 * where the last touch went down and came up and holds the widget click listener.
 */
public abstract class PrivacyLinkView extends AdWidgetLinearLayout {

    public PrivacyLinkView(Context context) {
        super(context);
    }
}
