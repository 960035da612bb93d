package com.tencent.turingfd.sdk.ams.au;

import java.util.HashSet;

/**
 * Reads the current call stack: the first letters of its frames' class names, in order and each
 * once, which tell hooking frameworks that call into the app apart.
 */
public final class ThrowCodeReader {
    public static final HashSet<Character> characters = new HashSet<>();

    private ThrowCodeReader() {
    }

    public static String read() {
        StringBuilder letters = new StringBuilder();
        synchronized (characters) {
            characters.clear();
            for (StackTraceElement frame : new Throwable().getStackTrace()) {
                char first = frame.getClassName().charAt(0);
                if (characters.add(first)) {
                    letters.append(first);
                }
            }
        }
        return letters.toString();
    }
}
