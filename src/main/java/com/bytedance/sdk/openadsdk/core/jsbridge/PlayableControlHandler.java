/*
 * Passes an asynchronous JS bridge call on to the session's handleControl. register binds a
 * Factory, so each call gets a new task that holds the session weakly. handleControl receives
 * neither the call's parameters nor its callback.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.AbstractTask;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * @apiNote 异步任务，交由AdSession处理请求
 **/
public class PlayableControlHandler extends AbstractTask<JSONObject, JSONObject> {

    private WeakReference<AdSession> adRef;

    public static void register(BridgeDispatcher dispatcher, AdSession ad) {
        Factory factory = new Factory() {
            @Override
            public AbstractTask create() {
                return new PlayableControlHandler(ad);
            }
        };
        dispatcher.register(decrypt_string.decrypt(new int[]{30821, 12, 8, 8, 0, 23, 22, 12, 19, 0, 51, 12, 1, 0, 10, 53, 4, 2, 0, 39, 4, 6, 14}), factory);
    }

    public PlayableControlHandler(AdSession ad) {
        this.adRef = new WeakReference<>(ad);
    }


    @Override
    protected void execute(JSONObject param, CallContext callback) throws Exception {
        // When the session is already collected, this returns without delivering anything.
        // deliverNullError runs only if the referent clears between the two get calls.
        if (adRef == null || adRef.get() == null) {
            return;
        }
        AdSession ad = adRef.get();
        if (ad == null) {
            deliverNullError();
            return;
        }
        ad.handleControl();
    }


    /**
     * Cancellation does nothing here. Work already handed to handleControl is not stopped.
     */
    @Override
    protected void onCancel() {

    }
}
