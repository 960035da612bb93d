package com.vivo.mobilead.config;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the SDK's ad containers that are built with a flag (no subclass reads it back).
 */
public class BaseBooleanView extends FrameLayout {

    public BaseBooleanView(Context context, boolean flag) {
        super(context);
    }
}
