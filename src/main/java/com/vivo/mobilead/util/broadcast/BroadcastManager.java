/*
 * Singleton that routes one broadcast action to listeners grouped by event key, holding events
 * back while the app is paused. Callers add listeners with addListener, then call registerIfNeeded
 * with the same key, which registers a single receiver and a foreground hook. The receiver turns
 * each matching intent into an EventMessage and hands it to that key's listeners, or stores it in
 * stickyEvents while ActivityLifecycleTracker reports paused. Stored events are replayed on return
 * to the foreground. When the last key is removed, unregister drops the receiver, clears all state
 * and discards the singleton.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.lifecycle.ActivityLifecycleTracker;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.VADLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * desc 事件协调器
 */
public class BroadcastManager {
    /**
     * Created on the first register and reused afterwards.
     */
    private ActionReceiver receiver;
    private static volatile BroadcastManager instance;
    /**
     * Stays at 0 or 1 through register and unregister, so the receiver is registered at most once
     * per manager.
     */
    private final AtomicInteger registerCount = new AtomicInteger(0);
    /**
     * Maps each event key to its listeners. Copy-on-write lists let dispatch iterate while
     * listeners are added or removed.
     */
    private Map<String, List<BroadcastEventListener>> listenersByAction = new ConcurrentHashMap<>();
    /**
     * Holds the newest paused-time event per key; a later event with the same key replaces the
     * earlier one. Created lazily by the dispatcher.
     */
    private Map<String, EventMessage> stickyEvents;

    private BroadcastManager() {
    }

    /**
     * Reached when no key remains. A failure to unregister is logged, not thrown. Setting instance
     * to null makes the next getInstance build a fresh manager with a zero count and no listeners,
     * while holders of this object keep an emptied one.
     */
    private void unregister() {
        if (registerCount.get() == 0) {
            return;
        }
        registerCount.decrementAndGet();
        if (receiver != null && VivoAdHelper.from().getContext() != null) {
            try {
                VivoAdHelper.from().getContext().unregisterReceiver(receiver);
            } catch (Throwable e) {
                String msg = decrypt_string.decrypt(new int[]{42018, 112, 71, 65, 71, 75, 84, 71, 80, 115464, 116938, 128430, 24, 2}) + e.getMessage();
                VADLog.e(decrypt_string.decrypt(new int[]{28306, 192, 247, 241, 247, 251, 228, 247, 224}), msg);
            }
        }

        if (stickyEvents != null) {
            stickyEvents.clear();
        }
        instance = null;
        if (listenersByAction != null) {
            listenersByAction.clear();
        }
    }

