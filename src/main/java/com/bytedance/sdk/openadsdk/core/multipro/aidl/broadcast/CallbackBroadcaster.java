/*
 * Delivers one-shot broadcasts to BroadcastCallback listeners registered under a string key.
 * registerBroadcastCallback puts a non-null callback into a new RemoteCallbackList and stores it
 * in a static map, replacing any list for that key. broadcast logs the key and message, removes
 * the key's list, and calls each callback's onBroadcast when the message is null or
 * onBroadcastMessage otherwise. It then finishes and kills the list, so a registration receives at
 * most one broadcast. Every access to the map locks on the map itself.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.BroadcastCallback;
import com.common.decrypt_string;

import java.util.HashMap;

public class CallbackBroadcaster extends BaseAidlStub {
    private static volatile CallbackBroadcaster instance;
    /**
     * A plain HashMap, so every read or write must hold the lock on this map object.
     */
    private static HashMap<String, RemoteCallbackList<BroadcastCallback>> callbacksByKey = new HashMap<>();

    public static CallbackBroadcaster getInstance() {
        // Double-checked locking: the volatile field and the second check inside the lock give
        // each process one instance.
        if (instance == null) {
            synchronized (CallbackBroadcaster.class) {
                if (instance == null) {
                    instance = new CallbackBroadcaster();
                }
            }
        }
        return instance;
    }

    @Override
    public void registerBroadcastCallback(String key, BroadcastCallback broadcastCallback) throws RemoteException {
        // A null callback is ignored and leaves any list already stored for the key in place.
        if (broadcastCallback == null) {
            return;
        }
        LogUtils.log(decrypt_string.decrypt(new int[]{22243, 174, 150, 143, 151, 138, 179, 145, 140, 128, 134, 144, 144}), decrypt_string.decrypt(new int[]{22352, 19, 63, 61, 61, 63, 62, 0, 53, 34, 61, 57, 35, 35, 57, 63, 62, 28, 57, 35, 36, 53, 62, 53, 34, 29, 49, 62, 49, 55, 53, 34, 25, 61, 32, 60, 112, 34, 53, 55, 57, 35, 36, 53, 34, 0, 53, 34, 61, 57, 35, 35, 57, 63, 62, 28, 57, 35, 36, 53, 62, 53, 34}));
        // A new list per call means a later registration for the same key replaces the earlier one
        // in the map.
        RemoteCallbackList<BroadcastCallback> remoteCallbackList = new RemoteCallbackList<>();
        remoteCallbackList.register(broadcastCallback);
        synchronized (callbacksByKey) {
            callbacksByKey.put(key, remoteCallbackList);
        }
    }

    @Override
    public void broadcast(String key, String message) throws RemoteException {
        String logPrefix = decrypt_string.decrypt(new int[]{44855, 7, 7, 7, 7, 7, 23, 116, 88, 90, 90, 88, 89, 103, 82, 69, 90, 94, 68, 68, 94, 88, 89, 123, 94, 68, 67, 82, 89, 82, 69, 122, 86, 89, 86, 80, 82, 69, 126, 90, 71, 91, 23, 85, 69, 88, 86, 83, 84, 86, 68, 67, 115, 94, 86, 91, 88, 80, 123, 94, 68, 67, 82, 89, 82, 69, 13, 23, 7, 7, 7, 7, 7});
        StringBuilder sb = new StringBuilder();
        sb.append(logPrefix);
        // String.valueOf turns a null key into the text "null" rather than failing.
        sb.append(String.valueOf(key));
        String separator = decrypt_string.decrypt(new int[]{60882, 254, 242});
        String tag = decrypt_string.decrypt(new int[]{3774, 243, 203, 210, 202, 215, 238, 204, 209, 221, 219, 205, 205});
        LogUtils.log(tag, sb.append(separator).append(message).toString());
        RemoteCallbackList<BroadcastCallback> callbackList;
        synchronized (callbacksByKey) {
            // Removing rather than reading the entry means a second broadcast for the key returns
            // early unless the key is registered again.
            callbackList = callbacksByKey.remove(key);
        }
        if (callbackList == null) {
            return;
        }
        // The count from beginBroadcast bounds the loop; getBroadcastItem is valid only until
        // finishBroadcast.
        int beginBroadcast = callbackList.beginBroadcast();
        for (int i = 0; i < beginBroadcast; i++) {
            BroadcastCallback broadcastItem = callbackList.getBroadcastItem(i);
            if (broadcastItem != null) {
                StringBuilder itemLog = new StringBuilder();
                itemLog.append(decrypt_string.decrypt(new int[]{47963, 24, 52, 54, 54, 52, 53, 11, 62, 41, 54, 50, 40, 40, 50, 52, 53, 23, 50, 40, 47, 62, 53, 62, 41, 22, 58, 53, 58, 60, 62, 41, 18, 54, 43, 55, 123, 57, 41, 52, 58, 63, 56, 58, 40, 47, 31, 50, 58, 55, 52, 60, 23, 50, 40, 47, 62, 53, 62, 41, 97, 123}));
                itemLog.append(key);
                itemLog.append(separator);
                itemLog.append(message);
                LogUtils.log(tag, itemLog.toString());
                // A null message selects the no-argument callback; any other value, including an
                // empty string, is passed on.
                if (message == null) {
                    broadcastItem.onBroadcast();
                } else {
                    broadcastItem.onBroadcastMessage(message);
                }
            }
        }
        // The broadcast is finished before kill so the list's broadcast state is closed first.
        callbackList.finishBroadcast();
        // The list is already out of the map, and kill unregisters its callbacks so none of them
        // is held any longer.
        callbackList.kill();
    }
}
