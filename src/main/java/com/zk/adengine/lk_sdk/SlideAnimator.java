package com.zk.adengine.lk_sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Slides a released unlock piece back: the distance left runs down to 0, taking the given time
 * but moving at least the given speed (px per second); given values shape the path as fractions
 * of the distance.
 */
public class SlideAnimator {
	public interface AnimationListener {
		void onProgress(float distance);

		/** The slide has ended. */
		void cancel();
	}

	public void start(float duration, float speed, float distance, final AnimationListener listener, float[] values) {
		float[] path;
		if (values != null && values.length > 1) {
			path = new float[values.length];
			for (int i = 0; i < values.length; i++)
				path[i] = values[i] * distance;
		} else {
			path = new float[]{distance, 0};
		}
		ValueAnimator animator = ValueAnimator.ofFloat(path);
		animator.setDuration((long) Math.min(duration, distance * 1000f / speed));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				listener.onProgress((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				listener.cancel();
			}
		});
		animator.start();
	}
}
