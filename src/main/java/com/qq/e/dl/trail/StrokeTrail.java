/*
 * Draws a finger trail as a stroked Path above the host's content. An instance exists only for a
 * non-zero mode, and only mode 1 records or draws points. startPath moves the path to the press
 * point, extendPath adds a line to each later point and invalidates the host, and resetPath clears
 * the path. The Paint is dashed when an interval array is given, and otherwise uses round caps and
 * joins. Width and colour are optional.
 */
package com.qq.e.dl.trail;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.value.DataValueParser;
import com.qq.e.dl.value.ValueParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class StrokeTrail implements TrailDecoration {

	private final int mode;
	private final int sourceId;
	private final Path path;
	private final Paint paint;

	private StrokeTrail(int mode, JSONObject config) {
		this.mode = mode;
		sourceId = config.optInt(decrypt_string.decrypt(new int[]{24317, 137, 139, 155, 146}), 0);
		path = new Path();
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		JSONArray interval = config.optJSONArray(decrypt_string.decrypt(new int[]{1482, 190, 188, 174}));
		int length;
		if (interval != null && (length = interval.length()) > 0) {
			// DashPathEffect needs an even count, so an odd array gets one extra slot. For
			// example, 3 entries give 4 intervals, and the last comes from ValueParser on the
			// missing element.
			if ((length % 2) != 0) {
				length++;
			}
			float[] intervals = new float[length];
			for (int i = 0; i < length; i++) {
				intervals[i] = ValueParser.parse(interval.opt(i)).evaluate();
			}
			paint.setPathEffect(new DashPathEffect(intervals, 0));
		} else {
			// Round caps and joins are set only for solid strokes, not for dashed ones.
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
		}
		Object width = config.opt(decrypt_string.decrypt(new int[]{54565, 81, 83, 86}));
		if (width != null) {
			paint.setStrokeWidth(ValueParser.parse(width).evaluate());
		}
		String color = config.optString(decrypt_string.decrypt(new int[]{43696, 196, 198, 211}));
		if (!TextUtils.isEmpty(color)) {
			paint.setColor(DataValueParser.parseColor(ValueParser.parse(color)));
		}
	}

	public static StrokeTrail fromJson(JSONObject config) {
		int mode = config.optInt(decrypt_string.decrypt(new int[]{54752, 148, 150, 148}), 0);
		return mode == 0 ? null : new StrokeTrail(mode, config);
	}

	@Override
	public void drawBelow(Canvas canvas, int width, int height) {
	}

	public void resetPath(View host, MotionEvent event) {
		// A sourceId of -1 leaves the path in place and skips the redraw.
		if (-1 == sourceId) {
			return;
		}
		path.reset();
		host.invalidate();
	}

	@Override
	public void drawAbove(Canvas canvas, int width, int height) {
		if (mode == 1) {
			canvas.drawPath(path, paint);
		}
	}

	public void extendPath(View host, MotionEvent event) {
		if (mode == 1) {
			// The point is taken from the event's own coordinates, and the invalidate triggers
			// drawAbove to paint the longer path.
			path.lineTo(event.getX(), event.getY());
			host.invalidate();
		}
	}

	public void startPath(View host, MotionEvent event) {
		if (mode == 1) {
			// No invalidate is needed here because moveTo adds nothing visible.
			path.moveTo(event.getX(), event.getY());
		}
	}


	@Override
	public boolean needsDraw() {
		return mode == 1;
	}
}
