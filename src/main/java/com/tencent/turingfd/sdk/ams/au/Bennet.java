package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;
import java.util.function.Consumer;

/** The install id: made once in the background, then kept in the store. */
public final class Bennet {
    public static final String key = StringTable.get(StringTable.INSTALL_ID_KEY);

    private Bennet() {
    }

    /** The stored install id, or null when none was made yet. */
    public static String load(Context context) {
        String id = Gooseberry.readValue(context, key);
        return TextUtils.isEmpty(id) ? null : id;
    }

    /** Makes a new id, stores it when store is set, and hands it to the callback if there is one. */
    public static class Task implements Runnable {
        private final Consumer<String> callback;
        private final boolean store;

        public Task(Consumer<String> callback, boolean store) {
            this.callback = callback;
            this.store = store;
        }

        public void execute() {
            TaskExecutor.executor.submit(this);
        }

        @Override
        public void run() {
            String id = UUID.randomUUID().toString();
            Context context;
            synchronized (ContextHolder.class) {
                context = ContextHolder.context;
            }
            if (store) {
                new Gooseberry().writeValue(context, key, id, true);
            }
            if (callback != null) {
                callback.accept(id);
            }
        }
    }
}
