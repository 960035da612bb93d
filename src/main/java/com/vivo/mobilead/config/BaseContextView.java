package com.vivo.mobilead.config;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the SDK's ad containers that are built from a context alone.
 */
public class BaseContextView extends FrameLayout {

    public BaseContextView(Context context) {
        super(context);
    }
}
