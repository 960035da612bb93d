/*
 * Pairs an ActionType with its JSON parameters, both held in final fields. create resolves a type
 * name and returns null for names ActionType does not know. toString joins the type and the
 * parameters for logging.
 */
package com.qq.e.comm.plugin.r0.action;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONObject;

public class Action {

    private final ActionType type;
    private final JSONObject params;

    /**
     * The public constructor skips the name lookup, so it also accepts a null type.
     */
    public Action(ActionType type, JSONObject params) {
        this.type = type;
        this.params = params;
    }

    public static Action create(String type, JSONObject params) {
        ActionType actionType = ActionType.fromName(type);
        // Unknown names are logged and give null, so callers must check the result, as
        // ActionHandler does.
        if (actionType == null) {
            Logger2.log(decrypt_string.decrypt(new int[]{64690, 231, 220, 217, 220, 221, 197, 220, 146, 243, 246, 247, 196, 215, 220, 198, 146, 230, 203, 194, 215, 136}) + type);
            return null;
        }
        return new Action(actionType, params);
    }

    public JSONObject getParams() {
        return params;
    }

    public ActionType getType() {
        return type;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{23913, 12, 31, 12, 7, 29, 85}) + type + decrypt_string.decrypt(new int[]{46804, 248}) + params + decrypt_string.decrypt(new int[]{15724, 82});
    }
}
