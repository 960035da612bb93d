package com.qq.e.comm.plugin.webview;

import com.qq.e.comm.plugin.bridge2.CommandListener;

/**
 * The page that a bridge serves: the bridge runs its scripts there, and the page's actions answer
 * through its bridge (getListener).
 */
public interface ActionContext {
    void runScript(String script);

    CommandListener getListener();
}
