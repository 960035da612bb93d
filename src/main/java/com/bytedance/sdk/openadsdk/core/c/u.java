package com.bytedance.sdk.openadsdk.core.c;

/** The size of a page's view, as the page's session asks for it: u() its height, f() its width. */
public interface u {
    int u();

    int f();
}
