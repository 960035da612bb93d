/*
 * Immutable description of one bridge request: module, action, target, JSON params, raw token text
 * and a timestamp. Each shorter constructor chains to the six-argument one, passing null for the
 * token and the current time when no timestamp is given. For example, RouteRequest(url) sets only
 * the target, leaving module, action, params and token null. parseRequest, batch dispatch and
 * parseResponse each fill the slots differently.
 */
package com.qq.e.comm.plugin.bridge2;

import com.common.decrypt_string;

import org.json.JSONObject;

public class RouteRequest {
    private final String module;
    private final String action;
    private final String target;
    private final JSONObject params;
    private final String token;
    private final long timestamp;

    public RouteRequest(String url) {
        this(null, null, url, null);
    }

    public RouteRequest(String moduleName, String actionName, String url, JSONObject param) {
        this(moduleName, actionName, url, param, null, System.currentTimeMillis());
    }

    /**
     * Keeps the caller's timestamp but always drops the token; parseRequest and batch dispatch use
     * it.
     */
    public RouteRequest(String moduleName, String actionName, String url, JSONObject param, long ts) {
        this(moduleName, actionName, url, param, null, ts);
    }

    /**
     * The only constructor that stores a token. The params reference is kept as given, not copied,
     * so later edits by the caller show through getParams.
     */
    public RouteRequest(String moduleName, String actionName, String url, JSONObject param, String t, long ts) {
        module = moduleName;
        action = actionName;
        target = url;
        params = param;
        token = t;
        timestamp = ts;
    }

    public String getAction() {
        return action;
    }

    public String getTarget() {
        return target;
    }

    public String getToken() {
        return token;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getModule() {
        return module;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Joins every field after a fixed label. Null fields print as "null" through string
     * concatenation, and params print as their JSON text.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{5636, 67, 64, 80, 78, 119, 86, 97, 117, 113, 97, 119, 112, 36, 95, 119, 97, 118, 114, 109, 103, 97, 57}) + module + decrypt_string
                .decrypt(new int[]{31749, 41, 37, 100, 102, 113, 108, 106, 107, 56}) + action + decrypt_string.decrypt(new int[]{31277, 1, 13, 78, 76, 65, 65, 79, 76, 78, 70, 100, 73, 16}) + target + decrypt_string
                .decrypt(new int[]{63928, 148, 152, 200, 217, 202, 217, 247, 218, 210, 133}) + params + decrypt_string.decrypt(new int[]{61869, 129, 141, 192, 216, 193, 217, 196, 236, 206, 217, 196, 194, 195, 253, 204, 223, 204, 151}) + token + decrypt_string
                .decrypt(new int[]{8255, 19, 75, 86, 82, 90, 108, 75, 94, 82, 79, 5}) + timestamp + decrypt_string.decrypt(new int[]{46285, 144});
    }
}
