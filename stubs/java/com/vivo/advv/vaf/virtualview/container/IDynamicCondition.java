/*
 * Stand-in for the virtual-view engine (com.vivo.advv), a renderer of binary view templates that
 * the ad SDK ships repackaged; only the members that the SDK calls. See the README.
 */
package com.vivo.advv.vaf.virtualview.container;

/** Maps a template's click-area number to the area that the ad reports. */
public interface IDynamicCondition {

    int getMappingArea(int clickArea);
}