    /**
     * Does not register the receiver, so call registerIfNeeded afterwards. Adding the same
     * listener twice stores it twice, and it is then called twice per event.
     */
    public void addListener(String action, BroadcastEventListener listener) {
        if (!TextUtils.isEmpty(action) && listener != null && listenersByAction != null) {
            if (!listenersByAction.containsKey(action)) {
                List<BroadcastEventListener> listeners = new CopyOnWriteArrayList<>();
                listeners.add(listener);
                listenersByAction.put(action, listeners);
            } else {
                List<BroadcastEventListener> listeners = listenersByAction.get(action);
                if (listeners != null) {
                    listeners.add(listener);
                }
            }
        }

    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls share one instance.
     */
    public static BroadcastManager getInstance() {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }

    /**
     * Matches by identity, not by equals.
     */
    public boolean hasListener(String action, BroadcastEventListener listener) {
        if (!TextUtils.isEmpty(action) && listener != null) {
            if (listenersByAction == null) {
                return false;
            } else {
                List<BroadcastEventListener> listeners = listenersByAction.get(action);
                if (listeners != null && listeners.size() > 0) {
                    for (BroadcastEventListener l : listeners) {
                        if (l == listener) {
                            return true;
                        }
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Drops every listener for the key. If no key remains, the whole manager is torn down through
     * unregister.
     */
    public void removeAction(String action) {
        if (!TextUtils.isEmpty(action) && listenersByAction != null) {
            if (listenersByAction.containsKey(action)) {
                listenersByAction.remove(action);
                if (listenersByAction.size() == 0) {
                    unregister();
                }
            }

        }
    }

    private void register() {

        // The count check stops a second call from registering the receiver again.
        if (registerCount.get() == 1) {
            return;
        }
        registerCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        filter.addAction(decrypt_string.decrypt(new int[]{7206, 69, 73, 75, 8, 68, 68, 77, 8, 71, 86, 86, 85, 82, 73, 84, 67, 8, 71, 69, 82, 79, 73, 72, 8, 98, 99, 99, 118, 106, 111, 104, 109, 121, 117, 114, 103, 114, 115, 117, 121, 101, 103, 106, 106, 100, 103, 101, 109}));
        if (receiver == null) {
            receiver = new ActionReceiver(new BroadcastEventListener() {
                @Override
                public void onEvent(EventMessage event) {
                    // Scans all keys for one equal to the event key. An event whose key has no
                    // listener list is dropped, even while paused.
                    if (listenersByAction != null && event != null) {
                        if (!TextUtils.isEmpty(event.getKey())) {
                            for (Map.Entry<String, List<BroadcastEventListener>> entry : listenersByAction.entrySet()) {
                                if (entry != null && event.getKey().equals(entry.getKey())) {
                                    if (ActivityLifecycleTracker.getInstance().isPaused()) {
                                        // 暂停期间先缓存，回到前台时再分发
                                        if (stickyEvents == null) {
                                            stickyEvents = new ConcurrentHashMap<>();
                                        }
                                        stickyEvents.put(event.getKey(), event);
                                    }else{
                                        if (entry.getValue() == null) {
                                            continue;
                                        }
                                        if (entry.getValue().size() <= 0) {
                                            continue;
                                        }
                                        List<BroadcastEventListener> listeners = entry.getValue();
                                        for (BroadcastEventListener l : listeners) {
                                            if (l == null) {
                                                continue;
                                            }
                                            l.onEvent(event);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            });
        }

        Context context = VivoAdHelper.from().getContext();
        if (context != null) {
            // Android O and later use the registerReceiver overload that also takes a flags
            // argument.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, filter, 2);

            } else {
                context.registerReceiver(receiver, filter);
            }
        }

        // Replaces whatever listener the tracker held. onForeground replays stored events and
        // onBackground does nothing.
        ActivityLifecycleTracker.getInstance().setListener(new ActivityLifecycleTracker.TopActivityListener() {
            @Override
            public void onForeground() {

                if (stickyEvents != null) {
                    // Removing keys while iterating a ConcurrentHashMap is permitted. The entry
                    // still holds its value, so every listener of the key gets the replay.
                    for (Map.Entry<String, EventMessage> entry : stickyEvents.entrySet()) {
                        if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                            continue;
                        }
                        if (listenersByAction == null) {
                            continue;
                        }
                        if (listenersByAction.get(entry.getKey()) == null) {
                            continue;
                        }
                        if (listenersByAction.get(entry.getKey()).size() <= 0) {
                            continue;
                        }

                        List<BroadcastEventListener> listeners = listenersByAction.get(entry.getKey());
                        for (BroadcastEventListener l : listeners) {
                            EventMessage event = entry.getValue();
                            String key = entry.getKey();
                            if (l == null || event == null || TextUtils.isEmpty(key)) {
                                continue;
                            }
                            // 按类型补发之前阶段的事件
                            switch (event.getType()) {
                                // Type 2 is preceded by a synthesized type 1, and type 3 by types
                                // 1 and 2, so each listener sees the earlier stages in order. Any
                                // other type is not delivered.
                                case 1:
                                    l.onEvent(event);
                                    break;
                                case 2:
                                    l.onEvent(new EventMessage(1, event.getKey()));
                                    l.onEvent(event);
                                    break;
                                case 3:
                                    l.onEvent(new EventMessage(1, event.getKey()));
                                    l.onEvent(new EventMessage(2, event.getKey()));
                                    l.onEvent(event);
                                    break;
                                default:
                                    break;
                            }
                            // Removed even when the type matched no case, so such an event is
                            // discarded on the first return to the foreground.
                            if (stickyEvents != null) {
                                stickyEvents.remove(key);
                            }
                        }
                    }

                }
            }

            @Override
            public void onBackground() {

            }
        });
    }

    /**
     * Registers only when the key already has listeners, so this call must follow addListener.
     */
    public void registerIfNeeded(String action) {
        if (!TextUtils.isEmpty(action) && listenersByAction != null && listenersByAction.containsKey(action)) {
            register();
        }

    }

    /**
     * Removes the listener, compared with equals, from every key that holds it. Keys left empty
     * are dropped, and the teardown runs once no key remains.
     */
    public void removeListener(BroadcastEventListener listener2) {
        if (listener2 != null && listenersByAction != null && listenersByAction.size() > 0) {
            for (Map.Entry<String, List<BroadcastEventListener>> entry : listenersByAction.entrySet()) {

                if (entry != null) {
                    List<BroadcastEventListener> listeners = entry.getValue();
                    if (listeners != null && listeners.size() > 0) {
                        if (listeners.contains(listener2)) {
                            listeners.remove(listener2);
                            if (listeners.size() == 0) {
                                listenersByAction.remove(entry.getKey());
                                if (listenersByAction.size() == 0) {
                                    unregister();
                                }
                            }
                        }
                    }

                }

            }
        }
    }

    /**
     * Forwards only intents whose action equals a fixed string, wrapping each one in an
     * EventMessage.
     */
    private static class ActionReceiver extends BroadcastReceiver {
        private BroadcastEventListener listener;

        public ActionReceiver(BroadcastEventListener listener2) {
            listener = listener2;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (decrypt_string.decrypt(new int[]{43422, 253, 241, 243, 176, 252, 252, 245, 176, 255, 238, 238, 237, 234, 241, 236, 251, 176, 255, 253, 234, 247, 241, 240, 176, 218, 219, 219, 206, 210, 215, 208, 213, 193, 205, 202, 223, 202, 203, 205, 193, 221, 223, 210, 210, 220, 223, 221, 213}).equals(action) && listener != null) {
                    EventMessage event = new EventMessage(intent);
                    listener.onEvent(event);
                }

            }
        }
    }
}
