/*
 * Temporarily pins an Activity to the orientation it is showing, then restores the orientation it
 * had requested before. lockOrientation saves the previous request in a weak map keyed by activity
 * and switches to a fixed portrait or landscape value chosen from the configuration and the
 * display rotation. restoreOrientation replays every saved value and empties the map. The Safely
 * variants log an IllegalStateException instead of throwing it.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import com.common.decrypt_string;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrientationLocker {

    /**
     * Weak keys let an activity that was never restored be garbage collected; its entry then
     * disappears from the map.
     */
    private Map<Activity, Integer> lockedOrientations = new WeakHashMap<Activity, Integer>(1);

    /**
     * These are requests that are not yet pinned to one orientation, and lockOrientation acts only
     * on these. An activity already fixed is left untouched and not recorded, which also makes a
     * second lock of a locked activity a no-op that keeps the first saved value. FULL_USER is
     * included only from API 18, where the constant exists.
     */
    private static final Set<Integer> orientationSet;
    static {
        Set<Integer> set;
        if ((Build.VERSION.SDK_INT) >= 18) {
            set = new HashSet<Integer>(Arrays.asList(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                    ActivityInfo.SCREEN_ORIENTATION_USER,
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                    ActivityInfo.SCREEN_ORIENTATION_FULL_USER));
        } else {
            set = new HashSet<Integer>(Arrays.asList(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                    ActivityInfo.SCREEN_ORIENTATION_USER,
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR));
        }
        orientationSet = Collections.unmodifiableSet(set);
    }

    /**
     * The reverse landscape and portrait constants exist from API 9, so on older systems only the
     * plain values are used.
     */
    private boolean supportsOrientationLock() {
        return (Build.VERSION.SDK_INT) > 8;
    }

    public void lockOrientationSafely(Activity activity) {
        try {
            lockOrientation(activity);
        } catch (IllegalStateException e) {
            Logger2.logException(decrypt_string.decrypt(new int[]{60536,20,23,27,19,55,10,17,29,22,12,25,12,17,23,22,88,29,0,27,29,8,12,17,23,22}), e);
        }
    }

    public void restoreOrientationSafely() {
        try {
            restoreOrientation();
        } catch (IllegalStateException e) {
            Logger2.logException(decrypt_string.decrypt(new int[]{21415,210,201,235,200,196,204,232,213,206,194,201,211,198,211,206,200,201,135,194,223,196,194,215,211,206,200,201}), e);
        }
    }

    public void lockOrientation(Activity activity) {
        // Read before any change so restoreOrientation can put it back.
        int lastOrientation = activity.getRequestedOrientation();

        if (!orientationSet.contains(lastOrientation)) {
            return;
        }

        Configuration configuration = activity.getResources().getConfiguration();
        int orientation = configuration.orientation;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        Logger2.logArgs(decrypt_string.decrypt(new int[]{29815,20,24,25,17,30,16,87,56,37,62,50,57,35,54,35,62,56,57,74}) + ((orientation == Configuration.ORIENTATION_LANDSCAPE) ? decrypt_string.decrypt(new int[]{9229,97,108,99,105,126,110,108,125,104}) : decrypt_string.decrypt(new int[]{23148,28,13,24,30})) + decrypt_string.decrypt(new int[]{21585,113,88,113,35,62,37,48,37,56,62,63,107}) + rotation, new Object[0]);

        // Landscape with rotation 180 or 270 becomes reverse landscape, otherwise landscape;
        // portrait with rotation 180 or 90 becomes reverse portrait. For example, portrait with
        // ROTATION_90 on API 9+ traces to REVERSE_PORTRAIT.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (supportsOrientationLock() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (supportsOrientationLock() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_90)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        lockedOrientations.put(activity, lastOrientation);
    }

    public void restoreOrientation() {
        if (lockedOrientations == null) {
            Logger2.log(decrypt_string.decrypt(new int[]{6120,160,135,132,140,129,134,143,169,139,156,129,158,129,156,145,167,154,129,141,134,156,137,156,129,135,134,165,137,152,200,134,157,132,132}));
            return;
        }
        // More than one entry is only logged; every saved entry is still restored.
        if (lockedOrientations.size() > 1) {
            Logger2.log(decrypt_string.decrypt(new int[]{34904,16,55,52,60,49,54,63,25,59,44,49,46,49,44,33,23,42,49,61,54,44,57,44,49,55,54,21,57,40,120,49,43,120,48,55,52,60,49,54,63,120,21,55,42,61,120,44,48,57,54,120,55,54,61,120,61,54,44,42,33}));
        }
        for (Activity activity : lockedOrientations.keySet()) {
            if (activity != null) {
                activity.setRequestedOrientation(lockedOrientations.get(activity));
            }
        }
        // Cleared so a later restore does nothing until the next lock.
        lockedOrientations.clear();
    }

}
