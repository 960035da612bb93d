package com.bytedance.sdk.component.oe.u;

import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.oe.it.EventRequestCallback;
import com.bytedance.sdk.component.oe.it.EventRequestGroupListener;
import com.bytedance.sdk.component.request.EventRequest;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group of requests for an ad's event (core.lb.u.it.ModelConfigLoader runs them): one task for
 * each address that the ad's JSON lists under the event's name, each requested in turn on the
 * caller's thread with the group's extra values as parameters; each task's handler hears whether
 * it succeeded, and the listener hears of each task before it runs and of the group at the end.
 */
public class EventRequestGroup {
    /** Builds a task group: the event's name, the ad's JSON, the extra values, the listener. */
    public static class Builder {
        private final String eventType;
        private JSONObject adJson;
        private Map<String, Object> extras;
        private EventRequestGroupListener listener;

        public Builder(String eventType) {
            this.eventType = eventType;
        }

        public Builder setAdJson(JSONObject adJson) {
            this.adJson = adJson;
            return this;
        }

        public Builder setExtras(HashMap<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        public Builder setListener(EventRequestGroupListener listener) {
            this.listener = listener;
            return this;
        }

        public EventRequestGroup build() {
            List<EventRequest> tasks = new ArrayList<>();
            JSONArray urls = adJson == null || eventType == null ? null : adJson.optJSONArray(eventType);
            for (int i = 0; urls != null && i < urls.length(); i++) {
                String url = urls.optString(i, null);
                if (url != null && !url.isEmpty()) {
                    tasks.add(new EventRequest(url));
                }
            }
            return new EventRequestGroup(tasks, extras, listener);
        }
    }

    private final List<EventRequest> tasks;
    private final Map<String, Object> extras;
    private final EventRequestGroupListener listener;

    EventRequestGroup(List<EventRequest> tasks, Map<String, Object> extras, EventRequestGroupListener listener) {
        this.tasks = tasks;
        this.extras = extras == null ? new HashMap<String, Object>() : extras;
        this.listener = listener;
    }

    /** Runs the tasks in turn, then tells the listener the group is done. */
    public void run() {
        for (EventRequest task : tasks) {
            if (listener != null) {
                listener.onTaskStart(task);
            }
            EventRequestCallback callback = task.getHandler() == null ? null : task.getHandler().getCallback();
            if (callback != null) {
                callback.onStart(task);
            }
            boolean success = false;
            try {
                UrlLoader loader = RequestManager.getInstance().getLoader().newUrlLoader();
                loader.setUrl(task.getUrl());
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    loader.addParam(entry.getKey(), String.valueOf(entry.getValue()));
                }
                AdResponseData response = loader.execute();
                success = response != null && response.isSuccess();
            } catch (Exception e) {
                success = false;
            }
            if (callback != null) {
                if (success) {
                    callback.onSuccess(task, extras);
                } else {
                    callback.onFailure(task, extras);
                }
            }
        }
        if (listener != null) {
            listener.onGroupDone(this);
        }
    }
}
