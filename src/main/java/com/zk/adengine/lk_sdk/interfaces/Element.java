package com.zk.adengine.lk_sdk.interfaces;

import com.zk.adengine.lk_sdk.AdScreen;

/**
 * A drawable scene item that a group, an unlock layout or an animation moves, fades, turns and
 * shows. The extra values come from animations and add to the item's own.
 */
public interface Element {
	AdScreen getEngineUtil();

	void onStateChanged(String name);

	void setActive(float active);

	void setVisibility(float value);

	void setExtraAlpha(float alpha);

	void setExtraRotation(float rotation);

	void setExtraRotationX(float rotation);

	void setExtraRotationY(float rotation);

	void setExtraScale(float scaleX, float scaleY);

	void setDragOffset(float x, float y);

	void setBasePosition(float x, float y);

	void startAnimations();

	void stopAnimations();

	void resetAnimations();
}
