/*
 * Shows an ad over an activity's window with an optional circular reveal. display builds an
 * AdContainer on the decor view and a runnable that shows it, and that runnable runs when the
 * reveal animation ends. In reveal mode the animation plays on a new AdFrameView once that frame
 * signals its own animation end. Otherwise the given ad view is moved into the decor view and
 * animated, then destroyed by the runnable. startReveal reads the center, radii and duration from
 * a spec string and scales all but the duration. Below API 21 it does nothing, and the runnable
 * does not run.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.common.decrypt_string;

public class AdRevealManager {

	public static AdRevealManager instance;

	/**
	 * Lazily creates one shared instance on the first call.
	 */
	public static AdRevealManager getInstance() {
		if (instance == null)
			instance = new AdRevealManager();
		return instance;
	}
	
	public static int MODE_PLAIN = 0;
	public static int MODE_REVEAL = 1;

	
	// 自定义广告的配置信息.
	public static class AdConfig {
		String path;
		/**
		 * Multiplies the spec's center and radii, not its duration.
		 */
		float scale = 1.0f;
		boolean actionEnabled = false;
		boolean actionAvailable = false;
		boolean extendedActionEnabled = false;
		boolean delayClose = false;
		int duration;
		int type; // MODE_PLAIN or MODE_REVEAL
		String revealSpec; // center x, center y, start radius, final radius, duration
	}

    public void display(final ZkAdView adView, final Context launcher, Activity activity, final AdConfig config)  {
        try {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
			final AdContainer container = new AdContainer(launcher, decorView, config.path);

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					if(container != null) {
						container.show();
					}
					// In plain mode, the ad view that played the reveal is destroyed once the
					// container is shown.
					if(config.type == MODE_PLAIN && adView != null) {
						adView.destroy();
					}
				}
			};
			if(config.type == MODE_REVEAL) {
				final AdFrameView frame = new AdFrameView(launcher, decorView, config.path);
				frame.setAnimEndRunable(new Runnable() {
					@Override
					public void run() {
						revealView(frame, config, runnable);
					}
				});
				frame.destroy();
			} else {
				if(adView != null) {
					// The view is detached from any current parent first, because addView rejects
					// a view that already has one.
					ViewGroup parent = (ViewGroup)adView.getParent();
					if(parent != null) {
						parent.removeView(adView);
					}
					decorView.addView(adView);
					revealView(adView, config, runnable);
				}
			}
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

	private void startReveal(final View view, String spec, float scale, final Runnable onEnd) {
		try {
			// Below API 21 nothing animates and onEnd never runs, so the container is never shown.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				return;
			}
			// These defaults are used when the spec is empty or malformed: center 0,0 and a radius
			// shrinking from 2500 to 0 over 1000 ms.
			int x = 0, y = 0, startRadius = 2500, finalRadius = 0, duration = 1000;
			if(!TextUtils.isEmpty(spec)) {
				String split = decrypt_string.decrypt(new int [] { 44733,145 });
				try {
					String [] params = spec.split(split);
					// The values apply only when there are exactly five parts. Each is scaled and
					// rounded half up, so 101 at scale 1.5 gives (int)(151.5 + 0.5) = 152. A bad
					// number partway through leaves the earlier fields set and the later ones at
					// their defaults.
					if(params != null && params.length == 5) {
						x = (int)(Integer.parseInt(params[0]) * scale + 0.5f);
						y = (int)(Integer.parseInt(params[1]) * scale + 0.5f);
						startRadius = (int)(Integer.parseInt(params[2]) * scale + 0.5f);
						finalRadius = (int)(Integer.parseInt(params[3]) * scale + 0.5f);
						duration = Integer.parseInt(params[4]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			Animator circularReveal = ViewAnimationUtils.createCircularReveal(view, x, y, startRadius, finalRadius);
			circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
			circularReveal.setDuration(duration);
			circularReveal.setStartDelay(0);
			// The view is made visible for the animation and set INVISIBLE when it ends, just
			// before onEnd runs.
			view.setVisibility(View.VISIBLE);
			circularReveal.start();
			circularReveal.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					try {
						view.setVisibility(View.INVISIBLE);
						if(onEnd != null)
							onEnd.run();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// 圆形过渡弹出.
	public void revealView(View view, AdConfig config, Runnable onEnd) {
		try {
			startReveal(view, config.revealSpec, config.scale, onEnd);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}


}
