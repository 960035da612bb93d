package com.vivo.mobilead.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the SDK's ad containers of the HostView kind, built from a context alone.
 */
public class HostView extends FrameLayout {

    public HostView(Context context) {
        super(context);
    }
}
