/*
 * Keeps, per task, the last lifecycle state of each activity, so the tracker can tell when a new
 * activity appears above a stopped one. Each lifecycle callback records a state code from 1
 * (created) to 5 (stopped) in the task's map, keyed by the activity's hashCode. On destruction the
 * entry is either removed or marked 6 when the activity is being recreated for a configuration
 * change. onActivityCreated reads the newest entry before adding its own, and getTopActivityHash
 * exposes the result. Instances come only from getInstance, which builds one shared tracker.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.common.decrypt_string;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    // <TaskId, <ActivityHash, State>>
    SparseArray<LinkedHashMap<Integer, Integer>> taskStates = new SparseArray<LinkedHashMap<Integer, Integer>>();

    private ActivityTracker() {

    }
    /**
     * Creates and stores an empty map the first time a task is seen, so callers never get null.
     */
    private LinkedHashMap<Integer, Integer> getStateMap(Activity activity) {
        LinkedHashMap<Integer, Integer> stateMap = taskStates.get(activity.getTaskId());
        if (stateMap == null) {
            stateMap = new LinkedHashMap<Integer, Integer>();
            taskStates.put(activity.getTaskId(), stateMap);
        }
        return stateMap;
    }

    private void putState(Activity activity, int state) {
        LinkedHashMap<Integer, Integer> stateMap = getStateMap(activity);
        stateMap.put(activity.hashCode(), state);
    }

    private void traceEvent(Activity activity, String txt) {
    }

    private static volatile ActivityTracker instance = null;
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Walks the whole map to reach its newest entry, and returns null when the task has no tracked
     * activity.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        Map.Entry<Integer, Integer> last = null;
        Iterator<Map.Entry<Integer, Integer>> stateMapIterator = getStateMap(activity).entrySet().iterator();
        while (stateMapIterator.hasNext()) {
            last = stateMapIterator.next();
        }
        return last;
    }

    /**
     * Hash of an activity created while the previous activity in its task was stopped; it is 0
     * when unset or after that activity is destroyed.
     */
    private int topActivityHash;

    public int getTopActivityHash() {
        return topActivityHash;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // This read happens before putState below, so the entry examined belongs to an earlier
        // activity, not this one.
        Map.Entry<Integer, Integer> last = getLastState(activity);
        if (last != null) {
            // last is destroyed, remove its state
            if (last.getValue() == 6) {
                // clear last state
                getStateMap(activity).remove(last.getKey());
            } else if (last.getValue() == 5) { // last is stopped
                topActivityHash = activity.hashCode();
            }
        }
        traceEvent(activity, decrypt_string.decrypt(new int[]{392, 231, 230, 201, 235, 252, 225, 254, 225, 252, 241, 203, 250, 237, 233, 252, 237, 236}));
        putState(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        traceEvent(activity, decrypt_string.decrypt(new int[]{61241, 86, 87, 120, 90, 77, 80, 79, 80, 77, 64, 106, 77, 88, 75, 77, 92, 93}));
        putState(activity, 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        traceEvent(activity, decrypt_string.decrypt(new int[]{42560, 47, 46, 1, 35, 52, 41, 54, 41, 52, 57, 18, 37, 51, 53, 45, 37, 36}));
        putState(activity, 3);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        traceEvent(activity, decrypt_string.decrypt(new int[]{54817, 78, 79, 96, 66, 85, 72, 87, 72, 85, 88, 113, 64, 84, 82, 68, 69}));
        putState(activity, 4);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        traceEvent(activity, decrypt_string.decrypt(new int[]{24584, 103, 102, 73, 107, 124, 97, 126, 97, 124, 113, 91, 124, 103, 120, 120, 109, 108}));
        putState(activity, 5);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // On a configuration change the entry stays, marked 6, so the next create in the task can
        // drop it; a finishing activity is removed at once.
        if (activity.isChangingConfigurations()) {
            putState(activity, 6);
        } else { // activity is finishing
            getStateMap(activity).remove(activity.hashCode());
        }
        if (activity.hashCode() == topActivityHash) {
            topActivityHash = 0;
        }
        traceEvent(activity, decrypt_string.decrypt(new int[]{28541, 18, 19, 60, 30, 9, 20, 11, 20, 9, 4, 57, 24, 14, 9, 15, 18, 4, 24, 25}));
    }
}
