package com.qq.e.dl.anim;

/** Told when a started animation of a layout has run to its end (or when the layout has none by that id). */
public interface AnimCallback {
    void onAnimationEnd(String animId);
}
