package com.qq.e.comm.plugin.dl.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** A media content drawn as one solid disc of the given size; it shows fully while its media runs. */
public class PlainContent extends View implements MediaContent {
    protected final int size;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlainContent(Context context, int size) {
        super(context);
        this.size = size;
        paint.setColor(Color.WHITE);
        setAlpha(0.6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 4f, paint);
    }

    @Override
    public void onMediaStart() {
        setAlpha(1f);
    }

    @Override
    public void onMediaStop() {
        setAlpha(0.6f);
    }
}
