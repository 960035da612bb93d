/*
 * Keeps a process-wide map from a string key to a RemoteCallbackList holding one
 * AdRegistryListener, and relays show, click, close and other lifecycle events to it. register
 * stores a fresh list for each key. notifyEvent hands each event to dispatch, which calls the
 * matching listener method through a broadcast. For one event string, dispatch removes the key's
 * entry before broadcasting, and a check after the broadcast kills the list. A removed list is
 * therefore still broadcast to before it is killed. The map is static and shared by every
 * instance, and getInstance returns one lazily created instance.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdRegistryListener;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry extends BaseAidlStub {

    /**
     * Volatile so that the double-checked locking in getInstance publishes only a fully built
     * instance.
     */
    private static volatile ListenerRegistry instance;

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null)
                    instance = new ListenerRegistry();
            }
        }
        return instance;
    }


    private static Map<String, RemoteCallbackList<AdRegistryListener>> callbacks =
            Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<AdRegistryListener>>());

    @Override
    public synchronized void register(String key, AdRegistryListener listener) throws RemoteException {
        RemoteCallbackList<AdRegistryListener> remoteCallbackList =
                new RemoteCallbackList<AdRegistryListener>();
        remoteCallbackList.register(listener);
        callbacks.put(key, remoteCallbackList);
    }

    @Override public void notifyEvent(String key, String value) throws RemoteException {
        dispatch(key, value);
    }

    // Broadcasts the event to every listener registered under the key.
    synchronized private void dispatch(String key, String event) {
        try {
            if (callbacks != null) {
                RemoteCallbackList<AdRegistryListener> remoteCallbackList;
                // For this event the entry is removed, so later events for the key find nothing.
                // The removed list is still used for the broadcast that follows.
                if (decrypt_string.decrypt(new int[]{25577, 155, 140, 138, 144, 138, 133, 140, 187, 140, 154}).equals(event)) {
                    remoteCallbackList = callbacks.remove(key);
                } else {
                    remoteCallbackList = callbacks.get(key);
                }
                // Keys that were never registered or were already removed end here without a
                // broadcast.
                if (remoteCallbackList == null) return;
                final int N = remoteCallbackList.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    try {
                        AdRegistryListener ITd = remoteCallbackList.getBroadcastItem(i);
                        if (ITd != null) {
                            // Each event string selects one listener method, and an event that
                            // matches none of them calls nothing.
                            if (decrypt_string.decrypt(new int[]{70, 41, 40, 7, 34, 21, 46, 41, 49}).equals(event)) {
                                ITd.onShown();
                            } else if (decrypt_string.decrypt(new int[]{40314, 21, 20, 59, 30, 57, 22, 21, 9, 31}).equals(event)) {
                                ITd.onClicked();
                            } else if (decrypt_string.decrypt(new int[]{48169, 70, 71, 127, 64, 77, 76, 70, 106, 70, 68, 89, 69, 76, 93, 76}).equals(event)) {
                                ITd.onClosed();
                            } else if (decrypt_string.decrypt(new int[]{60907, 132, 133, 184, 128, 130, 155, 155, 142, 143, 189, 130, 143, 142, 132}).equals(event)) {
                                ITd.onCompleted();
                            } else if (decrypt_string.decrypt(new int[]{28046, 225, 224, 207, 234, 216, 231, 234, 235, 225, 204, 239, 252, 205, 226, 231, 237, 229}).equals(event)) {
                                ITd.onFailed();
                            } else if (decrypt_string.decrypt(new int[]{7896, 170, 189, 187, 161, 187, 180, 189, 138, 189, 171}).equals(event)) {
                                ITd.onReleased();
                            }
                        }
                    } catch (Throwable t) {
                        // A failing listener is logged and the loop continues with the remaining
                        // listeners.
                        LogUtils.error(decrypt_string.decrypt(new int[]{26705, 28, 36, 61, 37, 56, 1, 35, 62, 50, 52, 34, 34}), decrypt_string.decrypt(new int[]{64179, 213, 198, 223, 223, 224, 208, 193, 214, 214, 221, 129, 147, 222, 214, 199, 219, 220, 215, 147}) + event + decrypt_string.decrypt(new int[]{59286, 182, 226, 254, 228, 249, 225, 229, 182, 211, 238, 245, 243, 230, 226, 255, 249, 248, 182, 172}), t);
                    }
                }
                remoteCallbackList.finishBroadcast();
                // kill runs only after finishBroadcast, so the broadcast ends first. It
                // unregisters the callbacks and disables the list.
                if (decrypt_string.decrypt(new int[]{11203, 177, 166, 160, 186, 160, 175, 166, 145, 166, 176}).equals(event)) {
                    remoteCallbackList.kill();
                }
            }
        } catch (Throwable t) {
            // Catches anything else thrown during dispatch, so notifyEvent never throws because a
            // broadcast failed.
            LogUtils.error(decrypt_string.decrypt(new int[]{31980, 161, 153, 128, 152, 133, 188, 158, 131, 143, 137, 159, 159}), decrypt_string.decrypt(new int[]{16792, 254, 237, 244, 244, 203, 251, 234, 253, 253, 246, 169, 184, 245, 253, 236, 240, 247, 252, 184}) + event + decrypt_string.decrypt(new int[]{7575, 183, 227, 255, 229, 248, 224, 228, 183, 210, 239, 244, 242, 231, 227, 254, 248, 249, 183, 173}), t);
        }
    }

}
