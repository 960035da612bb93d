/*
 * Draws a circular progress indicator: a full ring in a color parsed from a decrypt_string result,
 * with a white arc over it that grows clockwise from the top. setProgress clamps the value and
 * schedules a redraw, and onDraw reads the stored value and the measured size on each pass.
 */
package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DisplayUtil;

public class CircleProgressView extends View {

	private Paint circlePaint;
	private Paint arcPaint;
	/**
	 * Field initializers run after super(context), so getContext() is already available here; this
	 * width is used by both paints and by the insets in onDraw.
	 */
	private int strokeWidth = DisplayUtil
			.dpToPx(getContext().getApplicationContext(), 4);
	private RectF arcRect;
	private int progress;
	private int maxProgress = 100;

	public CircleProgressView(Context context) {
		super(context);
		this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		initPaints();
	}

	private void initPaints() {
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.parseColor(decrypt_string
				.decrypt(new int[] { 11426, 129, 225, 145, 225, 150, 225, 151 })));
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(strokeWidth);
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setColor(Color.WHITE);
		arcPaint.setStrokeWidth(strokeWidth);
		arcRect = new RectF();
	}

	public void setProgress(int progress) {
		// The value is clamped to 0–100 regardless of maxProgress, and postInvalidate lets any
		// thread call this method.
		if (progress <= 0) {
			this.progress = 0;
		} else if (progress >= 100) {
			this.progress = 100;
		} else {
			this.progress = progress;
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		canvas.drawCircle(width / 2, height / 2, width / 2 - strokeWidth,
				circlePaint);
		if (progress > 0) {
			arcRect.left = arcRect.top = strokeWidth;
			arcRect.bottom = arcRect.right = width - strokeWidth;
			// Starting at -90 puts zero at twelve o'clock, and the arc box uses width on both
			// axes, so it is square. For example, progress 25 gives 25/100*360 = 90 degrees, a
			// quarter arc to three o'clock.
			float sweepAngle = ((float) progress / (float) maxProgress) * 360;
			canvas.drawArc(arcRect, -90, sweepAngle, false, arcPaint);
		}
	}

}
