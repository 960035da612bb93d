package com.qq.e.comm.plugin.bridge2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to one page request, rendered as a script that hands it to the page's callback.
 */
public class JsMessage {
    public enum ResultStatus {
        SUCCESS, FAILURE, FAILED, CALLBACK, RESPONSE, INVALID_PARAMS, INVALID_REQUEST, MISSING_PARAMS
    }

    private final RouteRequest request;
    private final ResultStatus status;
    private final Object data;
    private final int type;

    public JsMessage(RouteRequest request, ResultStatus status, Object data) {
        this(request, status, data, 0);
    }

    public JsMessage(RouteRequest request, ResultStatus status, Object data, int type) {
        this.request = request;
        this.status = status;
        this.data = data;
        this.type = type;
    }

    /**
     * Delivers the status, the data and the type to the request's callback, named by its token.
     */
    public String toScript() throws JSONException {
        JSONObject message = new JSONObject()
                .put("status", status.ordinal())
                .put("data", data == null ? JSONObject.NULL : data)
                .put("type", type);
        return new JsFunctionCall(request == null ? null : request.getToken(), message.toString()).toScript();
    }
}
