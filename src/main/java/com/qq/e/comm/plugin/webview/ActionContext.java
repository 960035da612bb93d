package com.qq.e.comm.plugin.webview;

import android.view.View;

import com.qq.e.comm.plugin.bridge2.CommandListener;
import com.qq.e.comm.plugin.r0.action.Action;

/**
 * The page that a bridge serves: the bridge runs its scripts there, and the page's actions answer
 * through its bridge (getListener).
 */
public interface ActionContext {
    void runScript(String script);

    CommandListener getListener();

    View getView();

    void loadUrl(String url);

    void setListener(WebViewListener listener);

    /** Resumes or pauses the page. */
    void setActive(boolean active);

    String getUserAgent();

    void release();

    /** Hears each layout pass of the page's view. */
    interface LayoutListener {
        void onLayout();
    }

    /** Hands an action that the page asks for to the page's host. */
    void handleAction(Action action);

    /** Lets the page take clicks, or not. */
    void setClickEnabled(boolean enabled);

    boolean canGoBack();

    void goBack();
}
