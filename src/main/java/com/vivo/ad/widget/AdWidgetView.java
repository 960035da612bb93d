package com.vivo.ad.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the SDK's ad containers of the AdWidgetView kind, built from a context alone.
 */
public class AdWidgetView extends FrameLayout {

    public AdWidgetView(Context context) {
        super(context);
    }
}
