package com.bytedance.sdk.component.oe.u;

import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.oe.it.ci;
import com.bytedance.sdk.component.oe.it.z;
import com.bytedance.sdk.component.request.u_2;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group of requests for an ad's event (its callers name it f; core.lb.u.it.ModelConfigLoader): one task for
 * each address that the ad's JSON lists under the event's name, each requested in turn on the
 * caller's thread with the group's extra values as parameters; each task's handler hears whether
 * it succeeded, and the listener hears of each task before it runs and of the group at the end.
 */
public class f {
    /** Builds a task group: the event's name, the ad's JSON, the extra values, the listener. */
    public static class u {
        private final String eventType;
        private JSONObject adJson;
        private Map<String, Object> extras;
        private z listener;

        public u(String eventType) {
            this.eventType = eventType;
        }

        public u u(JSONObject adJson) {
            this.adJson = adJson;
            return this;
        }

        public u u(HashMap<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        public u u(z listener) {
            this.listener = listener;
            return this;
        }

        public f u() {
            List<u_2> tasks = new ArrayList<>();
            JSONArray urls = adJson == null || eventType == null ? null : adJson.optJSONArray(eventType);
            for (int i = 0; urls != null && i < urls.length(); i++) {
                String url = urls.optString(i, null);
                if (url != null && !url.isEmpty()) {
                    tasks.add(new u_2(url));
                }
            }
            return new f(tasks, extras, listener);
        }
    }

    private final List<u_2> tasks;
    private final Map<String, Object> extras;
    private final z listener;

    f(List<u_2> tasks, Map<String, Object> extras, z listener) {
        this.tasks = tasks;
        this.extras = extras == null ? new HashMap<String, Object>() : extras;
        this.listener = listener;
    }

    /** Runs the tasks in turn, then tells the listener the group is done. */
    public void u() {
        for (u_2 task : tasks) {
            if (listener != null) {
                listener.u(task);
            }
            ci callback = task.getHandler() == null ? null : task.getHandler().z();
            if (callback != null) {
                callback.u(task);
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
                    callback.u(task, extras);
                } else {
                    callback.f(task, extras);
                }
            }
        }
        if (listener != null) {
            listener.u(this);
        }
    }
}
