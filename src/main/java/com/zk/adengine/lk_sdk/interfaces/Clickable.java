package com.zk.adengine.lk_sdk.interfaces;

/**
 * A widget that the root TouchContainer feeds with touches: coordinates are in the root's pixels.
 * A disabled widget, or one that the point misses, gets no press.
 */
public interface Clickable {
	boolean hitTest(float x, float y);

	boolean isDisabled();

	void onTouchDown(float x, float y);

	void onTouchMove(float x, float y);

	void onTouchUp(float x, float y);

	void onTouchCancel(float x, float y);

	void onClick();

	void onDoubleClick();
}
