package com.bytedance.sdk.openadsdk.core.t;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter that exposes an optional response object through the ci interface. Every getter copes
 * with a null wrapped object and falls back to false, -1, a fixed string or a new empty map.
 */
class ci implements com.bytedance.sdk.component.x.u.u.ci {
    private com.bytedance.sdk.component.lb.f_2 u;

    public ci(com.bytedance.sdk.component.lb.f_2 adResponseData) {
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
        return adResponseData != null ? adResponseData.it() : decrypt_string.decrypt(new int[]{14945});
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
        return adResponseData != null ? adResponseData.f() : decrypt_string.decrypt(new int[]{45630});
    }

    @Override // com.bytedance.sdk.component.x.u.u.ci
    public Map<String, String> ci() {
        com.bytedance.sdk.component.lb.f_2 adResponseData = this.u;
        // With nothing wrapped, this returns a fresh HashMap each call, so callers get a separate
        // map every time.
        return adResponseData != null ? adResponseData.z() : new HashMap();
    }
}
