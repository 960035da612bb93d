package com.bytedance.sdk.openadsdk.oz.u.f.u;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.m.f.f.oe;

import java.util.List;

/**
 * The SDK's side of a host's load listener for a list of ads: each callback is a call on the
 * listener's bridge, under this adapter's method ids.
 */
public class f {
    public static final int ON_ERROR = 1;
    public static final int ON_LOAD = 2;

    private final Bridge bridge;

    public f(Bridge bridge) {
        this.bridge = bridge;
    }

    public void u(int code, String message) {
        if (bridge != null) {
            bridge.call(ON_ERROR, BridgeCallFactory.create().put(0, code).put(1, message).build(), Void.class);
        }
    }

    public void u(List<oe> ads) {
        if (bridge != null) {
            bridge.call(ON_LOAD, BridgeCallFactory.create().put(0, ads).build(), Void.class);
        }
    }
}
