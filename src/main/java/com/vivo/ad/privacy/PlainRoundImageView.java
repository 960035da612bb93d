package com.vivo.ad.privacy;

import android.content.Context;
import android.view.View;

/**
 * A ClickableRoundImageView whose four corners may each have their own radius (eight values, x and y per
 * corner, as Path.addRoundRect takes them). Shown on its own it is a plain image: only the click
 * kinds that extend it report clicks.
 */
public class PlainRoundImageView extends ClickableRoundImageView {

    public PlainRoundImageView(Context context, int angle) {
        super(context, angle);
    }

    public PlainRoundImageView(Context context, float[] angle) {
        super(context, angle);
    }

    @Override
    public void onClick(View v) {
    }
}
