package com.bytedance.adsdk.ugeno.event;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

import java.util.List;

/** Receives the actions that a widget's trigger produced, under the trigger's name. */
public interface EventSink {
    void onActions(BaseWidget view, String name, List<ActionConfig.ActionItem> actions);
}
