/*
 * Gesture that matches when the pointer's offset from the press origin falls inside one of several
 * radius and angle sectors. It can first filter on whether the touch point lies inside or outside
 * the host view. The constructor flattens the JSON axis, inside/outside, angle and radius settings
 * into a ranges array of three ints per sector. Config type 4 inverts the radius test, so the
 * offset must reach at least the radius. With alwaysActive, release also checks once per press
 * whether the travel exceeds minDistance and reports through AdCheckUtil when that travel does not
 * match.
 */
package com.qq.e.dl.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.settings.ConfigCenter;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.value.ValueParser;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThresholdGesture extends AbstractGesture {

	private final Boolean insideView;
	private final int minDistance;
	private final boolean alwaysActive;
	private final Boolean axis;
	// radius, start angle, end angle per range
	private final int[] ranges;
	private final int rangeCount;
	private final boolean inverted;
	private boolean triggered;

	public ThresholdGesture(ActionInfo config, boolean alwaysActive, int minDistance) {
		super(config);
		this.alwaysActive = alwaysActive;
		this.minDistance = minDistance;
		// With inverted set, a sector matches when the distance is at least its radius instead of
		// at most.
		inverted = config.type == 4;
		JSONObject jsonObject = config.params;
		if (jsonObject != null && jsonObject.length() > 0) {
			// Axis 1 measures only horizontal travel, 2 only vertical, and any other value the
			// straight-line distance.
			int axis = jsonObject.optInt(decrypt_string.decrypt(new int[]{28433, 103, 97}));
			Boolean logicalScrollAxis;
			switch (axis) {
				case 1:
					logicalScrollAxis = Boolean.FALSE;
					break;
				case 2:
					logicalScrollAxis = Boolean.TRUE;
					break;
				default:
					logicalScrollAxis = null;
			}
			this.axis = logicalScrollAxis;
			// Flag 1 requires the event point inside the host bounds, 2 requires it outside, and
			// any other value skips the check.
			int flag = jsonObject.optInt(decrypt_string.decrypt(new int[]{10013, 105, 109}));
			Boolean insideView;
			switch (flag) {
				case 1:
					insideView = Boolean.TRUE;
					break;
				case 2:
					insideView = Boolean.FALSE;
					break;
				default:
					insideView = null;
			}
			this.insideView = insideView;
			JSONArray angle = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{31841, 0, 18}));
			JSONArray radius = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{5257, 237, 250}));
			int angleLength = angle == null ? 0 : angle.length();
			int radiusLength = radius == null ? 0 : radius.length();
			// When there is no radius array, a single value under another key is wrapped as a
			// one-element array.
			if (radiusLength <= 0) {
				Object r = jsonObject.opt(decrypt_string.decrypt(new int[]{5331, 176, 161}));
				if (r != null) {
					radius = new JSONArray(Collections.singletonList(r));
					radiusLength = 1;
				}
			}
			// Angles come in start/end pairs and an odd count rounds up. For example, radius [100]
			// and angles [0,90,180,270] give 2 sectors: (100, 0..90) and (-1, 180..270), because
			// radius.opt(1) is null.
			int angleRangeCount = (angleLength + 1) / 2;
			int count = Math.max(radiusLength, angleRangeCount);
			rangeCount = count;
			if (count == 0) {
				ranges = null;
			} else {
				ranges = new int[count * 3];
				for (int i = 0; i < rangeCount; i++) {
					int index;
					Object r = radiusLength > 0 ? radius.opt(i) : null;
					ranges[index = i * 3] = r == null ? -1 : ValueParser.parse(r).evaluateInt();
					// A missing start defaults to 0 and a missing end to 360. Angles [10,20,30]
					// make the second sector 30..360.
					ranges[index + 1] = angleLength > 0 ? angle.optInt(i * 2, 0) : 0;
					ranges[index + 2] = angleLength > 0 ? angle.optInt(i * 2 + 1, 360) : 360;
				}
			}
		} else {
			ranges = null;
			rangeCount = 0;
			insideView = null;
			axis = null;
		}
	}

	/**
	 * Reads a cached int keyed by an encoded prefix plus the ad type id. A value above 10000 is
	 * used as a key into ConfigCenter. It returns true only for a final value of 1, and false on
	 * null type or any exception.
	 */
	private static boolean isFlagEnabled(AdType type) {
		if (type == null) {
			return false;
		}
		try {
			String name = decrypt_string.decrypt(new int[]{28047, 251, 235, 252, 236, 208}) + type.getId();
			int flag = PluginManager.getInstance().getDataCache().getInt(name, 0);
			if (flag > 10000) {
				flag = ConfigCenter.getInstance().getInt(String.valueOf(flag), 0);
			}
			return flag == 1;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns true when the config is null or empty, when its encoded switch is not 1, or when the
	 * ad-type flag is on.
	 */
	public static boolean shouldSkip(JSONObject config, AdType type) {
		return config == null || config.length() <= 0 ||
				config.optInt(decrypt_string.decrypt(new int[]{54028, 127, 117, 127})) != 1 ||
				isFlagEnabled(type);
	}

	@Override
	public Boolean onPress(View host, MotionEvent event, PointF origin) {
		// Clearing triggered per press limits the alwaysActive distance check to one run per
		// press.
		triggered = false;
		return super.onPress(host, event, origin);
	}

	@Override
	public boolean hasHandlers() {
		return alwaysActive || super.hasHandlers();
	}

	@Override
	public Boolean onRelease(View host, MotionEvent event, PointF origin, PointF current) {
		// Example: origin (0,0) and current (30,40) give range 50. With minDistance 40 it passes,
		// and a non-matching gesture is reported. super.onRelease runs in every case.
		if (alwaysActive && !triggered) {
			float diffY = current.y - origin.y;
			float diffX = current.x - origin.x;
			double range = Math.hypot(diffY, diffX);
			Logger2.logArgs(decrypt_string.decrypt(new int[]{37437, 80, 82, 75, 84, 83, 90, 29, 77, 79, 82, 94, 88, 78, 78, 29, 89, 88, 73, 88, 94, 73, 29, 89, 88, 81, 73, 92, 29, 69, 29, 0, 29, 24, 19, 15, 91, 17, 29, 89, 88, 81, 73, 92, 29, 68, 29, 0, 29, 24, 19, 15, 91, 17, 29, 85, 68, 77, 82, 73, 29, 0, 29, 24, 19, 15, 91, 17, 29, 78, 81, 82, 77, 29, 0, 29, 24, 89}), diffX, diffY, range, minDistance);
			if (range > minDistance) {
				if (!isInGesture(host, event, origin, current)) {
					AdCheckUtil.report(host, false);
				}
				triggered = true;
			}
		}
		return super.onRelease(host, event, origin, current);
	}

	@Override
	boolean isInGesture(View host, MotionEvent event, PointF origin, PointF current) {
		if (origin == null || current == null) {
			return false;
		}
		Boolean out = insideView;
		if (out != null) {
			if (out) {
				float x, y;
				// Edge coordinates count as inside, since the tests are strict on 0 and
				// width/height.
				if ((x = event.getX()) < 0 || (y = event.getY()) < 0 || x > host.getWidth() || y > host.getHeight()) {
					return false;
				}
			} else {
				float x, y;
				if ((x = event.getX()) >= 0 && (y = event.getY()) >= 0 && x <= host.getWidth() && y <= host.getHeight()) {
					return false;
				}
			}
		}
		// With no sectors, any movement matches once the inside/outside filter passes.
		if (rangeCount <= 0) {
			return true;
		}
		float diffX = current.x - origin.x;
		float diffY = current.y - origin.y;
		double distance = axis == null ? Math.hypot(diffX, diffY) : (axis ? Math.abs(diffY) : Math.abs(diffX));
		double angle;
		// Zero movement gives a NaN angle, which matches any sector whose radius test passes.
		if (diffX == 0 && diffY == 0) {
			angle = Double.NaN;
		} else {
			// Converts to degrees in 0..360. Screen y grows downward, so diffX 0 and diffY 10
			// gives 90.
			angle = Math.atan2(diffY, diffX) / Math.PI * 180;
			if (angle < 0) {
				angle += 360;
			}
		}
		for (int i = 0; i < rangeCount; i++) {
			int radius = ranges[i * 3];
			// A radius of -1 or lower means the sector has no distance limit.
			if (radius <= -1 || (inverted ? distance >= radius : distance <= radius)) {
				if (Double.isNaN(angle)) {
					return true;
				}
				int startAngle = ranges[i * 3 + 1];
				int endAngle = ranges[i * 3 + 2];
				if (startAngle < endAngle && angle >= startAngle && angle <= endAngle) {
					return true;
				}
				// A start at or above the end wraps through 0. For example, 300..60 matches 350
				// and 30, and start equal to end matches every angle.
				if (startAngle >= endAngle && (angle >= startAngle || angle <= endAngle)) {
					return true;
				}
			}
		}
		return false;
	}
}
