/*
 * Draws a horizontal progress bar: a full-width track, then a filled part whose width is the
 * progress fraction of the view width. The bar can be clipped to rounded corners and painted with
 * a gradient shader. Most setters only store state, and onDraw combines the stored values on each
 * pass.
 */
package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.graphics.CanvasUtil;
import com.qq.e.dl.layout.style.ShaderFactory;

import java.util.Arrays;

public class RoundProgressView extends View {

	private final Paint progressPaint;
	private final Paint trackPaint;
	private final Path clipPath;
	private final RectF rect;

	private int progress;
	private int maxProgress = 100;

	private boolean rounded = false;
	private Object[] shaderColors;
	private Shader shader;
	private float[] radii;

	public RoundProgressView(Context context) {
		super(context);
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rect = new RectF();
		clipPath = new Path();
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		trackPaint.setColor(Color.parseColor(decrypt_string.decrypt(new int[] {
				55504, 243, 180, 232, 180, 232, 180, 232 })));
		progressPaint.setColor(Color.parseColor(decrypt_string.decrypt(new int[] {
				20385, 130, 146, 144, 153, 148, 231, 226 })));
	}

	private void drawTrack(Canvas canvas, float width, float height) {
		// The rounded end is drawn only for a partial bar, passing half the height as a radius; at
		// 0 or 100 a plain rectangle is drawn.
		if (rounded && progress > 0 && progress < 100) {
			float radius = height / 2;
			CanvasUtil.drawRoundRect(canvas, progressPaint, width, height, 0, 0, radius, 0, radius);
		} else {
			drawRect(canvas, width, height, progressPaint);
		}
	}

	private void drawRect(Canvas canvas, float width, float height, Paint paint) {
		rect.set(0, 0, width, height);
		canvas.drawRect(rect, paint);
	}

	public void setCornerRadius(float radius) {
		if (radii == null) {
			// Path.addRoundRect reads eight values, an x and a y radius for each corner, so one
			// radius fills all eight.
			radii = new float[8];
		}
		Arrays.fill(radii, radius);
	}

	public void setProgress(int progress) {
		// This check compares the raw argument, so a repeated out-of-range value such as 150 still
		// passes and redraws. Clamping is to 0–100 whatever setMax set; with max 100, progress 40
		// on a 300 px bar fills 120 px.
		if (progress == this.progress) {
			return;
		}
		if (progress <= 0) {
			this.progress = 0;
		} else if (progress >= 100) {
			this.progress = 100;
		} else {
			this.progress = progress;
		}
		postInvalidate();
	}

	public void setRounded(boolean rounded) {
		this.rounded = rounded;
	}

	public void setShaderColors(Object[] shaderColors) {
		this.shaderColors = shaderColors;
	}

	public void setProgressColor(int color) {
		progressPaint.setColor(color);
		postInvalidate();
	}

	public void setMax(int max) {
		this.maxProgress = max;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		rect.set(0, 0, width, height);
		if (radii != null) {
			clipPath.addRoundRect(rect, radii, Path.Direction.CW);
			canvas.clipPath(clipPath);
		}
		super.onDraw(canvas);
		if (progress >= 0) {
			float progressF = ((float) progress / (float) maxProgress);
			// The shader is built once, from the size at the first draw, and then kept; later
			// setShaderColors calls or size changes do not rebuild it.
			if (shaderColors != null && shader == null) {
				shader = ShaderFactory.createShader(shaderColors, width,
						height);
				progressPaint.setShader(shader);
			}
			drawRect(canvas, width, height, trackPaint);
			drawTrack(canvas, width * progressF, height);

		}
		// The path is reset so the next draw does not add a second round rect to it.
		clipPath.reset();
	}

	/**
	 * Unlike View's own method, this override only recolors the track paint and does not request a
	 * redraw.
	 */
	@Override
	public void setBackgroundColor(int color) {
		trackPaint.setColor(color);
	}

}
