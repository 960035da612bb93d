package com.bytedance.sdk.openadsdk.core.reporting;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.HttpRequest;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportCallback;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.dispatch.task.NetTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad SDK's event reporter. A submitted task is built on the component pool; its JSON
 * waits in the reporter's queue and goes to the stats server with the next report submitted as
 * immediate (all waiting events in one post). A post that fails keeps its events for the next one.
 * The server address is the system property {@value #URL_PROPERTY} where it is set, else
 * AdPolicy.getStatsUrl().
 */
public final class ReportManager {
    public static final String URL_PROPERTY = "adsdk.stats.url";
    static final String KEY_EVENTS = "events";

    private static final Reporter REPORTER = new Reporter();

    private ReportManager() {
    }

    public static Reporter getReporter() {
        return REPORTER;
    }

    public static final class Reporter {
        private final List<JSONObject> pending = new ArrayList<>();

        private Reporter() {
        }

        public void submit(final NetTask task, final String event, final boolean immediate) {
            if (task == null) {
                return;
            }
            ExecutorConfig.execute(new NamedRunnable("report") {
                @Override
                public void run() {
                    send(task, immediate);
                }
            });
        }

        void send(NetTask task, boolean immediate) {
            ReportCallback body;
            try {
                body = task.build();
            } catch (Exception e) {
                return;
            }
            JSONObject json = body == null ? null : body.toJson();
            List<JSONObject> batch;
            synchronized (pending) {
                if (json != null) {
                    pending.add(json);
                }
                if (!immediate || pending.isEmpty()) {
                    return;
                }
                batch = new ArrayList<>(pending);
                pending.clear();
            }
            if (!upload(batch)) {
                synchronized (pending) {
                    pending.addAll(0, batch);
                }
            }
        }

        private boolean upload(List<JSONObject> batch) {
            try {
                String url = System.getProperty(URL_PROPERTY);
                if (TextUtils.isEmpty(url)) {
                    url = AdPolicy.getStatsUrl();
                }
                JSONObject body = new JSONObject();
                body.put(KEY_EVENTS, new JSONArray(batch));
                HttpRequest request = RequestManager.getInstance().getLoader().newHttpRequest();
                request.setUrl(url);
                request.setJsonBody(body);
                AdResponseData response = request.execute();
                return response != null && response.isSuccess();
            } catch (JSONException | RuntimeException e) {
                return false;
            }
        }
    }
}
