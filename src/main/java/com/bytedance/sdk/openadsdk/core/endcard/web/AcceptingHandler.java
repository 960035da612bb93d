package com.bytedance.sdk.openadsdk.core.endcard.web;

import com.bytedance.sdk.component.request.RequestTask;
import com.bytedance.sdk.component.request.core.handler.RequestHandler;

import java.util.Map;

/**
 * Base of the end-card handlers that AdPolicy.registerPopupHandlers registers by name and that no
 * other file shows more of: each takes the task routed to it and tells the task's listeners that
 * it was handled, as the popup handlers beside it do once their popup is up.
 */
abstract class AcceptingHandler implements RequestHandler {
    @Override
    public boolean handle(Map<String, Object> params, Map<String, Object> result, RequestTask task) {
        task.dispatchBeforeRequest(result);
        return true;
    }
}
