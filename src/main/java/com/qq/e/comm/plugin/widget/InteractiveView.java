package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * The area of a video layout node that the user acts on: a tap is the primary action, a long press
 * the secondary one, and the playing video's progress (0 to 1) is handed on, with the first and
 * the last frame told apart. It draws its border in the border colour, of the given width.
 */
public class InteractiveView extends FrameLayout {

    public interface Listener {
        void onPrimaryAction();

        void onProgress(float progress);

        void onSecondaryAction();

        void first();

        void last();
    }

    private Listener listener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dimension;
    private String content;
    private int accentColor;
    private int mainColor;
    private int hintColor;
    private boolean flag;
    private int count;
    private float ratio;
    private int mode;
    private boolean started;
    private boolean ended;

    public InteractiveView(Context context) {
        super(context);
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onPrimaryAction();
            }
        });
        setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onSecondaryAction();
            }
            return true;
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The playing video's progress: the first call is its first frame, 1 or more its last. */
    public void setProgress(float progress) {
        if (listener == null) {
            return;
        }
        if (!started) {
            started = true;
            listener.first();
        }
        listener.onProgress(progress);
        if (progress >= 1f && !ended) {
            ended = true;
            listener.last();
        }
    }

    /** The border width in pixels. */
    public void setDimension(float dimension) {
        this.dimension = dimension;
        borderPaint.setStrokeWidth(dimension);
        invalidate();
    }

    public void setContent(String content) {
        this.content = content;
        setContentDescription(content);
    }

    public void setAccentColor(int color) {
        this.accentColor = color;
    }

    public void setMainColor(int color) {
        this.mainColor = color;
    }

    public void setHintColor(int color) {
        this.hintColor = color;
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Called after a layout pass: the border follows the new size. */
    protected void updateLayoutState() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dimension > 0) {
            float half = dimension / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
