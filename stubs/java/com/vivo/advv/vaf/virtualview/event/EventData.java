/*
 * Stand-in for the virtual-view template engine (com.vivo.advv) that the ad SDK renders its dynamic
 * ad styles with; the engine is not part of this project. Only the members that the SDK calls.
 */
package com.vivo.advv.vaf.virtualview.event;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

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
