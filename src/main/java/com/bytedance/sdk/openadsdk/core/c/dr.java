package com.bytedance.sdk.openadsdk.core.c;

/** What a page's session may do to its web view: u() pauses it, f() lets it run again. */
public interface dr {
    void u();

    void f();
}
