package com.qq.e.comm.plugin.util.stacktrace;

/**
 * The stack trace level the SDK reports with its signed params: parsed from the host's text, or
 * the level that was detected and set for the process.
 */
public class StackTraceUtil {
    private static final StackTraceUtil INSTANCE = new StackTraceUtil();

    private volatile int level = -1;

    public static StackTraceUtil getInstance() {
        return INSTANCE;
    }

    /** The level the text gives as a number; -1 when it gives none. */
    public int parseLevel(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
