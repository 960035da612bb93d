package com.vivo.unionsdk;

import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

/** Tells listeners that a game's orders in flight were recovered after the session came back. */
public class RecoveryNotifier {

    public interface Listener {
        void onRecovered(String packageName);
    }

    private static final RecoveryNotifier INSTANCE = new RecoveryNotifier();
    private final List<Listener> listeners = new ArrayList<>();

    public static RecoveryNotifier getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void notifyRecovered(String packageName) {
        LOG.d("RecoveryNotifier", "recovered " + packageName);
        List<Listener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (Listener listener : copy) {
            listener.onRecovered(packageName);
        }
    }
}
