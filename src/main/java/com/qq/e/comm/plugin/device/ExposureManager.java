package com.qq.e.comm.plugin.device;

import android.view.View;

import com.qq.e.comm.plugin.tracking.InteractionTracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The interaction tracker of each tracked ad view, by the view's id. */
public class ExposureManager {
    private static final ExposureManager INSTANCE = new ExposureManager();
    private final Map<Integer, InteractionTracker> trackers = new ConcurrentHashMap<>();

    public static ExposureManager getInstance() {
        return INSTANCE;
    }

    /** The id a view is tracked under (its identity hash). */
    public static int getViewId(View view) {
        return System.identityHashCode(view);
    }

    /**
     * The position's exposure record that an ad request carries; no tracker keeps one per
     * position, so it is empty.
     */
    public String getRecord(String posId) {
        return "";
    }

    public void register(int viewId, InteractionTracker tracker) {
        trackers.put(viewId, tracker);
    }

    public InteractionTracker findTracker(View view) {
        return view == null ? null : trackers.get(getViewId(view));
    }
}
