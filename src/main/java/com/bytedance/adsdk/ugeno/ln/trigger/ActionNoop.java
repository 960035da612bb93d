package com.bytedance.adsdk.ugeno.ln.trigger;

import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

/** The action for a target of the supported types, which this engine runs no step for. */
public class ActionNoop extends ActionBase {

    public ActionNoop(BaseWidget context, String triggerId, ActionConfig.ActionItem config) {
        super(context, triggerId, config);
    }

    @Override
    public void trigger() {
    }
}
