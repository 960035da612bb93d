/*
 * Stand-in for the virtual-view template engine (com.vivo.advv) that the ad SDK renders its dynamic
 * ad styles with; the engine is not part of this project. Only the members that the SDK calls.
 */
package com.vivo.advv.vaf.virtualview.container;

public interface IDynamicCondition {
    /** The click area that a template's area number stands for in this ad. */
    int getMappingArea(int area);
}
