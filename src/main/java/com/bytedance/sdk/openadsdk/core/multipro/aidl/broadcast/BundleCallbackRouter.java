/*
 * Routes cross-process requests to BundleCallback listeners that are registered under a string
 * key, through one lazily created instance per process. registerBundleCallback puts the callback
 * into a new RemoteCallbackList and stores it in a static map, replacing any earlier list for that
 * key. dispatchForBundle finds the list for a key, or removes it for one event string, and walks
 * it with beginBroadcast, getBroadcastItem and finishBroadcast. For the request event it asks each
 * callback for a Bundle and returns that answer; otherwise it returns an empty Bundle. All
 * dispatching is serialized on the instance.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.BundleCallback;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BundleCallbackRouter extends BaseAidlStub {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile BundleCallbackRouter instance;
    /**
     * Static and wrapped with synchronizedMap, so each single put, get or remove is atomic even
     * when it is not under the instance lock, as in registerBundleCallback.
     */
    private static final Map<String, RemoteCallbackList<BundleCallback>> callbacksByKey = Collections.synchronizedMap(new HashMap<>());

    public static BundleCallbackRouter getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null, and the
        // second check stops two racing threads from each building one.
        if (instance == null) {
            synchronized (BundleCallbackRouter.class) {
                if (instance == null) {
                    instance = new BundleCallbackRouter();
                }
            }
        }
        return instance;
    }

    @Override
    public void registerBundleCallback(String key, BundleCallback bundleCallback) throws RemoteException {
        // A new list is made on every call, so registering twice under one key drops the first
        // list from the map without killing it.
        RemoteCallbackList<BundleCallback> remoteCallbackList = new RemoteCallbackList<>();
        remoteCallbackList.register(bundleCallback);
        callbacksByKey.put(key, remoteCallbackList);
    }

    @Override
    public Bundle dispatchForBundle(String key, String event, Bundle bundle) throws RemoteException {
        return dispatch(key, event, bundle);
    }

    /**
     * The result starts as an empty Bundle and is replaced only by a callback's answer to the
     * request event, so a missing key, an unmatched event or a failing callback all yield an empty
     * Bundle.
     */
    private Bundle dispatch(String key, String event, Bundle bundle) {
        RemoteCallbackList<BundleCallback> remoteCallbackList;
        // RemoteCallbackList allows one broadcast at a time and throws if beginBroadcast is called
        // during another, so the begin and finish pair must not overlap across threads.
        synchronized (this) {
            Bundle result = new Bundle();
            try {
                Map<String, RemoteCallbackList<BundleCallback>> map = callbacksByKey;
                if (map != null) {
                    // When the event equals this string the entry is taken out of the map, so
                    // later dispatches for the key find nothing until it is registered again; any
                    // other event leaves the entry in place.
                    String removeEvent = decrypt_string.decrypt(new int[]{29532, 46, 57, 63, 37, 63, 48, 57, 14, 57, 47});
                    try {
                        if (removeEvent.equals(event)) {
                            remoteCallbackList = map.remove(key);
                        } else {
                            remoteCallbackList = map.get(key);
                        }
                        if (remoteCallbackList == null) {
                            return result;
                        }
                        // beginBroadcast returns how many callbacks are live; items may be read by
                        // index only between this call and finishBroadcast.
                        int beginBroadcast = remoteCallbackList.beginBroadcast();
                        for (int i = 0; i < beginBroadcast; i++) {
                            // A failing callback must not stop the others
                            try {
                                BundleCallback broadcastItem = remoteCallbackList.getBroadcastItem(i);
                                if (broadcastItem != null) {
                                    String requestEvent = decrypt_string.decrypt(new int[]{57925, 34, 32, 49, 21, 41, 36, 60, 4, 34, 36, 44, 43, 6, 42, 43, 33, 44, 49, 44, 42, 43});
                                    if (requestEvent.equals(event)) {
                                        // Bundle.getInt gives 0 when the key is absent. A null
                                        // bundle throws here, and the per-item catch skips that
                                        // callback. If several callbacks answer, the last answer
                                        // is returned.
                                        result = broadcastItem.requestBundle(bundle.getInt(decrypt_string.decrypt(new int[]{37598, 189, 191, 178, 178, 188, 191, 189, 181, 129, 187, 166, 170, 172, 191, 129, 181, 187, 167, 129, 176, 187, 166, 170, 129, 174, 178, 191, 167, 129, 191, 185, 191, 183, 176, 129, 189, 177, 171, 176, 170})));
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                        // This must run before the list can be broadcast again.
                        remoteCallbackList.finishBroadcast();
                        String killEvent = decrypt_string.decrypt(new int[]{40923, 169, 190, 184, 162, 184, 183, 190, 137, 190, 168});
                        if (killEvent.equals(event)) {
                            // kill unregisters every callback on the list and makes it refuse new
                            // registrations.
                            remoteCallbackList.kill();
                        }
                    } catch (Throwable ignored) {
                    }
                }
            } catch (Throwable unused) {
                // The inner catch already absorbs any Throwable from the lookup and broadcast, so
                // this is reached only by a throw from the decrypt call before it.
                throw new IllegalMonitorStateException();
            }
            return result;
        }
    }
}
