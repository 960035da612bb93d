/*
 * Base handler for touch gestures. It reads a forced flag, a priority and an optional drag helper
 * or stroke trail from the action's JSON params, then passes press, move, release and restart
 * callbacks on to those helpers. Subclasses decide through isInGesture whether a movement matches,
 * and this class decides when a match counts. The shared active flag starts true only when the
 * gesture is not enabled (priority at most 0). onRestart sets it, and resetActive restores it.
 * Callbacks return Boolean.TRUE on a recognised gesture and null otherwise, never FALSE.
 */
package com.qq.e.dl.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.trail.StrokeTrail;
import com.qq.e.dl.trail.TrailDecoration;

import org.json.JSONObject;

abstract class AbstractGesture implements GestureHandler {

	private final ActionInfo config;
	private final boolean forced;
	private final int priority;

	private final ViewDragger dragger;
	private final StrokeTrail decoration;
	private boolean active;

	public AbstractGesture(ActionInfo config) {
		this.config = config;
		JSONObject jsonObject = config.params;
		if (jsonObject != null && jsonObject.length() > 0) {
			forced = jsonObject.optInt(decrypt_string.decrypt(new int[]{39964, 120, 113})) == 1;
			priority = jsonObject.optInt(decrypt_string.decrypt(new int[]{22761, 128, 132, 135, 141}), 0);
			// isEnabled reads priority, so priority must be assigned before this line.
			active = !isEnabled();
			dragger = ViewDragger.fromJson(jsonObject);
			// The trail is built only when there is no dragger, so at most one of the two exists.
			decoration = dragger == null ? StrokeTrail.fromJson(jsonObject) : null;
		} else {
			forced = false;
			dragger = null;
			decoration = null;
			priority = 0;
			active = !isEnabled();
		}
	}

	@Override
	public Boolean onPress(View host, MotionEvent event, PointF origin) {
		if (dragger != null) {
			dragger.startDrag(host, origin);
		}
		if (decoration != null) {
			decoration.startPath(host, event);
		}
		return null;
	}

	@Override
	public Boolean onMove(View host, MotionEvent event, PointF origin, PointF current) {
		// While moving, a match needs the active flag. The dragger then runs its start action on a
		// match and its end action otherwise.
		boolean inGesture = active && isInGesture(host, event, origin, current);
		if (dragger != null) {
			dragger.settle(inGesture, host);
		}
		if (decoration != null) {
			decoration.resetPath(host, event);
		}
		return inGesture ? Boolean.TRUE : null;
	}

	@Override
	public boolean hasHandlers() {
		return forced || dragger != null || decoration != null;
	}

	@Override
	public Boolean onRelease(View host, MotionEvent event, PointF origin, PointF current) {
		// On release a match also needs the forced flag, so a gesture that is not forced never
		// triggers here.
		boolean inGesture = forced && active && isInGesture(host, event, origin, current);
		if (dragger != null) {
			if (inGesture) {
				dragger.settle(true, host);
			} else {
				// With no match, the view follows the finger and the trail extends to the release
				// point.
				dragger.dragBy(host, current);
			}
		}
		if (decoration != null) {
			if (inGesture) {
				decoration.resetPath(host, event);
			} else {
				decoration.extendPath(host, event);
			}
		}
		return inGesture ? Boolean.TRUE : null;
	}

	@Override
	public void resetActive() {
		active = !isEnabled();
	}

	abstract boolean isInGesture(View host, MotionEvent event, PointF origin, PointF current);

	@Override
	public TrailDecoration getDecoration() {
		return decoration;
	}

	@Override
	public ActionInfo getConfig() {
		return config;
	}

	@Override
	public Boolean onRestart(View host, MotionEvent event, PointF origin, PointF current) {
		boolean trigger;
		// Only the first restart after an inactive state can trigger. Later calls while active
		// return null until resetActive runs.
		if (!active) {
			active = true;
			trigger = forced && isInGesture(host, event, origin, current);
		} else {
			trigger = false;
		}
		if (trigger) {
			if (dragger != null) {
				dragger.settle(true, host);
			}
		}
		if (trigger) {
			if (decoration != null) {
				decoration.resetPath(host, event);
			}
		}
		return trigger ? Boolean.TRUE : null;
	}

	@Override
	public boolean isEnabled() {
		return priority > 0;
	}

	@Override
	public int getPriority() {
		// Negative priorities are reported as 0.
		return priority <= 0 ? 0 : priority;
	}
}
