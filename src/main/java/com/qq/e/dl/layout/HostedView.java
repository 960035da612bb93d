package com.qq.e.dl.layout;

/** A node's view that knows its node (bound when the view is made). */
public interface HostedView<T extends ViewNode> {
    void bindHost(T host);
}
