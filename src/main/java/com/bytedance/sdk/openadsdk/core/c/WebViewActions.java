package com.bytedance.sdk.openadsdk.core.c;

/** What a page's session may do to its web view: pause() pauses it, resume() lets it run again. */
public interface WebViewActions {
    void pause();

    void resume();
}
