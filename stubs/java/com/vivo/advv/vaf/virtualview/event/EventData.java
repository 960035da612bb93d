/*
 * Stand-in for the virtual-view engine (com.vivo.advv), a renderer of binary view templates that
 * the ad SDK ships repackaged; only the members that the SDK calls. See the README.
 */
package com.vivo.advv.vaf.virtualview.event;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** An event from a virtual view: the view and where it was touched. */
public class EventData {

    public VafContext mVafContext;
    public ViewBase mVB;
    public int rawX;
    public int rawY;
    public int x;
    public int y;

    public static EventData obtainData(VafContext context, ViewBase viewBase) {
        EventData data = new EventData();
        data.mVafContext = context;
        data.mVB = viewBase;
        return data;
    }
}
