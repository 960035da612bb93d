/*
 * Process-wide registry that routes integer events to one listener per position id, held either
 * strongly or through a WeakReference. Dispatch always posts to the main looper and looks the
 * listener up only when the runnable runs, so registrations or removals made in between are seen.
 * A strong entry wins over a weak one for the same id. Cleared weak entries are dropped lazily on
 * dispatch.
 */
package com.qq.e.comm.plugin.fs.action;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoListener;
import com.qq.ads.comm.plugin.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ListenerRegistry instance;

    private final Map<String,Listener> listeners = new HashMap<>();
    private final Map<String,WeakReference<Listener>> weakListeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ListenerRegistry() {}

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    public void removeListener(String posId) {
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        // Both maps are cleared for the id, whichever kind was registered.
        listeners.remove(posId);
        weakListeners.remove(posId);
    }

    public void dispatchEvent(String posId, int eventType) {
        dispatchEvent(posId, eventType, null);
    }

    public void dispatchEvent(final String posId, final int eventType, final Object data) {
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        // The runnable is posted even when already on the main thread, so delivery is never
        // synchronous.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // When both maps hold the id, only the strong listener hears the event.
                Listener listener = listeners.get(posId);
                if (listener != null) {
                    listener.onEvent(posId, eventType, data);
                    return;
                }

                WeakReference<Listener> weakRef = weakListeners.get(posId);
                if (weakRef != null) {
                    listener = weakRef.get();
                    // A collected listener's entry is removed here, and the event is dropped.
                    if (listener == null) {
                        weakListeners.remove(posId);
                    } else {
                        listener.onEvent(posId, eventType, data);
                    }
                }
            }
        });
    }

    public void registerListener(String posId, Listener listener) {
        if (TextUtils.isEmpty(posId) || listener == null) {
            Logger2.log(decrypt_string.decrypt(new int[]{24984,234,253,255,241,235,236,253,234,212,241,235,236,253,246,253,234,184,241,252,184,246,237,244,244,184,247,234,184,244,241,235,236,253,246,253,234,184,246,237,244,244}));
            return;
        }
        // Registering again for the same id replaces the previous strong listener.
        listeners.put(posId, listener);
    }

    public void registerWeakListener(String posId, Listener listener) {
        if (TextUtils.isEmpty(posId) || listener == null) {
            Logger2.log(decrypt_string.decrypt(new int[]{3931,41,62,60,50,40,47,62,41,23,50,40,47,62,53,62,41,123,50,63,123,53,46,55,55,123,52,41,123,55,50,40,47,62,53,62,41,123,53,46,55,55}));
            return;
        }
        // The registry does not keep this listener alive; once it is collected, events for the id
        // stop reaching anyone.
        weakListeners.put(posId, new WeakReference<>(listener));
    }

    public static class CacheEntry {
        public String key;
        public RewardVideoListener value;
    }

    public interface Listener {
        /**
         * key is the position id, and value is null when the two-argument dispatchEvent is used.
         */
        void onEvent(String key, int eventType, Object value);
    }
}
