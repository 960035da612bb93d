/*
 * Attaches one set of lifecycle callbacks to the Application once. Just before attaching, it
 * replays the state of activities that already exist. The replay reads activity records through
 * reflection: a static accessor on a class loaded by name, a private map field, and per-record
 * activity, paused and stopped fields. Replayed events pass through createdCount, resumedCount and
 * the paused/stopped flags, so only the first start or resume of a run is forwarded. A pause is
 * forwarded 700 ms later by a main-thread Handler, which then also checks for a stop.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;
import com.vivo.mobilead.util.DialogUtils;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityStateDispatcher {
    /**
     * createdCount is replayed starts minus stops; resumedCount is replayed resumes minus delayed
     * pauses.
     */
    private int createdCount = 0, resumedCount = 0;
    /**
     * Both start true, so the first replayed start and resume are forwarded.
     */
    private boolean paused = true, stopped = true;
    /**
     * Makes register act once; later calls just return this.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private Application.ActivityLifecycleCallbacks callbacks = null;

    public ActivityStateDispatcher() {
    }

    /**
     * The replay runs before registerActivityLifecycleCallbacks, so replayed events reach the
     * callbacks first. If the application context is not an Application, the callbacks only ever
     * get replayed events.
     */
    public ActivityStateDispatcher register(Context context, Application.ActivityLifecycleCallbacks callbacks) {
        if (!initialized.get()) {
            initialized.set(true);
            this.callbacks = callbacks;
            hookActivityTracking();
            Context app = context.getApplicationContext();
            if (app instanceof Application) {
                Application application = (Application) app;
                application.registerActivityLifecycleCallbacks(this.callbacks);
            }
        }

        return this;
    }

    void onResume(Activity activity) {
        resumedCount++;
        // Only the 0-to-1 step matters. If not paused, a delayed pause is still pending, so it is
        // cancelled instead of sending a second resume.
        if (resumedCount == 1) {
            if (paused) {
                if (DialogUtils.isValid(activity)) {
                    if (callbacks != null) {
                        callbacks.onActivityResumed(activity);
                    }
                }
                paused = false;
            } else {
                handler.removeMessages(0x01);
            }
        }

    }

    void onStart(Activity activity) {
        createdCount++;
        // On the first start after a stopped state, both created (with a null bundle) and started
        // are forwarded.
        if (createdCount == 1) {
            if (stopped) {
                if (DialogUtils.isValid(activity)) {
                    if (callbacks != null) {
                        callbacks.onActivityCreated(activity, null);
                        callbacks.onActivityStarted(activity);
                    }
                }
                stopped = false;
            }
        }
    }

    void onStop(Activity activity) {
        createdCount--;
        dispatchStopped(activity);

    }


    void dispatchPaused(Activity activity) {
        // Forwarded only when no replayed activity remains resumed.
        if (resumedCount == 0) {
            paused = true;
            if (DialogUtils.isValid(activity)) {
                if (callbacks != null) {
                    callbacks.onActivityPaused(activity);
                }
            }
        }
    }

    void dispatchStopped(Activity activity) {
        // Also requires paused. Example for a stopped record: start, resume and the delayed pause
        // bring both counters to 0, but paused is still false when onStop calls here, so nothing
        // is sent. After 700 ms the handler forwards the pause, then this stop.
        if (createdCount == 0 && paused) {
            stopped = true;
            if (DialogUtils.isValid(activity)) {
                if (callbacks != null) {
                    callbacks.onActivityStopped(activity);
                }
            }
        }
    }


    void onPauseDelayed(Activity activity) {
        // The pause is not forwarded now; the message lets a following onResume cancel it within
        // 700 ms.
        resumedCount--;
        if (resumedCount == 0) {
            Message message = new Message();
            message.what = 0x01;
            message.obj = activity;
            handler.sendMessageDelayed(message, 700);
        }

    }

    /**
     * Runs on the main looper; message 0x01 carries the activity whose pause was delayed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) msg.obj;
            switch (msg.what) {
                case 0x01:
                    if (DialogUtils.isValid(activity)) {
                        dispatchPaused(activity);
                        dispatchStopped(activity);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replays the current state of already existing activities through the registered callbacks.
     */
    private void hookActivityTracking() {
        // Log tag used for every message in the replay.
        String tag = decrypt_string.decrypt(new int[]{51428, 180, 150, 139, 135, 129, 151, 151, 168, 141, 130, 129, 135, 157, 135, 136, 129});
        try {
            Class clazz = Class.forName(decrypt_string.decrypt(new int[]{4321, 128, 143, 133, 147, 142, 136, 133, 207, 128, 145, 145, 207, 160, 130, 149, 136, 151, 136, 149, 152, 181, 137, 147, 132, 128, 133}));
            Method method = clazz.getMethod(decrypt_string.decrypt(new int[]{49528, 27, 13, 10, 10, 29, 22, 12, 57, 27, 12, 17, 14, 17, 12, 1, 44, 16, 10, 29, 25, 28}));
            Object currentActivityThread = method.invoke(null);
            Field mActivitiesField = clazz.getDeclaredField(decrypt_string.decrypt(new int[]{41774, 67, 111, 77, 90, 71, 88, 71, 90, 71, 75, 93}));
            mActivitiesField.setAccessible(true);
            Map activities = (Map) mActivitiesField.get(currentActivityThread);
            // No existing activities means nothing to replay.
            if (activities == null || activities.size() <= 0) {
                VADLog.d(tag, decrypt_string.decrypt(new int[]{25112, 106, 125, 126, 106, 125, 107, 112, 75, 108, 121, 108, 125, 48, 49, 56, 121, 123, 108, 113, 110, 113, 108, 97, 56, 107, 113, 98, 125, 56, 113, 107, 56, 40, 57, 57}));
                return;
            }
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();

                Field activityField = activityRecordClass.getDeclaredField(decrypt_string.decrypt(new int[]{28467, 82, 80, 71, 90, 69, 90, 71, 74}));
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                Field pausedField = activityRecordClass.getDeclaredField(decrypt_string.decrypt(new int[]{61499, 75, 90, 78, 72, 94, 95}));
                pausedField.setAccessible(true);
                boolean isPaused = pausedField.getBoolean(activityRecord);
                Field stoppedField = activityRecordClass.getDeclaredField(decrypt_string.decrypt(new int[]{14049, 146, 149, 142, 145, 145, 132, 133}));
                stoppedField.setAccessible(true);
                boolean isStopped = stoppedField.getBoolean(activityRecord);
                VADLog.d(tag, decrypt_string.decrypt(new int[]{17596, 206, 217, 218, 206, 217, 207, 212, 239, 200, 221, 200, 217, 148, 149, 156, 221, 223, 200, 213, 202, 213, 200, 197, 134, 156}) + activity + decrypt_string.decrypt(new int[]{10902, 186, 182, 230, 247, 227, 229, 243, 242, 172, 182}) + isPaused + decrypt_string.decrypt(new int[]{47835, 247, 251, 168, 175, 180, 171, 171, 190, 191, 225, 251}) + isStopped);

                // Each record is replayed from start up to its recorded state, so the counters
                // pass through the same steps as a live lifecycle.
                if (!isPaused && !isStopped) {
                    //onResume
                    onStart(activity);
                    onResume(activity);
                } else if (isPaused && !isStopped) {
                    //onPause
                    onStart(activity);
                    onResume(activity);
                    onPauseDelayed(activity);

                } else {
                    //onStop
                    onStart(activity);
                    onResume(activity);
                    onPauseDelayed(activity);
                    onStop(activity);
                }

            }
        } catch (Throwable throwable) {
            // Any reflection failure ends the replay, and register still goes on to attach the
            // callbacks.
            VADLog.d(tag, decrypt_string.decrypt(new int[]{26600, 154, 141, 142, 154, 141, 155, 128, 169, 139, 156, 129, 158, 129, 156, 129, 141, 155, 187, 156, 137, 156, 141, 192, 193}), throwable);
        }
    }
}
