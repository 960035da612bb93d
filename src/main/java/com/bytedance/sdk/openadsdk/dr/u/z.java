/*
 * A bridge task that reads one integer from the call's JSON and reports it to a process-wide
 * listener, which is told either the value or that none was present. register installs a factory,
 * so each call gets a new z bound to the session from registration. The listener is a static weak
 * reference set through setListener and shared by all instances. The session reference is only
 * null-checked, never dereferenced.
 */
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

    private WeakReference<AdSession> sessionRef;
    /**
     * Static and weak: setListener replaces it for every instance, and once nothing else holds the
     * listener it can be collected, after which calls report to no one.
     */
    private static WeakReference<z.Listener> listenerRef;

    private z(AdSession policy) {
        sessionRef = new WeakReference<>(policy);
    }

    public static void register(BridgeDispatcher dispatcher, final AdSession policy) {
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
        // l stays null if setListener was never called or the listener was collected, and then
        // every callback below is skipped.
        z.Listener l = null;
        if (listenerRef != null) {
            l = listenerRef.get();
        }

        if (sessionRef == null || data == null) {
            if (l != null) l.onNoValue();
            return;
        }

        // Integer.MIN_VALUE marks a missing value
        int value = data.optInt(decrypt_string.decrypt(new int[]{44132, 22, 1, 9, 5, 13, 10, 48, 13, 9, 1}), Integer.MIN_VALUE);
        // For example, {} or a non-numeric entry falls back to MIN_VALUE and reaches onNoValue();
        // a real value equal to Integer.MIN_VALUE is also reported as absent.
        if (value == Integer.MIN_VALUE) {
            if (l != null) l.onNoValue();
            return;
        }

        if (l != null) l.onValue(value);
    }

    @Override
    protected void onCancel() {

    }

    public interface Listener {
        void onValue(int value);

        void onNoValue();
    }

    public static void setListener(z.Listener l) {
        // Each call replaces the previous listener. Passing null gives a reference whose get() is
        // null, which execute treats as no listener.
        listenerRef = new WeakReference<>(l);
    }

}
