package com.qq.e.comm.plugin.r0.action;

/** Hears the actions that a landing page asks its host for. */
public interface BridgeListener {
    void onAction(Action action);
}
