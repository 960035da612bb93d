package com.qq.e.dl.l.container;

/**
 * Whether group views draw their nodes' own content (drawContent) as well as their children's
 * views. Nodes may draw content of their own, so groups always do.
 */
class DrawConfig {
    static boolean isEnabled() {
        return true;
    }
}
