/*
 * Keeps a process-wide map from a string key to a RemoteCallbackList of AdEventListener binder
 * callbacks, and passes download and install events on to them. register adds a listener under a
 * key. notifyEvent hands each event to dispatch, which calls the matching listener method on every
 * callback stored for that key. unregister, or one particular event string seen by dispatch, drops
 * the key's whole list through killCallbacks. killCallbacks calls release on each callback as an
 * AdEventCallbackStub before killing the list. The map is static, so every instance shares it, and
 * getInstance hands out one lazily created instance.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdEventListener;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.AdEventCallbackStub;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EventCallbackRegistry extends BaseAidlStub {


    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile EventCallbackRegistry instance;

    /**
     * The first null check skips locking once the instance exists. The second check, made inside
     * the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static EventCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (EventCallbackRegistry.class) {
                if (instance == null)
                    instance = new EventCallbackRegistry();
            }
        }
        return instance;
    }

    // key -> RemoteCallbackList
    private static Map<String, RemoteCallbackList<AdEventListener>> callbacks =
            Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<AdEventListener>>());

    /**
     * Reuses the list already stored for the key or creates a new one, so several listeners can
     * share a key. Putting the list back is harmless when it was already stored and needed when it
     * is new. For example, register("a", l1) followed by register("a", l2) leaves one map entry
     * whose list holds both listeners.
     */
    @Override
    public void register(String key, AdEventListener listener) throws RemoteException {
        RemoteCallbackList<AdEventListener> remoteCallbackList = callbacks.get(key);
        if (remoteCallbackList == null) {
            remoteCallbackList = new RemoteCallbackList<AdEventListener>();
        }
        remoteCallbackList.register(listener);
        callbacks.put(key, remoteCallbackList);
        // Builds a debug message that ends with the key. The next two lines log it and then the
        // map size, which counts keys, not listeners.
        String message = decrypt_string.decrypt(new int[]{62433, 128, 136, 133, 141, 193, 147, 132, 134, 136, 146, 149, 132, 147, 181, 181, 160, 145, 145, 165, 142, 150, 143, 141, 142, 128, 133, 173, 136, 146, 149, 132, 143, 132, 147, 205, 193, 140, 128, 149, 132, 147, 136, 128, 141, 172, 133, 212, 219}) + key;
        LogUtils.debug(decrypt_string.decrypt(new int[]{15882, 78, 71, 70, 99, 104, 71, 107, 100, 107, 109, 111, 120}), message);
        LogUtils.debug(decrypt_string.decrypt(new int[]{15882, 78, 71, 70, 99, 104, 71, 107, 100, 107, 109, 111, 120}), decrypt_string.decrypt(new int[]{51099, 250, 242, 255, 247, 187, 233, 254, 252, 242, 232, 239, 254, 233, 207, 207, 218, 235, 235, 223, 244, 236, 245, 247, 244, 250, 255, 215, 242, 232, 239, 254, 245, 254, 233, 183, 187, 246, 215, 242, 232, 239, 254, 245, 254, 233, 214, 250, 235, 187, 232, 242, 225, 254, 161}) + callbacks.size());
    }

    /**
     * The listener argument is not consulted: the whole list for the key is removed from the map
     * and killed, so every listener under that key stops getting events. Removing the list before
     * killing it means a later register for the same key starts a fresh list rather than reusing
     * the killed one.
     */
    @Override
    public void unregister(String key, AdEventListener listener) throws RemoteException {
        if (callbacks == null) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{21570, 6, 15, 14, 43, 32, 15, 35, 44, 35, 37, 39, 48}), decrypt_string.decrypt(new int[]{63735, 150, 158, 147, 155, 215, 130, 153, 133, 146, 144, 158, 132, 131, 146, 133, 163, 163, 182, 135, 135, 179, 152, 128, 153, 155, 152, 150, 147, 187, 158, 132, 131, 146, 153, 146, 133, 215, 154, 187, 158, 132, 131, 146, 153, 146, 133, 186, 150, 135, 215, 202, 215, 153, 130, 155, 155, 219, 215, 154, 150, 131, 146, 133, 158, 150, 155, 186, 147, 194, 205}) + key);
            return;
        }
        RemoteCallbackList<AdEventListener> remoteCallbackList = callbacks.remove(key);
        // Nothing is stored under the key, either because it was never registered or because it
        // was already dropped, so this only logs and returns.
        if (remoteCallbackList == null) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{21570, 6, 15, 14, 43, 32, 15, 35, 44, 35, 37, 39, 48}), decrypt_string.decrypt(new int[]{36354, 99, 107, 102, 110, 34, 119, 108, 112, 103, 101, 107, 113, 118, 103, 112, 86, 86, 67, 114, 114, 70, 109, 117, 108, 110, 109, 99, 102, 78, 107, 113, 118, 103, 108, 103, 112, 34, 97, 96, 113, 34, 63, 34, 108, 119, 110, 110, 46, 34, 111, 99, 118, 103, 112, 107, 99, 110, 79, 102, 55, 56}) + key);
            return;
        }
        killCallbacks(remoteCallbackList);
        LogUtils.debug(decrypt_string.decrypt(new int[]{21570, 6, 15, 14, 43, 32, 15, 35, 44, 35, 37, 39, 48}), decrypt_string.decrypt(new int[]{34308, 101, 109, 96, 104, 36, 113, 106, 118, 97, 99, 109, 119, 112, 97, 118, 80, 80, 69, 116, 116, 64, 107, 115, 106, 104, 107, 101, 96, 72, 109, 119, 112, 97, 106, 97, 118, 40, 36, 105, 101, 112, 97, 118, 109, 101, 104, 73, 96, 49, 62}) + key);
        LogUtils.debug(decrypt_string.decrypt(new int[]{21570, 6, 15, 14, 43, 32, 15, 35, 44, 35, 37, 39, 48}), decrypt_string.decrypt(new int[]{46186, 11, 3, 14, 6, 74, 31, 4, 24, 15, 13, 3, 25, 30, 15, 24, 62, 62, 43, 26, 26, 46, 5, 29, 4, 6, 5, 11, 14, 38, 3, 25, 30, 15, 4, 15, 24, 70, 74, 7, 38, 3, 25, 30, 15, 4, 15, 24, 39, 11, 26, 74, 25, 3, 16, 15, 80}) + callbacks.size());
    }

    /**
     * Forwards straight to dispatch. The two times, the ad id and the extra string pass through
     * unchanged, and only some listener methods use them.
     */
    @Override
    public void notifyEvent(String key, String event, long addTime, long showTime, String adId, String logExtra) throws RemoteException {
        dispatch(key, event, addTime, showTime, adId, logExtra);
    }

    // Broadcasts the event to every listener registered under the key.
    synchronized private void dispatch(String key, String event, long addTime, long showTime, String adId, String logExtra) {
        try {
            if (callbacks == null) return;
            RemoteCallbackList<AdEventListener> remoteCallbackList;
            // One particular event string ends the key. Its list is removed and killed, no
            // listener method is called for that event, and dispatch returns early.
            if (decrypt_string.decrypt(new int[]{37895, 117, 98, 100, 126, 100, 107, 98, 85, 98, 116}).equals(event)) {
                remoteCallbackList = callbacks.remove(key);
                // killCallbacks tolerates a null list, which is what remove returns when the key
                // was never registered.
                killCallbacks(remoteCallbackList);
                LogUtils.debug(decrypt_string.decrypt(new int[]{11750, 162, 171, 170, 143, 132, 171, 135, 136, 135, 129, 131, 148}), decrypt_string.decrypt(new int[]{697, 216, 208, 221, 213, 153, 220, 193, 220, 218, 204, 205, 220, 244, 204, 213, 205, 208, 233, 203, 214, 218, 220, 202, 202, 248, 201, 201, 253, 214, 206, 215, 213, 214, 216, 221, 250, 216, 213, 213, 251, 216, 218, 210, 153, 203, 220, 218, 192, 218, 213, 220, 153, 203, 220, 202, 149, 153, 212, 216, 205, 220, 203, 208, 216, 213, 244, 221, 140, 131}) + key);
                LogUtils.debug(decrypt_string.decrypt(new int[]{46428, 24, 17, 16, 53, 62, 17, 61, 50, 61, 59, 57, 46}), decrypt_string.decrypt(new int[]{12901, 4, 12, 1, 9, 69, 0, 29, 0, 6, 16, 17, 0, 40, 16, 9, 17, 12, 53, 23, 10, 6, 0, 22, 22, 36, 21, 21, 33, 10, 18, 11, 9, 10, 4, 1, 38, 4, 9, 9, 39, 4, 6, 14, 69, 23, 0, 6, 28, 6, 9, 0, 69, 23, 0, 22, 73, 69, 8, 41, 12, 22, 17, 0, 11, 0, 23, 40, 4, 21, 69, 22, 12, 31, 0, 0, 95}) + callbacks.size());
                return;
            }
            remoteCallbackList = callbacks.get(key);
            // Events for a key with no stored list are dropped without logging.
            if (remoteCallbackList == null) return;

            // beginBroadcast snapshots the live callbacks and returns how many there are, so the
            // loop sees a fixed set. It must be paired with the finishBroadcast call after the
            // loop.
            final int N = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    AdEventListener ITd = remoteCallbackList.getBroadcastItem(i);
                    if (ITd == null) continue;
                    // Each event string is compared in turn, and continue skips the remaining
                    // comparisons after a match, so each listener gets at most one call. An event
                    // that matches none of the strings leaves the listener untouched.
                    // onDownloadFinished receives no showTime, and onInstalled receives only the
                    // ad id and the extra string.
                    if (decrypt_string.decrypt(new int[]{5192, 39, 38, 1, 44, 36, 45}).equals(event)) {
                        ITd.onDownloadStart();
                        continue;
                    }
                    if (decrypt_string.decrypt(new int[]{14262, 217, 216, 242, 217, 193, 216, 218, 217, 215, 210, 247, 213, 194, 223, 192, 211}).equals(event)) {
                        ITd.onDownloadProgress(addTime, showTime, adId, logExtra);
                        continue;
                    }
                    if (decrypt_string.decrypt(new int[]{7734, 89, 88, 114, 89, 65, 88, 90, 89, 87, 82, 102, 87, 67, 69, 83, 82}).equals(event)) {
                        ITd.onDownloadPaused(addTime, showTime, adId, logExtra);
                        continue;
                    }
                    if (decrypt_string.decrypt(new int[]{55643, 52, 53, 31, 52, 44, 53, 55, 52, 58, 63, 29, 58, 50, 55, 62, 63}).equals(event)) {
                        ITd.onDownloadFailed(addTime, showTime, adId, logExtra);
                        continue;
                    }

                    if (decrypt_string.decrypt(new int[]{24134, 41, 40, 2, 41, 49, 40, 42, 41, 39, 34, 0, 47, 40, 47, 53, 46, 35, 34}).equals(event)) {
                        ITd.onDownloadFinished(addTime, adId, logExtra);
                        continue;
                    }

                    if (decrypt_string.decrypt(new int[]{11297, 78, 79, 104, 79, 82, 85, 64, 77, 77, 68, 69}).equals(event)) {
                        ITd.onInstalled(adId, logExtra);
                        continue;
                    }

                } catch (Throwable t) {
                    // A failure in one listener is logged and the loop moves on, so the remaining
                    // listeners still get the event.
                    LogUtils.error(decrypt_string.decrypt(new int[]{59959, 122, 66, 91, 67, 94, 103, 69, 88, 84, 82, 68, 68}), decrypt_string.decrypt(new int[]{29058, 195, 242, 242, 198, 237, 245, 236, 238, 237, 227, 230, 206, 235, 241, 246, 231, 236, 231, 240, 207, 227, 236, 227, 229, 231, 240, 203, 239, 242, 238, 162, 207, 247, 238, 246, 235, 210, 240, 237, 225, 231, 241, 241, 179, 184, 162}) + event + decrypt_string.decrypt(new int[]{9991, 39, 115, 111, 117, 104, 112, 116, 39, 66, 127, 100, 98, 119, 115, 110, 104, 105, 39, 61}), t);
                }
            }
            // Ends the broadcast snapshot so that the list can begin another broadcast later.
            remoteCallbackList.finishBroadcast();
        } catch (Throwable t) {
            // Catches anything else thrown in dispatch, so notifyEvent never throws because a
            // dispatch failed.
            LogUtils.error(decrypt_string.decrypt(new int[]{61925, 168, 144, 137, 145, 140, 181, 151, 138, 134, 128, 150, 150}), decrypt_string.decrypt(new int[]{49495, 22, 39, 39, 19, 56, 32, 57, 59, 56, 54, 51, 27, 62, 36, 35, 50, 57, 50, 37, 26, 54, 57, 54, 48, 50, 37, 30, 58, 39, 59, 119, 26, 34, 59, 35, 62, 7, 37, 56, 52, 50, 36, 36, 101, 109, 119}) + event + decrypt_string.decrypt(new int[]{35412, 116, 32, 60, 38, 59, 35, 39, 116, 17, 44, 55, 49, 36, 32, 61, 59, 58, 116, 110}), t);
        }
    }

    // Releases every registered callback stub, then kills the list.
    private void killCallbacks(RemoteCallbackList<AdEventListener> remoteCallbackList) {
        String tag = decrypt_string.decrypt(new int[]{58718, 19, 43, 50, 42, 55, 14, 44, 49, 61, 59, 45, 45});
        try {
            if (remoteCallbackList != null) {
                // Walks the current callbacks and casts each one to AdEventCallbackStub to call
                // release. A listener of another type throws a ClassCastException, which is logged
                // for that item alone, so the other callbacks are still released.
                final int N = remoteCallbackList.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    try {
                        AdEventListener iTD = remoteCallbackList.getBroadcastItem(i);
                        if (iTD != null) {
                            ((AdEventCallbackStub) iTD).release();
                        }
                    } catch (Throwable t) {
                        LogUtils.error(tag, decrypt_string.decrypt(new int[]{21019, 105, 126, 120, 98, 120, 119, 126, 73, 126, 104, 42, 59, 111, 115, 105, 116, 108, 59, 94, 99, 120, 126, 107, 111, 114, 116, 117, 59, 33, 59}), t);
                    }
                }
                remoteCallbackList.finishBroadcast();
                // kill runs after finishBroadcast. It unregisters every callback and disables the
                // list, so later register calls on this list object fail. Callers remove the list
                // from the map first, so that a new register creates a new list.
                remoteCallbackList.kill();
            }
        } catch (Throwable t) {
            LogUtils.error(tag, decrypt_string.decrypt(new int[]{44135, 21, 2, 4, 30, 4, 11, 2, 53, 2, 20, 85, 71, 19, 15, 21, 8, 16, 71, 34, 31, 4, 2, 23, 19, 14, 8, 9, 71, 93, 71}), t);
        }
    }
}
