package com.bytedance.sdk.openadsdk.dr.u;

import com.bytedance.sdk.component.bridge.AbstractTask;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class z extends AbstractTask<JSONObject, JSONObject> {

    private WeakReference<AdSession> f;
    /**
     * This is static, so one listener is shared by every instance. It is held weakly and must be
     * kept alive elsewhere, or no callback fires.
     */
    private static WeakReference<z.u> u;

    private z(AdSession policy) {
        f = new WeakReference<>(policy);
    }

    public static void u(BridgeDispatcher dispatcher, final AdSession policy) {
        AbstractTask.Factory onCreateFactory = new AbstractTask.Factory() {
            @Override
            public AbstractTask create() {
                return new z(policy);
            }
        };

        dispatcher.register(decrypt_string.decrypt(new int[]{25251, 204, 205, 224, 207, 202, 192, 200, 225, 209, 204, 212, 208, 198, 224, 207, 204, 208, 198, 224, 194, 207, 207, 193, 194, 192, 200}), onCreateFactory);
    }

    @Override
    protected void execute(JSONObject data, CallContext callContext) throws Exception {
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
    protected void onCancel() {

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
