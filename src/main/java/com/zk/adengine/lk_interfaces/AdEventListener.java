package com.zk.adengine.lk_interfaces;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/**
 * What a scene tells its host view. Each host overrides only what it uses; the rest do nothing.
 */
public abstract class AdEventListener {
	/** The layout is parsed and the scene has started. */
	public void onLoadSuccess() {
	}

	/** The scene could not be loaded. */
	public void onLoadFailed(String message) {
	}

	public void onReady() {
	}

	/** A command of the scene asks the host to act, e.g. on a click. */
	public void onAction(String action, int type, String extra) {
	}

	public void onTouchDown(MotionEvent event, int x, int y) {
	}

	public void onTouchUp(MotionEvent event, int x, int y) {
	}

	public void onScroll(MotionEvent event, MotionEvent event1, float x, float y) {
	}

	public void onViewEvent(View view, Map data) {
	}

	public void onVideoStart(String id, int type, int pos, Map data) {
	}

	public void onVideoPause(String id, int type, int pos, int duration, Map data) {
	}

	public void onVideoProgress(String id, int type, int pos, int duration, Map data) {
	}

	public void onVideoPlayEnd(String id, int type, int pos, int duration, Map data) {
	}
}
