package com.zk.adengine.lk_animation;

import android.os.SystemClock;

import org.xmlpull.v1.XmlPullParser;

/**
 * A looping timeline. The AnimationManager ticks it every frame with the time since it started,
 * taken modulo its duration; stop, pause and resume hold and move that clock.
 */
public abstract class Animation {
	private long startTime;
	private long pausedAt;
	private boolean running;
	private boolean paused;

	public abstract long getDuration();

	/** Shows the state at this time (ms) of the timeline. */
	public abstract void update(long time);

	public abstract boolean parse(XmlPullParser parser);

	/** Runs from now on. */
	protected void init() {
		startTime = SystemClock.uptimeMillis();
		running = true;
	}

	public void start() {
		if (!running) {
			running = true;
			paused = false;
			startTime = SystemClock.uptimeMillis();
		}
	}

	public void stop() {
		running = false;
	}

	public void reset() {
		startTime = SystemClock.uptimeMillis();
		pausedAt = startTime;
		update(0);
	}

	public void pause() {
		if (running && !paused) {
			paused = true;
			pausedAt = SystemClock.uptimeMillis();
		}
	}

	public void resume() {
		if (paused) {
			paused = false;
			startTime += SystemClock.uptimeMillis() - pausedAt;
		}
	}

	void tick(long now) {
		if (!running || paused)
			return;
		long time = now - startTime;
		long duration = getDuration();
		update(duration > 0 ? time % (duration + 1) : time);
	}
}
