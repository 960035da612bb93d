package com.qq.e.comm.plugin.webview;

/**
 * The page that a bridge serves: the bridge runs its scripts there.
 */
public interface ActionContext {
    void runScript(String script);
}
