/*
 * Extends the lifecycle tracker to single out a main activity and turn activity events into
 * ActivityStateManager states. A resumed activity becomes the main one when
 * ActivityChecker.isMainActivity accepts its class name, otherwise the fallback, and
 * getCurrentActivity prefers main over fallback. recordState pushes manager states only once the
 * manager has left state 1. restoreActivities registers this tracker as a listener; when the
 * manager reaches 2, onStateChanged unregisters it and catches up with states 3 and 4 from the
 * activities already seen.
 */
package com.vivo.unionsdk.activity.tracker;

import android.app.Activity;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.ActivityChecker;
import com.vivo.unionsdk.activity.ActivityListener;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class MainActivityTracker extends ActivityTracker implements ActivityListener {
    /**
     * Keys into activities, 0 until a resumed activity sets them; they are not cleared on destroy,
     * so later lookups simply miss.
     */
    private int mainActivityHash;
    private int fallbackActivityHash;

    public void restoreActivities(SparseArray<ActivityInfo> sparseArray) {
        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            String message = decrypt_string.decrypt(new int[]{61595, 233, 254, 248, 244, 233, 255, 187, 235, 233, 254,
                    237, 187, 250, 248, 239, 242, 237, 242, 239, 226, 187}) + key;
            LOG.d(decrypt_string.decrypt(new int[]{59040, 225, 195, 212, 201, 214, 201, 212, 217, 243, 212, 193, 212,
                    197, 242, 197, 195, 207, 210, 196, 197, 210}), message);
            // Entries already recorded by live callbacks are kept; restored ones only fill gaps,
            // and a restored entry in state 3 becomes main.
            if (activities.get(key) == null) {
                activities.put(key, sparseArray.valueAt(i));
                if (sparseArray.valueAt(i).mState == 3) {
                    mainActivityHash = key;
                }
            }
        }
        // Registering triggers the manager's replay, which reaches onStateChanged.
        ActivityStateManager.getInstance().addListener(this);
    }

    public Activity getCurrentActivity() {
        ActivityInfo info = activities.get(mainActivityHash);
        String message = decrypt_string.decrypt(new int[]{48525, 230, 232, 244, 176}) + mainActivityHash
                + decrypt_string.decrypt(new int[]{42134, 186, 182, 247, 245, 226, 255, 224, 255, 226, 239, 171}) + info;
        LOG.d(decrypt_string.decrypt(new int[]{3400, 9, 43, 60, 33, 62, 33, 60, 49, 27, 60, 41, 60, 45, 26, 45, 43, 39,
                58, 44, 45, 58}), message);
        // Used when the main activity was never set or has been destroyed.
        if (info != null) {
            return info.mActivity;
        } else {
            info = activities.get(fallbackActivityHash);
            return info != null ? info.mActivity : null;
        }
    }

    @Override
    protected void recordState(Activity activity, int state) {
        boolean firstActivity = false;
        boolean toBackground = false;
        boolean mainPaused = false;
        int hash = activity.hashCode();
        // Checked before super.recordState adds this activity, so it is true only for an event
        // arriving while the map is empty, at start or after every activity was destroyed.
        if (activities.size() == 0) {
            firstActivity = true;
        }
        final String TAG = decrypt_string.decrypt(new int[]{17557, 212, 246, 225, 252, 227, 252, 225, 236, 198, 225,
                244, 225, 240, 199, 240, 246, 250, 231, 241, 240, 231});
        if (state == 3) {
            String className = activity.getClass().getCanonicalName();
            if (ActivityChecker.isMainActivity(className)) {
                LOG.d(TAG, decrypt_string.decrypt(new int[]{23287, 146, 153, 132, 130, 133, 146, 215, 133, 146, 132,
                        130, 154, 146, 147}));
                mainActivityHash = hash;
            } else {
                LOG.d(TAG, decrypt_string.decrypt(new int[]{48586, 175, 164, 185, 191, 184, 175, 234, 186, 171, 191,
                        185, 175, 174}));
                fallbackActivityHash = hash;
            }
        } else if (mainActivityHash == hash && state == 5) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{56065, 113, 115, 100, 101, 104, 98, 117, 33, 114, 117, 110,
                    113}));
            toBackground = true;
        } else if (mainActivityHash == hash && state == 4) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{28835, 211, 209, 198, 199, 202, 192, 215, 131, 211, 194, 214,
                    208, 198}));
            mainPaused = true;
        }
        LOG.i(TAG, decrypt_string.decrypt(new int[]{5622, 132, 147, 149, 153, 132, 146, 218, 214, 157, 147, 143, 214,
                203, 214}) + hash + decrypt_string.decrypt(new int[]{55269, 201, 197, 137, 140, 131, 128, 197, 216,
                197}) + state);
        // The map is updated first, so the size check below already reflects a destroy's removal.
        super.recordState(activity, state);
        // While the manager is at 1, events only update the map; onStateChanged catches up later.
        if (ActivityStateManager.getInstance().getState() == 1) {
            return;
        }
        // Trace with the manager at 4: main paused gives 5, main resumed gives 4 again, main
        // stopped gives 7, and destroying the last activity empties the map and gives 6.
        if (firstActivity) {
            ActivityStateManager.getInstance().setState(3);
        }
        if (toBackground) {
            ActivityStateManager.getInstance().setState(7);
        }
        if (mainPaused) {
            ActivityStateManager.getInstance().setState(5);
        } else if (state == 3) {
            String className = activity.getClass().getCanonicalName();
            if (ActivityChecker.isMainActivity(className)) {
                ActivityStateManager.getInstance().setState(4);
            }
        }
        if (activities.size() == 0) {
            ActivityStateManager.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Only state 2 acts; after removing itself, the tracker sets 3 if any activity is known
        // and then 4 if the main activity is still present.
        if (state == 2) {
            ActivityStateManager.getInstance().removeListener(this);
            if (activities.size() > 0) {
                ActivityStateManager.getInstance().setState(3);
            }
            if (activities.get(mainActivityHash) != null) {
                ActivityStateManager.getInstance().setState(4);
            }
        }
    }
}
