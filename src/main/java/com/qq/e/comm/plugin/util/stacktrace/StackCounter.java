package com.qq.e.comm.plugin.util.stacktrace;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How many screens the app's task holds (RequestParamBuilder.putCountInfo): read from the system
 * for a position and kept under its key, so a later request, or one naming the key as its source,
 * gets the last count.
 */
public class StackCounter {
    private static final StackCounter INSTANCE = new StackCounter();
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();

    public static StackCounter getInstance() {
        return INSTANCE;
    }

    /** The activities in the app's tasks now, kept under the key; -1 when the system tells none. */
    public int getCount(String key, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am == null ? null : am.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return -1;
        }
        int count = 0;
        for (ActivityManager.AppTask task : tasks) {
            count += task.getTaskInfo().numActivities;
        }
        if (key != null) {
            counts.put(key, count);
        }
        return count;
    }

    /** The last count kept under the key, -1 when none. */
    public int getCachedCount(String key) {
        Integer count = key == null ? null : counts.get(key);
        return count == null ? -1 : count;
    }

    /** The last count kept under the key, 0 when none. */
    public int getCountByKey(String key) {
        Integer count = key == null ? null : counts.get(key);
        return count == null ? 0 : count;
    }
}
