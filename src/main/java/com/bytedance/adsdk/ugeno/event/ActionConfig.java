/*
 * Builds an action-plus-handlers configuration from a JSON object. parse reads one action id and
 * an array of handler ids, and resolves each id against the supplied data through
 * BridgeHost.resolve. It keeps the resolved ActionItem objects, each a mutable holder of a name, a
 * target and a string parameter map.
 */
package com.bytedance.adsdk.ugeno.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionConfig {
    private List<ActionItem> handlers;
    private ActionItem action;

    public ActionItem getAction() {
        return action;
    }

    public List<ActionItem> getHandlers() {
        return handlers;
    }

    /**
     * Null json, or a missing or empty handler id array, yields null. The action is resolved
     * before that check, and ids that resolve to null are dropped. So ids ["a","b"] where only "b"
     * resolves give a config with one handler.
     */
    public static ActionConfig parse(JSONObject json, JSONObject data) {
        if (json == null) {
            return null;
        }

        ActionConfig result = new ActionConfig();

        String actionId = json.optString(com.common.decrypt_string.decrypt(new int[]{52842,5,4}));
        JSONArray handlerIds = json.optJSONArray(com.common.decrypt_string.decrypt(new int[]{53759,151,158,145,155,147,154,141,140}));

        ActionItem action = BridgeHost.resolve(actionId, data);
        result.action = action;

        if (handlerIds == null || handlerIds.length() <= 0) {
            return null;
        }

        List<ActionItem> handlers = new ArrayList<>();
        for (int i = 0; i < handlerIds.length(); i++) {
            String id = handlerIds.optString(i);
            ActionItem handler = BridgeHost.resolve(id, data);
            if (handler == null) {
                continue;
            }

            handlers.add(handler);
        }
        result.handlers = handlers;


        return result;
    }

    public static class ActionItem {
        /**
         * Starts from a decrypted default, so getName is non-null until setName replaces it,
         * possibly with null.
         */
        private String name = com.common.decrypt_string.decrypt(new int[]{58988,11,0,3,14,13,0});

        private String target;

        private Map<String, String> params;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        @Override
        public String toString() {
            // Joins decrypted label fragments with name, target and the map's own toString.
            return com.common.decrypt_string.decrypt(new int[]{11990,151,181,162,191,185,184,173,165,181,190,179,187,179,235,241}) + name + '\'' +
                    com.common.decrypt_string.decrypt(new int[]{48575,147,159,209,222,210,218,130,152}) + target + '\'' +
                    com.common.decrypt_string.decrypt(new int[]{65367,123,119,39,54,37,54,58,36,106}) + params +
                    '}';
        }
    }
}
