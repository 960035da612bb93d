/*
 * Holds one process-wide numeric state and passes each change to registered ActivityListener
 * objects. The holder class builds the single instance the first time getInstance is called.
 * registerActivities hooks a MainActivityTracker into the application lifecycle and seeds it with
 * known activities; that tracker then drives setState and answers getCurrentActivity. A new
 * listener has the earlier states replayed on the UI thread, while setState notifies listeners on
 * the caller's thread.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.activity.tracker.MainActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityStateManager {
    /**
     * Starts at 1; MainActivityTracker reads 1 as "not yet advanced" and skips its own state
     * pushes until something moves it on.
     */
    private int state = 1;
    private List<ActivityListener> listeners = new ArrayList<>();
    private MainActivityTracker tracker = new MainActivityTracker();

    private static class InstanceHolder {
        private static final ActivityStateManager INSTANCE = new ActivityStateManager();
    }

    public static ActivityStateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ActivityStateManager() {
    }

    public int getState() {
        return state;
    }

    // Replays to a new listener the states that lead up to the current one.
    private void dispatchStates(ActivityListener listener) {
        // Captured before posting, so the replay reflects the state at registration, not whatever
        // it is by the time the UI thread runs the task.
        final int currentState = state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Always sends 1 first, then the steps up to the captured state: 2 and 6 replay as
                // 1, 2; 3 and 5 as 1, 2, 3; 4 as 1, 2, 3, 4; any other value, such as 7, replays
                // only as 1.
                listener.onStateChanged(1);
                if (currentState == 2 || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3 || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    /**
     * restoreActivities also registers the tracker as a listener, so the replay it triggers is
     * what lets the tracker catch up once the state reaches 2.
     */
    public void registerActivities(Context context, SparseArray<ActivityInfo> activities) {
        tracker.registerCallbacks(context);
        tracker.restoreActivities(activities);
    }

    public Activity getCurrentActivity() {
        return tracker.getCurrentActivity();
    }

    public void addListener(ActivityListener listener) {
        // A duplicate add keeps a single entry, but the replay below still runs, so that listener
        // receives the earlier states again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        dispatchStates(listener);
    }

    public void removeListener(ActivityListener listener) {
        listeners.remove(listener);
    }

    public void setState(int state) {
        final String TAG = decrypt_string.decrypt(new int[]{41441, 166, 128, 140, 132, 173, 136, 135, 132, 130, 152,
                130, 141, 132, 172, 128, 143, 128, 134, 132, 147});
        // Setting the same value only logs it; listeners are not notified.
        if (this.state == state) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{21925, 192, 200, 204, 209, 133, 201, 204, 195, 192, 198, 220,
                    198, 201, 192, 133, 214, 196, 200, 192, 133, 192, 211, 192, 203, 209, 133, 152, 133}) + state);
            return;
        }
        this.state = state;
        LOG.d(TAG, decrypt_string.decrypt(new int[]{17705, 76, 68, 64, 93, 9, 69, 64, 79, 76, 74, 80, 74, 69, 76, 9,
                76, 95, 76, 71, 93, 9, 20, 9}) + state);
        // Iterates a copy so a listener can remove itself during the callback, as
        // MainActivityTracker does on state 2, without disturbing the loop.
        List<ActivityListener> list = new ArrayList<>(this.listeners);
        for (ActivityListener listener : list) {
            listener.onStateChanged(state);
        }
    }
}
