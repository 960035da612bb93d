package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Device id providers that a host app registers by name, and the last value one gave. */
public final class Lyra {
    public static final String defaultKey = "default";
    public static final Map<String, Entry> providers = new ConcurrentHashMap<>();
    public static volatile Norma result;

    public interface Source {
        Norma query(Context context);
    }

    public static class Entry {
        public final Source source;
        public int attempts;

        public Entry(Source source) {
            this.source = source;
        }
    }

    private Lyra() {
    }
}
