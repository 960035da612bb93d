/*
 * Drives the two timeouts and the countdown of one splash ad for one listener. start resets
 * everything and binds the ad and listener. refresh then schedules a delayed task at the ad's
 * maxTimeout and, when it is shorter, an immediate task at its timeout on the shared scheduled
 * pool. startTimer runs a pausable countdown that pause and resume control, and reset cancels all
 * of it and detaches the listener.
 */
package com.qq.e.comm.plugin.splash;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.preload.AdCacheManager;
import com.qq.ads.comm.plugin.util.PausableCountDownTimer;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class SplashTimer {

	/**
	 * Calls onDelayTimeout or onTimeout depending on delayed. reset nulls its listener, so a run
	 * that starts after reset does nothing even if cancelling missed it.
	 */
	private static class SplashTimerTask implements Runnable {

		final boolean delayed;

		SplashTimerListener listener;

		SplashTimerTask(SplashTimerListener listener, boolean delayedTask) {
			this.listener = listener;
			delayed = delayedTask;
		}

		@Override
		public void run() {
			if (delayed) {
				if (listener != null) {
					listener.onDelayTimeout();
				}
			} else {
				if (listener != null) {
					listener.onTimeout();
				}
			}
		}
	}

	interface SplashTimerListener extends PausableCountDownTimer.Listener {
		void onDelayTimeout();

		void onTimeout();
	}

	private SplashAdInfo splashAd;

	private SplashTimerListener listener;

	private SplashTimerTask immediateTask;

	private SplashTimerTask delayedTask;

	private Future immediateFuture;

	private Future delayedFuture;

	private PausableCountDownTimer.Timer timer;

	public void reset() {
		if (immediateFuture != null) {
			// Cancelling with false leaves a task that is already running uninterrupted.
			immediateFuture.cancel(false);
			immediateFuture = null;
		}
		if (delayedFuture != null) {
			delayedFuture.cancel(false);
			delayedFuture = null;
		}
		if (immediateTask != null) {
			immediateTask.listener = null;
			immediateTask = null;
		}
		if (delayedTask != null) {
			delayedTask.listener = null;
			delayedTask = null;
		}
		if (timer != null) {
			timer.setListener(null);
			timer.cancel();
			timer = null;
		}
		listener = null;
		splashAd = null;
	}

	public void start(SplashAdInfo splashAd, SplashTimerListener listener) {
		reset();
		this.splashAd = splashAd;
		this.listener = listener;
	}

	public boolean isInvalid() {
		return splashAd == null || listener == null;
	}

	void pause() {
		if (timer != null) {
			timer.pause();
		}
	}

	void resume() {
		if (timer != null) {
			timer.resume();
		}
	}

	void startTimer() {
		SplashAdInfo localAd = splashAd;
		if (isInvalid()) {
			return;
		}
		// Ticks every 500 ms over the ad's countdown time, and the ad keeps a reference to this
		// timer.
		timer = new PausableCountDownTimer.Timer(localAd.getCountDownTime(), 500L);
		splashAd.countDownTimer = timer;
		timer.setListener(listener);
		timer.start();
	}

	void refresh() {
		if (isInvalid()) {
			return;
		}
		scheduleDelayed(splashAd);
		scheduleImmediate(splashAd);
	}

	private void scheduleDelayed(SplashAdInfo localAd) {
		if (localAd == null) {
			return;
		}

		delayedTask = new SplashTimerTask(listener, true);
		delayedFuture = ThreadPools.sharedScheduledPool.schedule(delayedTask, localAd.maxTimeout, TimeUnit.MILLISECONDS);
	}

	private void scheduleImmediate(SplashAdInfo localAd) {
		if (localAd == null) {
			return;
		}
		int timeout = localAd.timeout;
		// A zero timeout is reported but still scheduled, so it fires at once.
		if (timeout == 0) {
			SplashReporter.reportZeroTimeout(localAd.getAnalytics());
		}
		// The timeout is recorded before any range check, even when no task follows.
		AdCacheManager.getInstance().setLastLoadTime(timeout);
		Logger2.logArgs(decrypt_string.decrypt(new int[]{19816, 70248, 69927, 120300, 73672, 115221, 66071, 79936, 80876, 114925, 75934, 75934, 120988, 82, 72, 77, 27}), new Object[]{timeout});
		// Negative timeouts and those not shorter than maxTimeout schedule nothing, so only the
		// delayed task fires. For example, timeout 3000 with maxTimeout 5000 fires onTimeout at
		// 3000 ms and onDelayTimeout at 5000 ms.
		if (timeout < 0 || timeout >= localAd.maxTimeout) {
			return;
		}
		immediateTask = new SplashTimerTask(listener, false);
		immediateFuture = ThreadPools.sharedScheduledPool.schedule(immediateTask, timeout, TimeUnit.MILLISECONDS);
	}

}
