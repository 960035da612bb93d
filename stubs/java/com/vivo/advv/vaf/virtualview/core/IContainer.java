/*
 * Stand-in for the virtual-view engine (com.vivo.advv), a renderer of binary view templates that
 * the ad SDK ships repackaged; only the members that the SDK calls. See the README.
 */
package com.vivo.advv.vaf.virtualview.core;

/** The Android view that holds a tree of virtual views. */
public interface IContainer {

    ViewBase getVirtualView();

    void attachViews();

    void destroy();
}
