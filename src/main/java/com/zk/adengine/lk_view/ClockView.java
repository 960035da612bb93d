package com.zk.adengine.lk_view;

import android.text.format.DateFormat;

import com.zk.adengine.lk_sdk.AdScreen;

import java.util.Date;

/**
 * A text line that shows the time of day in the device's 12 or 24-hour format, once a second
 * while attached.
 */
public class ClockView extends TextItem {
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			setText(DateFormat.getTimeFormat(getContext()).format(new Date()));
			postDelayed(this, 1000L);
		}
	};

	public ClockView(AdScreen engine) {
		super(engine);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(tick);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
