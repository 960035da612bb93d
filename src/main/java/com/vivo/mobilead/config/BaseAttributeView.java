package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the SDK's plain ad containers that are built in code (the click views' BaseAttributeView kind).
 */
public class BaseAttributeView extends FrameLayout {

    public BaseAttributeView(Context context) {
        this(context, null);
    }

    public BaseAttributeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAttributeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
