package com.zk.adengine.lk_sdk.interfaces;

/**
 * A named scene item that commands reach through AdScreen.variables: events, commands and the
 * show/hide/toggle states.
 */
public interface Adjustable {
	String getName();

	void onEvent(String event);

	void onCommand(String command);

	void handleState(String state);
}
