package com.bytedance.sdk.component.network.callback;

import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.network.NetResponse;

import java.io.IOException;

/**
 * The progress and outcome of a FileDownloader run.
 */
public interface NetCallback {
    void onSuccess(BaseRequest request, NetResponse response);

    void onFailure(BaseRequest request, IOException e);

    void onProgress(BaseRequest request, long current, long total);
}
