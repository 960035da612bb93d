package com.qq.e.dl.layout;

/** The view of a group node: it hosts the views of the node's children. */
public interface ViewGroupHost {
}
