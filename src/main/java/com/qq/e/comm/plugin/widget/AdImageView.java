package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.widget.ImageView;

/** The image view the ad overlays show their pictures in. */
public class AdImageView extends ImageView {
    public AdImageView(Context context) {
        super(context);
    }
}
