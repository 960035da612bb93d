/*
 * Records each activity's lifecycle state (1 visible, 2 not) and works out from all recorded
 * states whether the app is in the foreground. Each callback sets CrashSession.debugAddress, and
 * while lifecycle auto-detection is on it also updates the shared CrashSession.activityStates map
 * under its lock. It then calls CrashSession.onForegroundChanged only when the foreground answer
 * changes, and CrashSession.markStarted whenever the map becomes empty.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.decrypt_string;
import com.uc.crashsdk.util.Logger;

import java.util.Iterator;
import java.util.Map;

/**
 * Tracks activity states; state 1 means the activity is visible, 2 means it is not.
 */
final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Last reported foreground value, so onForegroundChanged fires only on a transition, not on
     * every callback.
     */
    private boolean foreground = false;
    /**
     * Whether the map was empty at the last update; it is toggled rather than assigned, so it
     * follows each empty or non-empty change.
     */
    private boolean noActivities = false;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // A newly created activity counts as not visible until onActivityStarted records 1.
        recordActivity(activity, 2);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        recordActivity(activity, 1);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        recordActivity(activity, 1);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        recordActivity(activity, 2);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        recordActivity(activity, 2);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (CrashConfig.isAutoDetectLifeCycle()) {
            CrashSession.matchesTokenAccess();
            synchronized (CrashSession.activityStates) {
                // Removing the activity, rather than storing 2, also lets the map become empty
                // once the last activity is destroyed.
                CrashSession.activityStates.remove(activity);
                updateForeground(2);
            }
        }
    }

    private void recordActivity(Activity activity, int state) {
        if (1 == state) {
            CrashSession.debugAddress = activity.getComponentName().flattenToShortString();
        } else {
            CrashSession.debugAddress = decrypt_string.decrypt(new int[]{43137});
        }
        // The debug address is pushed on every call, even when auto-detection is off; only the map
        // update depends on that setting.
        CrashSession.pushDebugAddress();
        if (CrashConfig.isAutoDetectLifeCycle()) {
            CrashSession.matchesTokenAccess();
            synchronized (CrashSession.activityStates) {
                CrashSession.activityStates.put(activity, state);
                updateForeground(state);
            }
        }
    }

    private void updateForeground(int state) {
        // When tracking is disabled, this logs and returns before either flag can change.
        if (CrashEnv.isLifecycleTrackingDisabled()) {
            Logger.info(
                    decrypt_string.decrypt(new int[]{18614, 213, 196, 215, 197, 222, 197, 210, 221}),
                    decrypt_string.decrypt(new int[]{
                            3100, 71, 80, 117, 122, 121, 95, 101, 127, 112, 121, 65, 60, 117,
                            123, 114, 115, 110, 121, 60, 111, 104, 125, 104, 121, 60, 127, 116,
                            125, 114, 123, 121, 60, 107, 116, 117, 112, 121, 60, 127, 110, 125,
                            111, 116, 117, 114, 123
                    }));
            return;
        }
        // A state of 1 settles foreground at once; otherwise any stored 1 keeps it. Example: A
        // paused (2) while B is resumed (1) leaves foreground true, so no callback.
        boolean statesMayBeForeground = 1 == state;
        if (!statesMayBeForeground) {
            Iterator it = CrashSession.activityStates.entrySet()
                    .iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object s = ((Map.Entry) it.next()).getValue();
                if (s != null && ((Integer) s).intValue() == 1) {
                    statesMayBeForeground = true;
                    break;
                }
            }
        }
        if (foreground != statesMayBeForeground) {
            CrashSession.onForegroundChanged(statesMayBeForeground);
            foreground = statesMayBeForeground;
        }
        // Example: the last activity is destroyed, the map is empty and noActivities is false, so
        // markStarted runs and the flag becomes true; the next put flips it back without a call.
        if (noActivities != CrashSession.activityStates.isEmpty()) {
            if (CrashSession.activityStates.isEmpty()) {
                CrashSession.markStarted();
            }
            noActivities = !noActivities;
        }
    }
}
