package com.bytedance.sdk.component.eventlog.api.net;

import java.io.IOException;

/**
 * Told when an enqueued request is answered or fails.
 */
public interface RequestCallback {
    void onResponse(RequestCall call, Response response);

    void onFailure(RequestCall call, IOException e);
}
