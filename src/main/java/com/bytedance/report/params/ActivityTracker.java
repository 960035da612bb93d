package com.bytedance.report.params;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Follows the app's activities through the lifecycle callbacks, so a report can tell which one was
 * in front and in which order they were opened.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final List<String> opened = new ArrayList<>();
    private String last;
    private int resumed;

    public synchronized boolean isResumed() {
        return resumed > 0;
    }

    /** The last activity that came to the front, and whether it still is. */
    public synchronized JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", last);
            json.put("resumed", resumed > 0);
        } catch (Exception ignored) {
        }
        return json;
    }

    /** The activities alive, in the order they were created. */
    public synchronized JSONArray getJsonArray() {
        return new JSONArray(opened);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        opened.add(activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumed++;
        last = activity.getClass().getName();
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        resumed = Math.max(0, resumed - 1);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        opened.remove(activity.getClass().getName());
    }
}
