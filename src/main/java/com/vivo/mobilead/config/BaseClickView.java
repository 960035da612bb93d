package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the SDK's plain ad containers that are built in code (the click views' BaseClickView kind).
 */
public class BaseClickView extends FrameLayout {

    public BaseClickView(Context context) {
        this(context, null);
    }

    public BaseClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
