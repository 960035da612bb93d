package com.bytedance.crash.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stack texts of a crash and of the other threads alive when it happened.
 */
public final class ThrowableUtils {
    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** True when the throwable or one of its causes is an OutOfMemoryError. */
    public static boolean check(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof OutOfMemoryError) {
                return true;
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return false;
    }

    /** Name and stack of every live thread except the one named, which the crash stack covers. */
    public static JSONArray getThreadInfo(String skipThreadName) {
        JSONArray threads = new JSONArray();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (thread.getName().equals(skipThreadName)) {
                continue;
            }
            StringBuilder stack = new StringBuilder();
            for (StackTraceElement element : entry.getValue()) {
                stack.append("at ").append(element).append('\n');
            }
            try {
                JSONObject one = new JSONObject();
                one.put("thread_name", thread.getName());
                one.put("thread_stack", stack.toString());
                threads.put(one);
            } catch (Exception ignored) {
            }
        }
        return threads;
    }
}
