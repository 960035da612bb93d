package com.qq.e.dl.layout;

import com.qq.e.dl.l.container.ViewAttachListener;

/** A root view that tells the layout when it is attached to and detached from a window. */
public interface Attachable {
    void attach(ViewAttachListener listener);
}
