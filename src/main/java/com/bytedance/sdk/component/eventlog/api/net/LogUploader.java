package com.bytedance.sdk.component.eventlog.api.net;

import com.bytedance.sdk.component.eventlog.core.dispatch.result.UploadResult;

import org.json.JSONObject;

import java.util.List;

/**
 * Uploads the event log: a batch of entries, or one JSON event.
 */
public interface LogUploader<T> {
    UploadResult sendBatch(List<T> list);

    UploadResult sendJson(JSONObject jsonObject);
}
