package com.vivo.ad.privacy;

import android.content.Context;

/**
 * An ad image with square corners that takes its own clicks: a ClickableRoundImageView of radius 0.
 */
public abstract class PrivacyImageView extends ClickableRoundImageView {

    public PrivacyImageView(Context context) {
        super(context, 0);
    }
}
