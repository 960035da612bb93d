package com.bytedance.sdk.openadsdk.core.c;

/** The size of a page's view, as the page's session asks for it: getHeight() its height, getWidth() its width. */
public interface ViewSizeProvider {
    int getHeight();

    int getWidth();
}
