package com.bytedance.sdk.openadsdk.dr.u;

import com.bytedance.sdk.component.bridge.b;
import com.bytedance.sdk.openadsdk.core.jq;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class z extends com.bytedance.sdk.component.u.it<JSONObject, JSONObject> {

    private WeakReference<jq> f;
    /**
     * This is static, so one listener is shared by every instance. It is held weakly and must be
     * kept alive elsewhere, or no callback fires.
     */
    private static WeakReference<z.u> u;

    private z(jq policy) {
        f = new WeakReference<>(policy);
    }

    public static void u(b dispatcher, final jq policy) {
        com.bytedance.sdk.component.u.it.f onCreateFactory = new com.bytedance.sdk.component.u.it.f() {
            @Override
            public com.bytedance.sdk.component.u.it u() {
                return new z(policy);
            }
        };

        dispatcher.u(decrypt_string.decrypt(new int[]{25251, 204, 205, 224, 207, 202, 192, 200, 225, 209, 204, 212, 208, 198, 224, 207, 204, 208, 198, 224, 194, 207, 207, 193, 194, 192, 200}), onCreateFactory);
    }

    @Override
    protected void u(JSONObject data, com.bytedance.sdk.component.u.ln callContext) throws Exception {
        z.u l = null;
        if (u != null) {
            l = u.get();
        }

        // Null data reports through the no-argument callback, the same way a missing value does.
        if (f == null || data == null) {
            if (l != null) l.u();
            return;
        }

        // Integer.MIN_VALUE marks a missing value
        int value = data.optInt(decrypt_string.decrypt(new int[]{44132, 22, 1, 9, 5, 13, 10, 48, 13, 9, 1}), Integer.MIN_VALUE);
        if (value == Integer.MIN_VALUE) {
            if (l != null) l.u();
            return;
        }

        if (l != null) l.u(value);
    }

    @Override
    protected void it() {

    }

    public interface u {
        void u(int value);

        void u();
    }

    /**
     * This replaces any earlier listener. Passing null stops all callbacks, since get() then
     * returns null.
     */
    public static void u(z.u l) {
        u = new WeakReference<>(l);
    }

}
