package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.dl.gesture.ActionInfo;
import com.qq.e.dl.layout.ViewNode;

import org.json.JSONObject;

/**
 * Hears a dynamic layout for the ad view that shows it: the actions of its nodes (as the layout's
 * gesture listener) and what DynamicLayoutController hands on (events, component changes, pauses,
 * data updates).
 */
public interface DynamicLayoutListener extends ViewNode.GestureListener {
    void onEvent(ActionReport report, JSONObject params);

    void onComponentChanged(ActionInfo actionInfo);

    void onPause(ActionInfo actionInfo);

    void onDataUpdate(JSONObject rawData);
}
