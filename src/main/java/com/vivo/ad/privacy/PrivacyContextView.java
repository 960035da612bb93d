package com.vivo.ad.privacy;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The privacy views' plain container built from a Context alone (ContextAdView's base); it has no
 * click of its own.
 */
public abstract class PrivacyContextView extends FrameLayout {

    public PrivacyContextView(Context context) {
        super(context);
    }
}
