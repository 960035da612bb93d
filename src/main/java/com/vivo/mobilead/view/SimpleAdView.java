package com.vivo.mobilead.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the SDK's ad containers of the SimpleAdView kind, built from a context alone.
 */
public class SimpleAdView extends FrameLayout {

    public SimpleAdView(Context context) {
        super(context);
    }
}
