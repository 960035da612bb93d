package com.bytedance.sdk.openadsdk.oz.u.f.u;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.m.f.f.xz;

/**
 * The SDK's side of a host's load listener for one ad: loaded (`u(ad)`), then its material
 * cached (`f()`, `f(ad)`), or an error. Each callback is a call on the listener's bridge (no
 * file shows the host's method ids: these are this adapter's own).
 */
public class it {
    public static final int ON_ERROR = 1;
    public static final int ON_LOAD = 2;
    public static final int ON_CACHED = 3;

    private final Bridge bridge;

    public it(Bridge bridge) {
        this.bridge = bridge;
    }

    public void u(int code, String message) {
        if (bridge != null) {
            bridge.call(ON_ERROR, BridgeCallFactory.create().put(0, code).put(1, message).build(), Void.class);
        }
    }

    public void u(xz ad) {
        if (bridge != null) {
            bridge.call(ON_LOAD, BridgeCallFactory.create().put(0, ad).build(), Void.class);
        }
    }

    public void f() {
        f(null);
    }

    public void f(xz ad) {
        if (bridge != null) {
            bridge.call(ON_CACHED, BridgeCallFactory.create().put(0, ad).build(), Void.class);
        }
    }
}
