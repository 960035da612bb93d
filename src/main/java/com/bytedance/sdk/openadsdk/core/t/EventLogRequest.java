package com.bytedance.sdk.openadsdk.core.t;

import com.bytedance.sdk.component.download.HttpRequest;
import com.bytedance.sdk.component.eventlog.api.net.RequestBuilder;
import com.bytedance.sdk.component.eventlog.api.net.RequestCallback;
import com.bytedance.sdk.component.network.LoaderManager;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;

/**
 * One POST of the event log, made through the SDK's own loader (EventLogNetwork.d() and the upload
 * settings' newRequest build one per upload); its
 * answer is read through the EventLogResponse adapter.
 */
public class EventLogRequest implements RequestBuilder {
    private final HttpRequest request;

    public EventLogRequest(LoaderManager loader) {
        this.request = loader.newHttpRequest();
    }

    @Override
    public void setUrl(String url) {
        request.setUrl(url);
    }

    @Override
    public void addHeader(String name, String value) {
        request.putHeader(name, value);
    }

    @Override
    public void setBody(String contentType, byte[] body) {
        request.setBytesBody(contentType, body);
    }

    @Override
    public void setJsonBody(String json) {
        request.setStringBody(json);
    }

    @Override
    public EventLogResponse execute() {
        return new EventLogResponse(request.execute());
    }

    /** Runs the POST on the component pool and hands its answer to the callback. */
    @Override
    public void enqueue(final RequestCallback callback) {
        ExecutorConfig.execute(new NamedRunnable("event_log_upload") {
            @Override
            public void run() {
                EventLogResponse response = execute();
                if (callback != null) {
                    callback.onResponse(null, response);
                }
            }
        });
    }
}
