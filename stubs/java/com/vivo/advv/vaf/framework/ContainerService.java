/*
 * Stand-in for the virtual-view template engine (com.vivo.advv) that the ad SDK renders its dynamic
 * ad styles with; the engine is not part of this project. Only the members that the SDK calls.
 */
package com.vivo.advv.vaf.framework;

import android.view.View;

public class ContainerService {

    private final VafContext context;

    ContainerService(VafContext context) {
        this.context = context;
    }

    /**
     * The view of a named template. The stand-in renders no template, so there is none: the caller
     * takes its non-dynamic layout.
     */
    public View getContainer(String name, boolean createParam, float scale) {
        return null;
    }
}
