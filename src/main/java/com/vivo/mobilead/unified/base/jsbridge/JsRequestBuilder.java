package com.vivo.mobilead.unified.base.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * A message from the SDK to an ad's H5 page (LightWebView.dispatchJsMessage): its type (an event
 * or the answer to a call), the page's message id it answers, and its parameter, data or an error.
 * It is sent as one JSON object; the keys are plain names (type, messageId, target,
 * data; event and position of a video event; visibility).
 */
public class JsRequestBuilder {

    public enum Type { EVENT, CALLBACK }

    public enum Target { DATA, ERROR }

    public enum Event { PREPARE, PLAY, PAUSE, COMPLETE, ERROR }

    public enum Visibility { VISIBLE, HIDDEN }

    private Type type;
    private String messageId;
    private Param param;

    public JsRequestBuilder setType(Type type) {
        this.type = type;
        return this;
    }

    public JsRequestBuilder setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public JsRequestBuilder setParam(Param param) {
        this.param = param;
        return this;
    }

    public String build() {
        JSONObject message = new JSONObject();
        try {
            message.put("type", name(type)).put("messageId", messageId);
            if (param != null) {
                message.put("target", name(param.target)).put("data", param.data);
            }
        } catch (JSONException ignored) {
        }
        return message.toString();
    }

    private static String name(Enum<?> value) {
        return value == null ? null : value.name().toLowerCase(Locale.ROOT);
    }

    public static class Param {
        private final Target target;
        private final JSONObject data;

        public Param(Target target, JSONObject data) {
            this.target = target;
            this.data = data;
        }
    }

    /** A video event of the ad's player and its position (ms). */
    public static class EventPayload {
        private final Event event;
        private final long position;

        public EventPayload(Event event, long position) {
            this.event = event;
            this.position = position;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("event", name(event)).put("position", position);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    /** Whether the page is now seen. */
    public static class VisibilityPayload {
        private final Visibility visibility;

        public VisibilityPayload(Visibility visibility) {
            this.visibility = visibility;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("visibility", name(visibility));
            } catch (JSONException ignored) {
            }
            return json;
        }
    }
}
