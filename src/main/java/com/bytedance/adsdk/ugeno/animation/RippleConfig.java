package com.bytedance.adsdk.ugeno.animation;

/** A widget's view that draws effects: the ripple and shine progress, each from 0 to 1. */
public interface RippleConfig {

    float getRipple();

    float getShine();
}
