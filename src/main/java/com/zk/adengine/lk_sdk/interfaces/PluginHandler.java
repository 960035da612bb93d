package com.zk.adengine.lk_sdk.interfaces;

import com.zk.adengine.lk_sdk.AdScreen;

/**
 * A scene plug-in: the layout names its class, which AdScreen loads by reflection and asks for
 * the element to add to the root.
 */
public interface PluginHandler {
	Element create(String params, AdScreen screen);

	void pause();

	void resume();

	void destroy();
}
