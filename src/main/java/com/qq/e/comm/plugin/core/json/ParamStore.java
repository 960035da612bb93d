package com.qq.e.comm.plugin.core.json;

import org.json.JSONObject;

/**
 * Per-placement values from the server: an object of placement ids, each holding its own keys.
 */
class ParamStore extends JsonHolder {

    ParamStore() {
        super();
    }

    ParamStore(String str) {
        super(str);
    }

    /** The key's value for the placement, null when either is absent. */
    Object get(String key, String placementId) {
        JSONObject group = data.optJSONObject(placementId);
        return group == null ? null : group.opt(key);
    }
}
