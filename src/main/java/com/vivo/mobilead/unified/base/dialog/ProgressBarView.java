/*
 * Draws a horizontal bar whose length is the progress fraction of the view width, filling the full
 * height in one colour. The filled width is recomputed both when progress is set and when the size
 * changes, so progress set before layout still appears once the view is sized.
 */
package com.vivo.mobilead.unified.base.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;

public class ProgressBarView extends View {
    private int viewWidth;
    private int viewHeight;
    private float progress;
    private int progressWidth;
    private Paint paint = new Paint();

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{41929, 234, 253, 248, 252, 143, 143, 143})));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative filled width draws nothing.
        if (progressWidth <= 0) {
            return;
        }
        // A line along the vertical centre with a stroke width equal to the view height fills the
        // band from top to bottom.
        canvas.drawLine(0, viewHeight / 2, progressWidth, viewHeight / 2, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // For example, a width of 300 and progress of 0.4 give 120px filled.
        paint.setStrokeWidth(h);
        progressWidth = (int) (viewWidth * progress);
    }

    /**
     * Progress is a fraction of the width; before the first layout viewWidth is 0, so the filled
     * width stays 0 until onSizeChanged recomputes it.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        this.progressWidth = (int) (viewWidth * progress);
        invalidate();
    }
}
