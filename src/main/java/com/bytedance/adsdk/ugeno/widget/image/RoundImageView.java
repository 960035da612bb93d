package com.bytedance.adsdk.ugeno.widget.image;

import android.content.Context;
import android.widget.ImageView;

/** The image widgets' view. */
public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        super(context);
    }
}
