package com.bytedance.sdk.openadsdk.core.bridge;

import com.bykv.vk.openvk.api.proto.ValueSet;

/** Hears the result of an AdSwitchConfig call, by the call's request code. */
public abstract class ResultCallback {
    protected abstract ValueSet onResult(int requestCode, AdResult adResult);
}
