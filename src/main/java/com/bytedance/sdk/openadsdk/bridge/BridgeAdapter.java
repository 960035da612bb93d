package com.bytedance.sdk.openadsdk.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

/** The SDK's handle on a bridge that the host or a plugin hands in: each call goes to it. */
public class BridgeAdapter implements Bridge {
    private final Bridge bridge;

    public BridgeAdapter(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public ValueSet values() {
        return bridge.values();
    }

    @Override
    public <T> T call(int methodId, ValueSet args, Class<T> resultType) {
        return bridge.call(methodId, args, resultType);
    }
}
