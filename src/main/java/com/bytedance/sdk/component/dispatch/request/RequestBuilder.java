package com.bytedance.sdk.component.dispatch.request;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A request named by its type, with a JSON body and parameters, that {@link #send()} hands to the
 * handler registered for that type. A type that no handler took is sent nowhere.
 */
public class RequestBuilder {

    /** Takes the requests of the type it is registered for. */
    public interface Handler {
        void handle(String type, JSONObject body, Map<String, Object> params);
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    private final String type;
    private final JSONObject body;
    private final Map<String, Object> params;

    private RequestBuilder(Builder builder) {
        this.type = builder.type;
        this.body = builder.body;
        this.params = builder.params;
    }

    public static void register(String type, Handler handler) {
        HANDLERS.put(type, handler);
    }

    public void send() {
        Handler handler = type == null ? null : HANDLERS.get(type);
        if (handler != null) {
            handler.handle(type, body, params);
        }
    }

    public static class Builder {
        private final String type;
        private JSONObject body;
        private Map<String, Object> params;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public RequestBuilder build() {
            return new RequestBuilder(this);
        }
    }
}
