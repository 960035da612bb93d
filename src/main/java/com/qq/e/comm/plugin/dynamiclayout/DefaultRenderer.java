package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.dl.Renderer;

/** The renderer that DynamicViewLoader gives each layout context; the engine asks nothing of it. */
class DefaultRenderer implements Renderer {
}
