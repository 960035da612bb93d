package com.bytedance.sdk.component.request.core.event;

import com.bytedance.sdk.component.request.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds an event: its name is the URL of a standalone RequestTask, so sending it runs the handler
 * registered under the URL's host with the given JSON and params.
 */
public class EventBuilder {
    private final String event;
    private JSONObject json;
    private Map<String, Object> params;

    public EventBuilder(String event) {
        this.event = event;
    }

    public EventBuilder withJson(JSONObject json) {
        this.json = json;
        return this;
    }

    public EventBuilder withParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public Event build() {
        return new Event(new RequestTask(new StringBuilder(event), json,
                params != null ? params : new HashMap<String, Object>()));
    }

    public static class Event {
        private final RequestTask task;

        Event(RequestTask task) {
            this.task = task;
        }

        public void send() {
            task.execute();
        }
    }
}
