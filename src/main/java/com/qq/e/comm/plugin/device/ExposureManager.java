package com.qq.e.comm.plugin.device;

import android.view.View;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.e.exposure.ViewExposureHelper;
import com.qq.e.comm.plugin.tracking.InteractionTracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The interaction tracker of each tracked ad view, by the view's id. */
public class ExposureManager {
    private static final ExposureManager INSTANCE = new ExposureManager();
    private final Map<Integer, InteractionTracker> trackers = new ConcurrentHashMap<>();
    private final Map<Integer, String> localPaths = new ConcurrentHashMap<>();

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

    /** Starts tracking the ad's view: its tracker registers itself under the view's id. */
    public void register(View view, AdInfo2 ad) {
        new InteractionTracker(getViewId(view), view, ad);
    }

    /** Records the local file an ad's view under the key plays or shows. */
    public void register(int key, AdInfo2 ad, String localPath) {
        if (localPath != null) {
            localPaths.put(key, localPath);
        }
    }

    public String getLocalPath(int key) {
        return localPaths.get(key);
    }

    public InteractionTracker getTracker(int key) {
        return trackers.get(key);
    }

    /** Stops tracking the view. */
    public void unregister(View view) {
        InteractionTracker tracker = trackers.remove(getViewId(view));
        if (tracker != null) {
            tracker.removeView(getViewId(view));
        }
    }

    /** The view's interaction report as a tap's click data (JSON); null without a tracker. */
    public String getClickData(View view) {
        InteractionTracker tracker = findTracker(view);
        return tracker == null ? null : new ViewExposureHelper(tracker, view).fetchValue(0);
    }

    /** The view's exposure state (its tracker's report) that a click carries; null without one. */
    public AdInfo getExposureInfo(View view) {
        InteractionTracker tracker = findTracker(view);
        return tracker == null ? null : tracker.buildReport();
    }

    public InteractionTracker findTracker(View view) {
        return view == null ? null : trackers.get(getViewId(view));
    }
}
