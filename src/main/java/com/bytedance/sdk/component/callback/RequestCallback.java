package com.bytedance.sdk.component.callback;

import com.bytedance.sdk.component.request.Request;
import com.bytedance.sdk.component.request.RequestTask;

/** The outcome of a Request: its answered task, or the request that failed. */
public interface RequestCallback {
    void onSuccess(RequestTask task);

    void onFailure(Request request);
}
