package com.qq.e.comm.plugin.webview;

import com.qq.e.comm.plugin.bridge2.CommandListener;
import com.qq.e.comm.plugin.bridge2.ScriptEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells a page, through its bridge, when its web view's visibility changes (View.VISIBLE,
 * INVISIBLE or GONE); a repeated value is not sent again.
 */
class CommandDispatcher {
    /** The event's name. */
    static final String VISIBILITY_EVENT = "visibilitychange";

    private final CommandListener bridge;
    private Integer lastVisibility;

    CommandDispatcher(CommandListener bridge) {
        this.bridge = bridge;
    }

    void requestCommand(int visibility) {
        if (bridge == null || (lastVisibility != null && lastVisibility == visibility)) {
            return;
        }
        lastVisibility = visibility;
        try {
            bridge.evaluateScript(new ScriptEvent(VISIBILITY_EVENT, new JSONObject().put("visibility", visibility)));
        } catch (JSONException e) {
            // a number is always accepted
        }
    }
}
