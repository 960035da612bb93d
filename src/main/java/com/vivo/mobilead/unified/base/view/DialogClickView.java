package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.model.TouchRecord;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

/**
 * A dialog's or card's ad button that takes its own clicks: it keeps where the last touch went
 * down and came up (screen coordinates) and the touch's record, and each kind reports its click to
 * the widget listener.
 */
public abstract class DialogClickView extends TextView implements View.OnClickListener {

    protected AdWidgetClickListener clickListener;
    protected final TouchRecord touchInfo = new TouchRecord();
    protected int downX;
    protected int downY;
    protected int clickX;
    protected int clickY;

    public DialogClickView(Context context) {
        this(context, null, 0);
    }

    public DialogClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnAWClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchInfo.recordTouch(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            clickX = (int) ev.getRawX();
            clickY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes the stack that delivers the click into the touch's record.
     */
    protected void prepare(TouchRecord touchRecord) {
        touchRecord.captureCallerTrace();
    }
}
