/*
 * Stand-in for the virtual-view engine (com.vivo.advv), a renderer of binary view templates that
 * the ad SDK ships repackaged; only the members that the SDK calls. See the README.
 */
package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;

/** A native view that knows its click area. */
public interface IViewExt {

    void setClickArea(int clickArea);

    int getArea();

    void setDynamicCondition(IDynamicCondition condition);
}
