package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ad.widget.ClickableView;

/**
 * The privacy click area that the reporting click views extend: a ClickableView, which keeps
 * where the last touch came up and holds the widget click listener.
 */
public abstract class PrivacyView extends ClickableView {

    public PrivacyView(Context context) {
        super(context);
    }

    public PrivacyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
