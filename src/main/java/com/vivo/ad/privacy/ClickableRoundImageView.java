package com.vivo.ad.privacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

import java.io.File;

/**
 * An ad image with rounded corners that takes its own clicks: it keeps where the last touch went
 * down and came up (screen coordinates, and the view's own for the up), and each kind reports its
 * click to the widget listener.
 */
public abstract class ClickableRoundImageView extends ImageView implements View.OnClickListener {

    protected AdWidgetClickListener clickListener;
    protected int downX;
    protected int downY;
    protected int clickX;
    protected int clickY;
    protected int rawX;
    protected int rawY;
    protected int x;
    protected int y;
    private final float[] radii;
    private final Path clip = new Path();
    private Paint cornerPaint;

    public ClickableRoundImageView(Context context, int angle) {
        this(context, new float[]{angle, angle, angle, angle, angle, angle, angle, angle});
    }

    protected ClickableRoundImageView(Context context, float[] radii) {
        super(context);
        this.radii = radii;
        setOnClickListener(this);
    }

    /**
     * A GIF is drawn unclipped and its corners painted over in this colour (the colour behind the
     * view), so that it still looks rounded.
     */
    public void setGifRoundWithOverlayColor(int color) {
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(color);
        invalidate();
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Shows an image (of a GIF, its first frame) from its bytes, or else from its file; nothing
     * changes when neither decodes.
     */
    public void loadImage(byte[] data, File file) {
        Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length)
                : file != null ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            clickX = (int) ev.getRawX();
            clickY = (int) ev.getRawY();
            rawX = clickX;
            rawY = clickY;
            x = (int) ev.getX();
            y = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        if (cornerPaint == null) {
            canvas.clipPath(clip);
            super.onDraw(canvas);
            return;
        }
        super.onDraw(canvas);
        clip.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(clip, cornerPaint);
        clip.setFillType(Path.FillType.WINDING);
    }
}
