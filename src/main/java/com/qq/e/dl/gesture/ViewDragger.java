/*
 * Moves the host view through its translation, following a drag and then animating it to a settled
 * position. An instance exists only when a config switch equals 1. startDrag records the grab
 * offset on every press, and on the first press it also resolves both Bounds and the parent size.
 * dragBy must come after startDrag because it reads that offset. dragBy moves the view instantly
 * along the configured direction, clamped to the start bounds. settle animates with the configured
 * duration to a start or end action target, keeping untouched axes inside the end bounds.
 */
package com.qq.e.dl.gesture;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.common.decrypt_string;

import org.json.JSONObject;

class ViewDragger {

	private final int direction;
	private final Bounds startBounds;
	private final Bounds endBounds;
	private final int startAction;
	private final int endAction;
	private final int duration;

	private PointF grabOffset;

	private boolean initialized;
	private int parentWidth = 0;
	private int parentHeight = 0;

	private ViewDragger(JSONObject config) {
		direction = config.optInt(decrypt_string.decrypt(new int[]{20476, 152, 152}), 0);
		startBounds = new Bounds(config.optJSONArray(decrypt_string.decrypt(new int[]{5738, 14, 11})), true);
		startAction = config.optInt(decrypt_string.decrypt(new int[]{62642, 211, 214, 193}), 0);
		endAction = config.optInt(decrypt_string.decrypt(new int[]{47036, 221, 216, 218}), 0);
		endBounds = new Bounds(config.optJSONArray(decrypt_string.decrypt(new int[]{16292, 197, 197})), false);
		int d = config.optInt(decrypt_string.decrypt(new int[]{9616, 241, 228}));
		// A negative or missing duration becomes 0.
		duration = d > 0 ? d : 0;
	}

	static ViewDragger fromJson(JSONObject config) {
		return config.optInt(decrypt_string.decrypt(new int[]{46288, 180, 183})) == 1 ? new ViewDragger(config) : null;
	}

	void startDrag(View host, PointF origin) {
		// The offset is the touch point minus the current translation, so the view keeps its
		// distance to the finger. For example, origin x 100 and translationX 20 give offset 80,
		// and a finger at 150 gives translationX 70.
		grabOffset = new PointF(origin.x - host.getTranslationX(), origin.y - host.getTranslationY());
		// Bounds and parent size are resolved on the first press only, and later presses reuse
		// them.
		if (initialized) {
			return;
		}
		initialized = true;
		startBounds.resolve(host);
		endBounds.resolve(host);
		View parent = (View) host.getParent();
		parentWidth = parent.getWidth();
		parentHeight = parent.getHeight();
	}

	void dragBy(View host, PointF currentPoint) {
		Float targetX;
		Float targetY;
		// Direction 0 moves freely, 1 only horizontally and 2 only vertically. Directions 3 and 4
		// cap or floor Y at the negated current Y translation, and 5 and 6 do the same for X. Any
		// other value does nothing.
		switch (direction) {
			case 0:
				targetX = currentPoint.x - grabOffset.x;
				targetY = currentPoint.y - grabOffset.y;
				break;
			case 1:
				targetX = currentPoint.x - grabOffset.x;
				targetY = null;
				break;
			case 2:
				targetX = null;
				targetY = currentPoint.y - grabOffset.y;
				break;
			case 3:
				targetX = null;
				targetY = Math.min(currentPoint.y - grabOffset.y, -host.getTranslationY());
				break;
			case 4:
				targetX = null;
				targetY = Math.max(currentPoint.y - grabOffset.y, -host.getTranslationY());
				break;
			case 5:
				targetX = Math.min(currentPoint.x - grabOffset.x, -host.getTranslationX());
				targetY = null;
				break;
			case 6:
				targetX = Math.max(currentPoint.x - grabOffset.x, -host.getTranslationX());
				targetY = null;
				break;
			default:
				return;
		}
		targetX = resolveOverflow(host, targetX, true);
		targetY = resolveOverflow(host, targetY, false);
		// Both axes can be null when each is already pinned at a start-bounds limit, and then no
		// animation starts.
		if (targetX == null && targetY == null) {
			return;
		}
		ViewPropertyAnimator animator = host.animate();
		if (targetX != null) {
			animator.translationX(targetX);
		}
		if (targetY != null) {
			animator.translationY(targetY);
		}
		// A zero duration makes the view track the finger without lag.
		animator.setDuration(0).start();
	}

	/**
	 * @param host 执行效果需要的View
	 * @param start 为 true 时执行 startAction，否则执行 endAction
	 */
	void settle(boolean start, View host) {
		// Action 0 or an unknown code leaves the view as it is.
		int action = start ? startAction : endAction;
		if (action == 0) {
			return;
		}
		Float targetX = null;
		Float targetY = null;
		switch (action) {
			case 1:
				// Action 1 snaps to the end-bounds side nearest the view centre. With parentWidth
				// 1000, left 600 and width 200, the centre 700 is above 500, so maxX is used.
				// Action 2 does the same vertically.
				float left = host.getTranslationX() + host.getLeft();
				targetX = left + host.getWidth() / 2f > parentWidth / 2f
						? endBounds.getMaxX() : endBounds.getMinX();
				break;
			case 2:
				float top = host.getTranslationY() + host.getTop();
				targetY = top + host.getHeight() / 2f > parentHeight / 2f
						? endBounds.getMaxY() : endBounds.getMinY();
				break;
			case 3:
				targetY = endBounds.getMinY();
				break;
			case 4:
				targetY = endBounds.getMaxY();
				break;
			case 5:
				targetX = endBounds.getMinX();
				break;
			case 6:
				targetX = endBounds.getMaxX();
				break;
			case 7:
				// Action 7 returns the view to zero translation on both axes.
				targetX = 0f;
				targetY = 0f;
				break;
			default:
				return;
		}
		// Only an axis the action left null is pulled back into the end bounds. An axis already
		// inside stays null and is not animated.
		targetX = clampTranslation(host, targetX, true);
		targetY = clampTranslation(host, targetY, false);
		ViewPropertyAnimator animator = host.animate();
		if (targetX != null) {
			animator.translationX(targetX);
		}
		if (targetY != null) {
			animator.translationY(targetY);
		}
		animator.setDuration(duration).start();
	}

	/**
	 * A target beyond a start-bounds limit is clamped to that limit. The result is null when the
	 * view already sits there. For example, lower 0, current 0 and target -5 give null.
	 */
	private Float resolveOverflow(View host, Float target, boolean horizontal) {
		if (target == null) {
			return null;
		}
		float lower = horizontal ? startBounds.getMinX() : startBounds.getMinY();
		float upper = horizontal ? startBounds.getMaxX() : startBounds.getMaxY();
		float current = horizontal ? host.getTranslationX() : host.getTranslationY();
		if (target < lower) {
			return current != lower ? lower : null;
		} else if (target > upper) {
			return current != upper ? upper : null;
		} else {
			return target;
		}
	}

	/**
	 * A target set by the action passes through unchanged. Otherwise the current translation is
	 * clamped into the end bounds, or null is returned if it is already inside.
	 */
	private Float clampTranslation(View host, Float target, boolean horizontal) {
		if (target != null) {
			return target;
		}
		float current = horizontal ? host.getTranslationX() : host.getTranslationY();
		float lower = horizontal ? endBounds.getMinX() : endBounds.getMinY();
		float upper = horizontal ? endBounds.getMaxX() : endBounds.getMaxY();
		if (current < lower) {
			return lower;
		} else if (current > upper) {
			return upper;
		} else {
			return null;
		}
	}
}
