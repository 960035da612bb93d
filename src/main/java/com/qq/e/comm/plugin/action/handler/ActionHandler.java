/*
 * Turns a bridge request into an Action and passes it to the ActionContext to run. One shared
 * instance is reached through getInstance. handle reads a type string and an optional JSON object
 * from the request parameters and builds the Action through Action.create. It hands the Action on
 * only when that factory recognises the type.
 */
package com.qq.e.comm.plugin.action.handler;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.r0.action.Action;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONObject;

public class ActionHandler extends BaseActionHandler {

    /**
     * Holder idiom: the JVM creates the instance once, lazily, on the first getInstance call,
     * without explicit locking.
     */
    private static final class InstanceHolder {
        static final ActionHandler instance = new ActionHandler();
    }

    public static final ActionHandler getInstance() {
        return InstanceHolder.instance;
    }

    private ActionHandler() {
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{12085, 84, 81, 112, 67, 80, 91, 65});
    }

    @Override
    public void handle(ActionContext actionContext, RouteRequest request) {
        JSONObject params = request.getParams();
        // optString falls back to its second argument when the key is absent, so a missing type
        // yields that default rather than null.
        String actionType = params.optString(decrypt_string.decrypt(new int[]{53734, 146, 159, 150, 131}), decrypt_string.decrypt(new int[]{20587}));
        JSONObject data = params.optJSONObject(decrypt_string.decrypt(new int[]{15711, 47, 62, 45, 62, 44}));
        // An empty type skips creation entirely and only logs.
        if (!TextUtils.isEmpty(actionType)) {
            Action action = Action.create(actionType, data);
            // Action.create returns null for an unknown type name, and then the request is dropped
            // after that method's own log.
            if (action != null) {
                actionContext.handleAction(action);
            }
        } else {
            Logger2.log(decrypt_string.decrypt(new int[]{18295, 62, 25, 1, 24, 28, 18, 87, 54, 51, 50, 1, 18, 25, 3, 87, 63, 22, 25, 19, 27, 18, 5, 87, 0, 30, 3, 31, 87, 24, 2, 3, 87, 18, 1, 3, 35, 14, 7, 18, 87, 30, 25, 87, 7, 22, 5, 22, 4}));
        }

    }
}
