package com.bytedance.sdk.component.request;

import com.bytedance.sdk.component.callback.RequestCallback;
import com.bytedance.sdk.component.scene.listener.RequestInterceptor;
import com.bytedance.sdk.component.scene.listener.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One request to a URL with a JSON body: execute runs it as a standalone RequestTask, which
 * RequestDispatcher hands to the route registered for the URL's host, and tells the callback.
 */
public class Request {
    private final String url;
    private final JSONObject body;
    private final RequestCallback callback;

    private Request(Builder builder) {
        this.url = builder.url;
        this.body = builder.body;
        this.callback = builder.callback;
    }

    public void execute() {
        RequestTask task = new RequestTask(new StringBuilder(url), body, new HashMap<String, Object>());
        task.setListener(new PrimaryListener() {
            @Override
            public ResultCallback getCallback() {
                return new ResultCallback() {
                    @Override
                    public void onBeforeRequest(RequestTask task, Map<String, Object> data) {
                    }

                    @Override
                    public void onAfterRequest(RequestTask task, Map<String, Object> data) {
                    }

                    @Override
                    public void onSuccess(RequestTask task) {
                        if (callback != null) {
                            callback.onSuccess(task);
                        }
                    }

                    @Override
                    public void onError(RequestTask task, String error) {
                        if (callback != null) {
                            callback.onFailure(Request.this);
                        }
                    }
                };
            }

            @Override
            public RequestInterceptor getInterceptor() {
                return null;
            }
        });
        task.execute();
    }

    public static class Builder {
        private final String url;
        private JSONObject body;
        private RequestCallback callback;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder setCallback(RequestCallback callback) {
            this.callback = callback;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
