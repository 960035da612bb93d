package com.bytedance.sdk.openadsdk.core.bridge;

import com.bykv.vk.openvk.api.proto.Result;

/** The result of an AdSwitchConfig call, as its callback gets it. */
public class AdResult {
    private final Result result;

    public AdResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }
}
