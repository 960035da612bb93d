/*
 * Keeps an ordered set of the app's activity names, a paused flag for the top activity and a count
 * of started activities. It passes each lifecycle event on to registered observers, a
 * foreground/background listener, AdStateManager and an optional ad-card handler. getInstance
 * returns one shared instance. register hands the anonymous callbacks to an
 * ActivityStateDispatcher, which attaches them to the Application and may first replay events for
 * activities already alive. Created and destroyed events add and remove names in activityStack,
 * whose last element counts as the top. Started and stopped events move startedCount, and pause
 * and resume flip paused and push its inverse to AdStateManager as the foreground flag.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.AdStateManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.smallcard.SmallCardListener;
import com.vivo.mobilead.smallcard.SmallCardManager;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.TopActivityHelper;
import com.vivo.mobilead.util.VADLog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleTracker {
    private final static String TAG = ActivityLifecycleTracker.class.getSimpleName();
    private final Handler mainHandler;
    /**
     * Activity names in creation order with no duplicates; the last element is treated as the top
     * activity. Names come from getActivityName, so two live instances of one class share a single
     * entry.
     */
    private final LinkedList<String> activityStack;
    /**
     * Set when the top activity pauses, cleared by any resume.
     */
    private boolean paused;
    /**
     * Started events minus stopped events; reaching zero inside onActivityStopped sets stoppedAll.
     */
    private int startedCount;
    private boolean stoppedAll;
    /**
     * A copy-on-write list, so observers added or removed during a dispatch loop do not disturb
     * the iteration in progress.
     */
    private final List<ActivityLifecycleObserver> observers;
    private ActivityStateDispatcher dispatcher;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private TopActivityListener listener;
    /**
     * Assigned on every resume and not cleared when that activity is destroyed.
     */
    private Activity currentActivity;
    private SmallCardListener adLifecycleHandler;
    private TopActivityHelper topActivityHelper;

    /**
     * Returns the live list rather than a copy, so changes by a caller alter the tracked stack.
     */
    public LinkedList<String> getActivityStack() {
        return this.activityStack;
    }

    public String getTopActivityName() {
        if (this.activityStack.isEmpty()) {
            // With no tracked activity a fixed fallback string is returned instead of null.
            return decrypt_string.decrypt(new int[]{20444});
        }
        return this.activityStack.getLast();
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Derives the name the same way addActivity does, so the entry added at creation is the one
     * removed; a name not in the stack leaves it unchanged.
     */
    private void removeActivity(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String tarAct = activity.getClass().getSimpleName();
            Intent intent = activity.getIntent();
            if (intent != null) {
                tarAct = getActivityName(intent, tarAct);
            }
            this.activityStack.remove(tarAct);
        }
    }

    private ActivityLifecycleTracker() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.activityStack = new LinkedList<>();
        this.paused = false;
        this.startedCount = 0;
        this.stoppedAll = false;
        this.observers = new CopyOnWriteArrayList<>();
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                VADLog.d(ActivityLifecycleTracker.TAG, decrypt_string.decrypt(new int[]{30967, 218, 218, 218, 218, 218, 201, 215, 152, 153, 182, 148, 131, 158, 129, 158, 131, 142, 180, 133, 146, 150, 131, 146, 147}));
                // The activity is added before observers run, so they already see it as the top.
                ActivityLifecycleTracker.this.addActivity(activity);
                Iterator iterator = ActivityLifecycleTracker.this.observers.iterator();

                while(iterator.hasNext()) {
                    ActivityLifecycleObserver observer = (ActivityLifecycleObserver)iterator.next();
                    observer.onActivityCreated(activity, bundle);
                }
                // The ad-card handler only gets the event when it is set, the card feature is
                // enabled for this activity and the SDK reports it is initialized; the other
                // callbacks repeat this gate.
                if (adLifecycleHandler != null && SmallCardManager.getInstance().isEnabled(activity) && VivoAdHelper.from().isInit()) {
                    adLifecycleHandler.handleCreated(activity);
                }

            }

            public void onActivityDestroyed(Activity activity) {
                VADLog.d(ActivityLifecycleTracker.TAG, decrypt_string.decrypt(new int[]{34090, 7, 7, 7, 7, 7, 20, 10, 69, 68, 107, 73, 94, 67, 92, 67, 94, 83, 110, 79, 89, 94, 88, 69, 83, 79, 78}));
                if (topActivityHelper != null) {
                    topActivityHelper.clearTop();
                    throw null;
                }
                ActivityLifecycleTracker.this.removeActivity(activity);

                // Once the last tracked activity is gone, network monitoring is stopped.
                if (ActivityLifecycleTracker.this.activityStack.size() == 0) {
                    VADLog.d(ActivityLifecycleTracker.TAG, decrypt_string.decrypt(new int[]{19336, 165, 165, 165, 165, 165, 182, 168, 233, 235, 252, 225, 254, 225, 252, 241, 168, 225, 251, 168, 237, 229, 248, 252, 241}));
                    NetworkUtils.stopNetworkMonitor();
                }

                Iterator iterator = ActivityLifecycleTracker.this.observers.iterator();

                while(iterator.hasNext()) {
                    ActivityLifecycleObserver observer = (ActivityLifecycleObserver)iterator.next();
                    observer.onActivityDestroyed(activity);
                }

                if (adLifecycleHandler != null && SmallCardManager.getInstance().isEnabled(activity) && VivoAdHelper.from().isInit()) {
                    adLifecycleHandler.onActivityDestroyed(activity);
                }

            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityStarted(Activity activity) {
                // Example: A and B started gives 2; a later start after both stopped goes from 0
                // to 1 and clears stoppedAll below.
                ActivityLifecycleTracker.this.startedCount++;
                if (ActivityLifecycleTracker.this.stoppedAll) {
                    VADLog.d(ActivityLifecycleTracker.TAG, decrypt_string.decrypt(new int[]{8256, 109, 109, 109, 109, 109, 126, 96, 94791, 94733, 95152, 93894}));
                    ActivityLifecycleTracker.this.stoppedAll = false;
                }

                Iterator iterator = ActivityLifecycleTracker.this.observers.iterator();

                while(iterator.hasNext()) {
                    ActivityLifecycleObserver observer = (ActivityLifecycleObserver)iterator.next();
                    observer.onActivityStarted(activity);
                }
                if (adLifecycleHandler != null && SmallCardManager.getInstance().isEnabled(activity) && VivoAdHelper.from().isInit()) {
                    adLifecycleHandler.onActivityStarted(activity);
                }

            }

            public void onActivityStopped(Activity activity) {
                VADLog.d(ActivityLifecycleTracker.TAG, decrypt_string.decrypt(new int[]{61071, 162, 162, 162, 162, 162, 177, 175, 224, 225, 206, 236, 251, 230, 249, 230, 251, 246, 220, 251, 224, 255, 255, 234, 235}));
                // Decremented before observers run, so the zero check below sees the value after
                // this stop.
                ActivityLifecycleTracker.this.startedCount--;
                Iterator iterator = ActivityLifecycleTracker.this.observers.iterator();

                while(iterator.hasNext()) {
                    ActivityLifecycleObserver observer = (ActivityLifecycleObserver)iterator.next();
                    observer.onActivityStopped(activity);
                    // The zero check sits inside the observer loop, so each observer gets
                    // onAllStopped right after its own onActivityStopped. With no observers,
                    // stoppedAll is not set. Example: count 1 to 0 with two observers gives
                    // stopped, allStopped, stopped, allStopped.
                    if (ActivityLifecycleTracker.this.startedCount == 0) {
                        VADLog.d(ActivityLifecycleTracker.TAG, decrypt_string.decrypt(new int[]{42169, 148, 148, 148, 148, 148, 135, 153, 128702, 127159, 128841, 125503}));
                        ActivityLifecycleTracker.this.stoppedAll = true;
                        observer.onAllStopped();
                    }
                }
                if (adLifecycleHandler != null && SmallCardManager.getInstance().isEnabled(activity) && VivoAdHelper.from().isInit()) {
                    adLifecycleHandler.onActivityStopped(activity);
                }

            }

            public void onActivityPaused(Activity activity) {
                VADLog.d(ActivityLifecycleTracker.TAG, decrypt_string.decrypt(new int[]{2474, 135, 135, 135, 135, 135, 148, 138, 197, 196, 235, 201, 222, 195, 220, 195, 222, 211, 250, 203, 223, 217, 207, 206}));
                // Only a pause of the top activity counts as going to the background; a non-top
                // pause reaches observers alone. isTopActivity also answers true when the stack is
                // empty.
                if (ActivityLifecycleTracker.this.isTopActivity(activity)) {
                    ActivityLifecycleTracker.this.paused = true;
                    if (listener != null) {
                        listener.onBackground();
                    }
                    AdStateManager.getInstance().onPaused();
                    // Passes !paused, which is false at this point.
                    AdStateManager.getInstance().setForeground(!ActivityLifecycleTracker.this.paused);
                    if (adLifecycleHandler != null && SmallCardManager.getInstance().isEnabled(activity) && VivoAdHelper.from().isInit()) {
                        adLifecycleHandler.onActivityPaused(activity);
                    }
                }

                Iterator iterator = ActivityLifecycleTracker.this.observers.iterator();

                while(iterator.hasNext()) {
                    ActivityLifecycleObserver observer = (ActivityLifecycleObserver)iterator.next();
                    observer.onActivityPaused(activity);
                }

            }

            public void onActivityResumed(Activity activity) {
                VADLog.d(ActivityLifecycleTracker.TAG, decrypt_string.decrypt(new int[]{18872, 149, 149, 149, 149, 149, 134, 152, 215, 214, 249, 219, 204, 209, 206, 209, 204, 193, 234, 221, 203, 205, 213, 221, 220}));
                // Any resume counts as the foreground, unlike pause, which is checked against the
                // top activity.
                ActivityLifecycleTracker.this.paused = false;
                if (listener != null) {
                    listener.onForeground();
                }
                AdStateManager.getInstance().onResumed();
                AdStateManager.getInstance().setForeground(!ActivityLifecycleTracker.this.paused);
                ActivityLifecycleTracker.this.currentActivity = activity;
                Iterator iterator = ActivityLifecycleTracker.this.observers.iterator();

                while(iterator.hasNext()) {
                    ActivityLifecycleObserver observer = (ActivityLifecycleObserver)iterator.next();
                    observer.onActivityResumed(activity);
                }
                if (adLifecycleHandler != null && SmallCardManager.getInstance().isEnabled(activity) && VivoAdHelper.from().isInit()) {
                    adLifecycleHandler.onActivityResumed(activity);
                }

            }
        };
        // The dispatcher owns the Application registration and the replay of activities that
        // existed before register.
        dispatcher = new ActivityStateDispatcher();
    }

    public static ActivityLifecycleTracker getInstance() {
        return ActivityLifecycleTracker.InstanceHolder.INSTANCE;
    }

    /**
     * A null application is ignored; the dispatcher itself ignores every register call after its
     * first.
     */
    public void register(Application application) {
        if (application == null) {
            return;
        }
        dispatcher.register(application, lifecycleCallbacks);
    }

    /**
     * Returns true when the stack is empty or the activity has no usable class name; otherwise it
     * compares the derived name with the last stack entry. Example: with stack [Main, Detail],
     * Detail gives true and Main gives false.
     */
    public boolean isTopActivity(Activity activity) {
        if (this.activityStack.size() != 0 && activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String tarAct = activity.getClass().getSimpleName();
            Intent intent = activity.getIntent();
            if (intent != null) {
                tarAct = getActivityName(intent, tarAct);
            }

            if (!TextUtils.isEmpty(tarAct)) {
                return tarAct.equals(this.activityStack.get(this.activityStack.size() - 1));
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public void setListener(TopActivityListener listener) {
        this.listener = listener;
    }

    /**
     * Skips names already present, so a re-created activity keeps its original position instead of
     * moving to the top.
     */
    private void addActivity(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String tarAct = activity.getClass().getSimpleName();
            Intent intent = activity.getIntent();
            if (intent != null) {
                tarAct = getActivityName(intent, tarAct);
            }

            if (!this.activityStack.contains(tarAct)) {
                this.activityStack.add(tarAct);
            }

        }
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    /**
     * Removes only the first matching occurrence if an observer was added twice.
     */
    public void removeObserver(ActivityLifecycleObserver observer) {
        if (observer != null) {
            this.observers.remove(observer);
        }
    }

    /**
     * Uses a non-empty string extra under a fixed key when the intent has one, keeping the part
     * after the last separator; otherwise it uses the simple class name. With no separator,
     * lastIndexOf gives -1, and substring(0) keeps the whole extra.
     */
    private static String getActivityName(Intent intent, String simpleName) {
        String activityClzName = intent.getStringExtra(decrypt_string.decrypt(new int[]{30977, 81, 94, 64, 94, 79}));
        return !TextUtils.isEmpty(activityClzName) ? activityClzName.substring(activityClzName.lastIndexOf(decrypt_string.decrypt(new int[]{38235, 117})) + 1) : simpleName;
    }

    /**
     * Null is ignored, but duplicates are kept, and such an observer is notified once per entry.
     */
    public void addObserver(ActivityLifecycleObserver observer) {
        if (observer != null) {
            this.observers.add(observer);
        }
    }

    /**
     * Passing null turns off forwarding to the ad-card handler.
     */
    public void setAdLifecycleHandler(SmallCardListener handler) {
        this.adLifecycleHandler = handler;
    }

    /**
     * Told of foreground on every resume and of background only when the top activity pauses.
     */
    public interface TopActivityListener {
        void onForeground();

        void onBackground();
    }

    /**
     * Class initialization of this holder creates INSTANCE exactly once, on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

        private InstanceHolder() {
        }
    }
}
