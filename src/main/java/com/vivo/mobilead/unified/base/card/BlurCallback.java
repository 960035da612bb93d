package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.vivo.mobilead.util.BitmapBlurUtils;

/**
 * Puts a card's blurred image behind it; the scaled copy that was blurred is then let go. When the
 * blur fails the card keeps its sharp image.
 */
public class BlurCallback implements BitmapBlurUtils.BlurCallback {

    private final View card;
    private final Context context;
    private final Bitmap source;

    public BlurCallback(View card, Context context, Bitmap source) {
        this.card = card;
        this.context = context;
        this.source = source;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        card.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        if (source != null && source != bitmap) {
            source.recycle();
        }
    }

    @Override
    public void onFailed() {
    }
}
