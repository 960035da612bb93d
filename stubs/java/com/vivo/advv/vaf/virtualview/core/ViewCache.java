/*
 * Stand-in for the virtual-view template engine (com.vivo.advv) that the ad SDK renders its dynamic
 * ad styles with; the engine is not part of this project. Only the members that the SDK calls.
 */
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/** The template's data-bound attributes (expression, type) per view, filled in by setVData. */
public class ViewCache {

    private final List<Object[]> items = new ArrayList<>();

    public void put(ViewBase view, int key, String expression, int type) {
        items.add(new Object[]{view, key, expression, type});
    }
}
