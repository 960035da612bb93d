package com.qq.e.dl;

/** The host's renderer that a layout context carries for its nodes. */
public interface Renderer {
}
