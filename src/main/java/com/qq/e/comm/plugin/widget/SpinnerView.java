/*
 * Shows a loading spinner: a thick ring stroked with a sweep gradient that fades from transparent
 * to one color, redrawn at a rising angle so it appears to turn. start posts spinTask, which
 * advances rotation and reposts itself while running is true, and onDraw paints only while
 * running. stop clears the flag and removes the pending task, which ends the loop.
 */
package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DisplayUtil;

public class SpinnerView extends View {

    private Paint paint;
    private Matrix matrix;
    private RectF arcRect;

    /**
     * spinTask keeps this value in the range 0–359; a full turn takes 36 steps of 20 ms, about 720
     * ms.
     */
    private int rotation = 0;

    /**
     * 圆环宽度
     */
    private int strokeInset = DisplayUtil.dpToPx(getContext().getApplicationContext(), 4);

    /**
     * 暂停/恢复
     */
    private boolean running;

    private SweepGradient gradient;


    public SpinnerView(Context context) {
        super(context);
        // 为该View设置软件层。
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initPaint();
    }

    /**
     * 初始化画笔、矩阵和绘制区域。
     */
    private void initPaint() {
        paint = new Paint();
        /*
         * 设置抗锯齿，画笔的锯齿属性。
         */
        paint.setAntiAlias(true);
        /*
         * 设置画笔的样式类型。
         */
        paint.setStyle(Paint.Style.STROKE);
        /*
         * 设置画笔的宽度。
         */
        paint.setStrokeWidth(strokeInset);
        matrix = new Matrix();
        arcRect = new RectF();
    }

    /**
     * 以下这两个方法是操控动画的。
     */
    public void start() {
        // The guard stops a second start from posting another task, which would double the turning
        // speed.
        if (running) {
            return;
        }
        running = true;
        post(spinTask);
    }

    public void stop() {
        running = false;
        removeCallbacks(spinTask);
    }

    /**
     * 旋转任务，每隔20ms调用一次。
     */
    Runnable spinTask = new Runnable() {
        @Override
        public void run() {
            /*
             * 这样写就是每隔20ms旋转10度。
             */
            rotation += 10;
            // From 350, the next step gives 360 % 360 = 0.
            rotation = rotation % 360;

            if (running) {
                postInvalidate();
                postDelayed(spinTask, 20);
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // The gradient is created once, centered on the size measured at the first running
            // draw, and reused afterwards.
            if (gradient == null) {
                // 渐变
                final int progressBarColor = Color.parseColor(decrypt_string
                        .decrypt(new int[]{5733, 70, 35, 35, 38, 86, 38, 81,
                                38, 80}));
                gradient = new SweepGradient(width / 2, height / 2, new int[]{
                        0, progressBarColor
                }, null);
            }
            // The matrix is rotated by setRotate about the view center to the same angle the arc
            // starts at, so the gradient's colors and the arc turn together.
            gradient.setLocalMatrix(matrix);

            // 使用旋转的方式，Matrix是操纵图像变化的。
            matrix.setRotate(rotation, width / 2, height / 2);
            paint.setShader(gradient);

            arcRect.left = arcRect.top = strokeInset;
            arcRect.bottom = arcRect.right = width - strokeInset;
            canvas.drawArc(arcRect, rotation, 359, false, paint);
        }
    }
}
