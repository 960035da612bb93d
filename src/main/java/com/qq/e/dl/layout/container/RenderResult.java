package com.qq.e.dl.layout.container;

import android.view.View;

/** What rendering a template gives: the root view of the node tree. */
public interface RenderResult {
    View getRootView();
}
