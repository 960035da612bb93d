package com.qq.e.dl.value;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners the host registers once to hear of each template value the engine could not use. */
public class ValueRegistry {

    public interface Listener {
        void onValueError(String tag, String message);
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        listeners.add(listener);
    }

    public static void notifyError(String tag, String message) {
        for (Listener listener : listeners) {
            listener.onValueError(tag, message);
        }
    }
}
