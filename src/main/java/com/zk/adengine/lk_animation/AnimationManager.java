package com.zk.adengine.lk_animation;

import android.os.Handler;
import android.os.SystemClock;

import com.zk.adengine.lk_sdk.AdScreen;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ticks the screen's animations on its main thread, one frame every frameInterval ms, while
 * resumed.
 */
public class AnimationManager {
	private final AdScreen screen;
	private final CopyOnWriteArrayList<Animation> animations = new CopyOnWriteArrayList<>();
	private boolean running;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running)
				return;
			long now = SystemClock.uptimeMillis();
			for (Animation a : animations)
				a.tick(now);
			screen.mainHandler.postDelayed(this, screen.frameInterval);
		}
	};

	public AnimationManager(AdScreen screen) {
		this.screen = screen;
	}

	public void add(Animation animation) {
		animations.add(animation);
	}

	public void clear() {
		pause();
		animations.clear();
	}

	public void pause() {
		running = false;
		screen.mainHandler.removeCallbacks(frame);
	}

	public void resume() {
		if (!running) {
			running = true;
			screen.mainHandler.post(frame);
		}
	}
}
