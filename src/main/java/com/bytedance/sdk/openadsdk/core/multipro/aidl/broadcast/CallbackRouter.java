/*
 * Routes named events from another process to AidlCallbacks listeners registered under a string
 * key, turning each event string into one callback method. registerAidlCallbacks stores a new
 * single-callback RemoteCallbackList per key, replacing any earlier one. dispatchEvent finds the
 * key's list and broadcasts to it, matching the event against a chain of strings that selects
 * onAdShow, onAdClick, onAdClose, onVideoComplete, onVideoError, either onRewardVerify overload,
 * onSkippedVideo or onDestroy. For the removal event it also takes out the list stored under
 * AdRenderInfo.appendSuffix(key), on which onDestroy is the only method that can be called.
 * Registration and dispatch both lock the instance, so they never run at the same time.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.settings2.AdRenderInfo;
import com.bytedance.sdk.openadsdk.core.AidlCallbacks;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CallbackRouter extends BaseAidlStub {
    private static volatile CallbackRouter instance;
    /**
     * Static map from key to a callback list, wrapped with synchronizedMap, and also touched only
     * under the instance lock in this class.
     */
    private static Map<String, RemoteCallbackList<AidlCallbacks>> callbacksByKey = Collections.synchronizedMap(new HashMap<>());

    public static CallbackRouter getInstance() {
        // Double-checked locking on the class gives one instance per process; the volatile field
        // makes the published object visible to other threads.
        if (instance == null) {
            synchronized (CallbackRouter.class) {
                if (instance == null) {
                    instance = new CallbackRouter();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void registerAidlCallbacks(String key, AidlCallbacks aidlCallbacks) throws RemoteException {
        // Each registration makes a new list, so a second call for the same key drops the first
        // list from the map without killing it.
        RemoteCallbackList<AidlCallbacks> remoteCallbackList = new RemoteCallbackList<>();
        remoteCallbackList.register(aidlCallbacks);
        callbacksByKey.put(key, remoteCallbackList);
    }

    @Override
    public void dispatchEvent(String key, String event, Bundle bundle) throws RemoteException {
        dispatchCall(key, event, bundle);
    }

    /**
     * Nothing is returned; failures of single callbacks are logged and the remaining callbacks
     * still run.
     */
    private void dispatchCall(String key, String event, Bundle bundle) {
        synchronized (this) {
            try {
                try {
                    Map<String, RemoteCallbackList<AidlCallbacks>> map = callbacksByKey;
                    if (map == null) {
                        return;
                    }
                    String removeEvent = decrypt_string.decrypt(new int[]{25249, 211, 196, 194, 216, 194, 205, 196, 243, 196, 210});
                    RemoteCallbackList<AidlCallbacks> remoteCallbackList;
                    // Callbacks under the suffixed key are only taken out together with the main key
                    RemoteCallbackList<AidlCallbacks> suffixedCallbackList;
                    // For the removal event both the main entry and the suffixed entry leave the
                    // map. For every other event only the main list is read, and the suffixed
                    // entry stays stored and is not notified.
                    if (removeEvent.equals(event)) {
                        remoteCallbackList = callbacksByKey.remove(key);
                        suffixedCallbackList = callbacksByKey.remove(AdRenderInfo.appendSuffix(key));
                    } else {
                        remoteCallbackList = callbacksByKey.get(key);
                        suffixedCallbackList = null;
                    }
                    // A missing main list skips this block but does not stop the suffixed list
                    // below from being handled.
                    if (remoteCallbackList != null) {
                        // beginBroadcast returns the number of live callbacks; each is read by
                        // index before finishBroadcast closes the broadcast.
                        int beginBroadcast = remoteCallbackList.beginBroadcast();
                        for (int i = 0; i < beginBroadcast; i++) {
                            // Each callback has its own try, so one that throws, such as a
                            // RemoteException from a dead process, is logged and the loop goes on
                            // to the next.
                            try {
                                AidlCallbacks broadcastItem = remoteCallbackList.getBroadcastItem(i);
                                if (broadcastItem != null) {
                                    String notifiedEvent = decrypt_string.decrypt(new int[]{10648, 247, 246, 217, 252, 203, 240, 247, 239});
                                    // The event is tested against each string in turn and the
                                    // first match picks the single method called; an event
                                    // matching none calls nothing but still goes through
                                    // finishBroadcast and the kill check.
                                    if (notifiedEvent.equals(event)) {
                                        broadcastItem.onAdShow();
                                    } else {
                                        String triggeredEvent = decrypt_string.decrypt(new int[]{33779, 156, 157, 178, 151, 176, 159, 156, 128, 150});
                                        if (triggeredEvent.equals(event)) {
                                            broadcastItem.onAdClick();
                                        } else {
                                            String signaledEvent = decrypt_string.decrypt(new int[]{50811, 20, 21, 45, 18, 31, 30, 20, 56, 20, 22, 11, 23, 30, 15, 30});
                                            if (signaledEvent.equals(event)) {
                                                broadcastItem.onAdClose();
                                            } else {
                                                String reportedEvent = decrypt_string.decrypt(new int[]{47013, 202, 203, 243, 204, 193, 192, 202, 224, 215, 215, 202, 215});
                                                if (reportedEvent.equals(event)) {
                                                    broadcastItem.onVideoComplete();
                                                } else {
                                                    String acknowledgedEvent = decrypt_string.decrypt(new int[]{32927, 240, 241, 222, 251, 201, 246, 251, 250, 240, 221, 254, 237, 220, 243, 246, 252, 244});
                                                    if (acknowledgedEvent.equals(event)) {
                                                        broadcastItem.onVideoError();
                                                    } else {
                                                        String statusEvent = decrypt_string.decrypt(new int[]{21710, 161, 160, 156, 171, 185, 175, 188, 170, 152, 171, 188, 167, 168, 183});
                                                        if (statusEvent.equals(event)) {
                                                            // The bundle is read only inside the helper, so a
                                                            // null bundle throws there and is logged for this
                                                            // callback alone.
                                                            invokeWithStrings(broadcastItem, bundle);
                                                        } else {
                                                            String statusValueEvent = decrypt_string.decrypt(new int[]{26237, 18, 19, 47, 24, 10, 28, 15, 25, 60, 15, 15, 20, 11, 24, 25});
                                                            if (statusValueEvent.equals(event)) {
                                                                // Same as above, but this path uses the
                                                                // three-argument onRewardVerify.
                                                                invokeWithValue(broadcastItem, bundle);
                                                            } else {
                                                                String settledEvent = decrypt_string.decrypt(new int[]{21196, 163, 162, 159, 167, 165, 188, 188, 169, 168, 154, 165, 168, 169, 163});
                                                                if (settledEvent.equals(event)) {
                                                                    broadcastItem.onSkippedVideo();
                                                                } else {
                                                                    String removedEvent = decrypt_string.decrypt(new int[]{50540, 30, 9, 15, 21, 15, 0, 9, 62, 9, 31});
                                                                    if (removedEvent.equals(event)) {
                                                                        broadcastItem.onDestroy();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable th) {
                                // The log line holds the event name and the throwable, which shows
                                // which event the failing callback was handling.
                                LogUtils.logError(decrypt_string.decrypt(new int[]{65478, 139, 179, 170, 178, 175, 150, 180, 169, 165, 163, 181, 181}), decrypt_string.decrypt(new int[]{38187, 89, 78, 92, 74, 89, 79, 26, 11, 12}) + event + decrypt_string.decrypt(new int[]{14531, 228, 227, 227, 183, 171, 177, 172, 180, 176, 227, 134, 187, 160, 166, 179, 183, 170, 172, 173, 227, 249}), th);
                            }
                        }
                        // finishBroadcast must pair with beginBroadcast before either list can be
                        // broadcast again.
                        remoteCallbackList.finishBroadcast();
                        String killEvent = decrypt_string.decrypt(new int[]{24696, 10, 29, 27, 1, 27, 20, 29, 42, 29, 11});
                        if (killEvent.equals(event)) {
                            // kill unregisters all callbacks in the main list and makes it refuse
                            // new registrations.
                            remoteCallbackList.kill();
                        }
                    }
                    // This returns for every event except the removal event, since only that
                    // branch fills the suffixed list.
                    if (suffixedCallbackList == null) {
                        return;
                    }
                    int suffixedCount = suffixedCallbackList.beginBroadcast();
                    // Same broadcast pattern as the main list, but errors from these callbacks are
                    // dropped without logging.
                    for (int i = 0; i < suffixedCount; i++) {
                        try {
                            AidlCallbacks suffixedItem = suffixedCallbackList.getBroadcastItem(i);
                            if (suffixedItem != null) {
                                String removedEvent = decrypt_string.decrypt(new int[]{26461, 47, 56, 62, 36, 62, 49, 56, 15, 56, 46});
                                // Whatever the event, onDestroy is the only method that can be
                                // called on the suffixed callbacks.
                                if (removedEvent.equals(event)) {
                                    suffixedItem.onDestroy();
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    suffixedCallbackList.finishBroadcast();
                    String killEvent = decrypt_string.decrypt(new int[]{27771, 9, 30, 24, 2, 24, 23, 30, 41, 30, 8});
                    if (killEvent.equals(event)) {
                        // The suffixed list gets the same kill check as the main list once its
                        // broadcast is finished.
                        suffixedCallbackList.kill();
                    }
                } catch (Throwable th) {
                    // Catches failures outside the per-item tries, such as from the map or
                    // beginBroadcast; they are logged and the dispatch ends quietly.
                    LogUtils.logError(decrypt_string.decrypt(new int[]{47845, 168, 144, 137, 145, 140, 181, 151, 138, 134, 128, 150, 150}), decrypt_string.decrypt(new int[]{53945, 203, 220, 206, 216, 203, 221, 139, 153, 158}) + event + decrypt_string.decrypt(new int[]{14097, 54, 49, 49, 101, 121, 99, 126, 102, 98, 49, 84, 105, 114, 116, 97, 101, 120, 126, 127, 49, 43}), th);
                }
            } catch (Throwable unused) {
                // The catch above handles every Throwable, so this is reached only if the logging
                // call inside that handler throws.
                throw new IllegalMonitorStateException();
            }
        }
    }

    /**
     * Bundle getters give false or 0 for missing keys, and both strings fall back to the same
     * string when null, so the callback never gets a null string. For example, a bundle holding
     * only the flag set to true gives onRewardVerify(true, 0, fallback, 0, fallback).
     */
    private void invokeWithStrings(AidlCallbacks aidlCallbacks, Bundle bundle) throws RemoteException {
        boolean statusFlag = bundle.getBoolean(decrypt_string.decrypt(new int[]{44977, 210, 208, 221, 221, 211, 208, 210, 218, 238, 212, 201, 197, 195, 208, 238, 218, 212, 200, 238, 195, 212, 198, 208, 195, 213, 238, 199, 208, 221, 216, 213}));
        int statusCode = bundle.getInt(decrypt_string.decrypt(new int[]{42777, 122, 120, 117, 117, 123, 120, 122, 114, 70, 124, 97, 109, 107, 120, 70, 114, 124, 96, 70, 107, 124, 110, 120, 107, 125, 70, 120, 116, 118, 108, 119, 109}));
        String statusText = bundle.getString(decrypt_string.decrypt(new int[]{43396, 231, 229, 232, 232, 230, 229, 231, 239, 219, 225, 252, 240, 246, 229, 219, 239, 225, 253, 219, 246, 225, 243, 229, 246, 224, 219, 234, 229, 233, 225}));
        int extraCode = bundle.getInt(decrypt_string.decrypt(new int[]{37405, 126, 124, 113, 113, 127, 124, 126, 118, 66, 120, 101, 105, 111, 124, 66, 118, 120, 100, 66, 120, 111, 111, 114, 111, 66, 126, 114, 121, 120}));
        String extraText = bundle.getString(decrypt_string.decrypt(new int[]{44100, 39, 37, 40, 40, 38, 37, 39, 47, 27, 33, 60, 48, 54, 37, 27, 47, 33, 61, 27, 33, 54, 54, 43, 54, 27, 41, 55, 35}));
        String fallback = decrypt_string.decrypt(new int[]{44158});
        // The second and fourth arguments are ints from the bundle, the third and fifth are the
        // null-checked strings.
        aidlCallbacks.onRewardVerify(statusFlag, statusCode, statusText != null ? statusText : fallback, extraCode, extraText != null ? extraText : fallback);
    }

    /**
     * Reads the flag and code the same way as invokeWithStrings, with missing keys giving false
     * and 0. The third argument comes from AdPolicy.copyBundleFields, given that code and the
     * whole bundle.
     */
    private void invokeWithValue(AidlCallbacks aidlCallbacks, Bundle bundle) throws RemoteException {
        boolean statusFlag = bundle.getBoolean(decrypt_string.decrypt(new int[]{42037, 86, 84, 89, 89, 87, 84, 86, 94, 106, 80, 77, 65, 71, 84, 106, 94, 80, 76, 106, 71, 80, 66, 84, 71, 81, 106, 67, 84, 89, 92, 81}));
        int statusCode = bundle.getInt(decrypt_string.decrypt(new int[]{9524, 87, 85, 88, 88, 86, 85, 87, 95, 107, 81, 76, 64, 70, 85, 107, 95, 81, 77, 107, 70, 81, 67, 85, 70, 80, 107, 64, 77, 68, 81}));
        aidlCallbacks.onRewardVerify(statusFlag, statusCode, AdPolicy.copyBundleFields(statusCode, bundle));
    }
}
