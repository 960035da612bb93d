package com.zk.adengine.lk_interfaces;

/**
 * Told about the scene's video views and value changes.
 */
public interface PlaybackCallback {
	void onPlay(String name);

	void onPause(String name);

	void onClose();

	void onValueChanged(String name, float change);
}
