package com.bytedance.sdk.openadsdk.core.t;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * Same adapter as ci, but the field is package-visible. Each getter reads it once into a local, so
 * the null check and the call see the same reference.
 */
class dr implements com.bytedance.sdk.component.x.u.u.ci {
    com.bytedance.sdk.component.lb.f_2 u;

    public dr(com.bytedance.sdk.component.lb.f_2 adResponseData) {
        this.u = adResponseData;
    }

    @Override // com.bytedance.sdk.component.x.u.u.ci
    public boolean u() {
        com.bytedance.sdk.component.lb.f_2 adResponseData = this.u;
        if (adResponseData != null) {
            return adResponseData.lb();
        }
        return false;
    }

    @Override // com.bytedance.sdk.component.x.u.u.ci
    public String f() {
        com.bytedance.sdk.component.lb.f_2 adResponseData = this.u;
        return adResponseData != null ? adResponseData.it() : decrypt_string.decrypt(new int[]{49134});
    }

    @Override // com.bytedance.sdk.component.x.u.u.ci
    public int z() {
        com.bytedance.sdk.component.lb.f_2 adResponseData = this.u;
        if (adResponseData != null) {
            return adResponseData.u();
        }
        return -1;
    }

    @Override // com.bytedance.sdk.component.x.u.u.ci
    public String it() {
        com.bytedance.sdk.component.lb.f_2 adResponseData = this.u;
        return adResponseData != null ? adResponseData.f() : decrypt_string.decrypt(new int[]{21707});
    }

    @Override // com.bytedance.sdk.component.x.u.u.ci
    public Map<String, String> ci() {
        com.bytedance.sdk.component.lb.f_2 adResponseData = this.u;
        // With nothing wrapped, this returns a new empty map, never null.
        return adResponseData != null ? adResponseData.z() : new HashMap();
    }
}
