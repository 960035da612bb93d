package com.vivo.ad.privacy;

import android.content.Context;

import com.vivo.ad.widget.AdWidgetLinearLayout;

/**
 * The privacy row's click area on the detail page: an AdWidgetLinearLayout whose kinds report
 * their clicks.
 */
public abstract class PrivacySlideView extends AdWidgetLinearLayout {

    public PrivacySlideView(Context context) {
        super(context);
    }
}
