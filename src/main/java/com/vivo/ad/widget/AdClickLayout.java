package com.vivo.ad.widget;

import android.content.Context;

/**
 * A clickable ad layout; it clicks as ClickableView does.
 */
public abstract class AdClickLayout extends ClickableView {

    public AdClickLayout(Context context) {
        super(context);
    }
}
