/*
 * Tracks whether the app's activities are in the foreground by registering lifecycle callbacks on
 * the Application passed to init. It keeps the hash of the last started or resumed activity, with
 * zero meaning none. A move from zero to an activity fires onForeground to the listeners, and when
 * that same activity stops, other than for a configuration change, the hash goes back to zero and
 * onBackground fires. isForeground reads the cached state those notifications set, and computes it
 * once from a process check if no notification has arrived yet. Listeners are held in a locked
 * list and copied before each dispatch.
 */
package com.ss.android.socialbase.downloader.monitor2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppForegroundMonitor {
    private AppForegroundMonitor() {
    }

    private static class InstanceHolder {
        private static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();
    }

    public static AppForegroundMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface Callback {
    }
    
    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

    /**
     * Zero means no activity is tracked; the start, resume and stop callbacks compare against it
     * to decide when to notify.
     */
    private int currentActivityHash;
    private WeakReference<Activity> currentActivity;
    private Application application;
    private Callback callback;
    private final List<ForegroundListener> listeners = new ArrayList<>();
    // 状态缓存：-1=未知，0=后台，1=前台
    private volatile int foregroundState = -1;
    /**
     * Set by onActivityPaused and cleared by start, resume and stop, so isActive is false only
     * between a pause and the next of those callbacks.
     */
    private volatile boolean paused = false;

    /**
     * Only an Application context is accepted and any other context is ignored; the second check
     * under the lock keeps the callbacks from being registered twice.
     */
    public void init(Context context) {
        if (this.application == null) {
            if (context instanceof Application) {
                synchronized (this) {
                    if (this.application == null) {
                        this.application = (Application) context;
                        this.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    }
                }
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 获取当前是否在前台
     * @return true-前台，false-后台
     */
    public boolean isForeground() {
        // If init has not run, isMainProcess returns false, so 0 is cached and reported until a
        // lifecycle notification changes it.
        if (foregroundState == -1) {
            // 缓存未命中时，按当前进程是否为主进程计算一次
            foregroundState = isMainProcess() ? 1 : 0;
        }
        return foregroundState == 1;
    }

    /**
     * 判断当前是否在前台且 Activity 未处于 onPause 之后的暂停状态。
     */
    public boolean isActive() {
        return isForeground() && !paused;
    }

    public void addListener(ForegroundListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ForegroundListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns a snapshot, or null when the list is empty, so listeners may add or remove
     * themselves during dispatch without disturbing the loop.
     */
    private Object[] copyListeners() {
        synchronized (listeners) {
            return listeners.size() > 0 ? listeners.toArray() : null;
        }
    }

    private void notifyForeground() {
        // The state is written before listeners run, so a listener that calls isForeground sees
        // the new value.
        foregroundState = 1;
        Object[] cpArray = copyListeners();
        if (cpArray != null) {
            for (Object listener : cpArray) {
                ((ForegroundListener) listener).onForeground();
            }
        }
    }

    private void notifyBackground() {
        foregroundState = 0;
        Object[] cpArray = copyListeners();
        if (cpArray != null) {
            for (Object listener : cpArray) {
                ((ForegroundListener) listener).onBackground();
            }
        }
    }

    // 比较包名与当前进程名
    private boolean isMainProcess() {
        try {
            if (this.application == null) return false;
            ActivityManager activityManager = (ActivityManager) this.application.getSystemService(decrypt_string.decrypt(new int[]{25974 ,23 ,21 ,2 ,31 ,0 ,31 ,2 ,15}));
            // Foreground is assumed when the current process name equals the package name; any
            // failure in the lookup yields false.
            return TextUtils.equals(this.application.getPackageName(), IoUtils.getProcessName(this.application));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Example: starting A while the hash is 0 fires onForeground. Opening B from A records
            // B with A as the last hash, so nothing fires; A's later stop no longer matches the
            // tracked hash, so no background event fires either.
            currentActivity = new WeakReference<>(activity);
            int lastForceHashCode = currentActivityHash;
            currentActivityHash = activity != null ? activity.hashCode(): lastForceHashCode;
            paused = false;
            if (lastForceHashCode == 0) {
                notifyForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            int lastForceHashCode = currentActivityHash;
            paused = false;
            currentActivityHash = activity != null ? activity.hashCode(): lastForceHashCode;
            if (lastForceHashCode == 0) {
                notifyForeground();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            paused = true;
            // Adopts the pausing activity when none is tracked, for instance when init ran after
            // an activity was already visible, so that its stop can still trigger onBackground.
            if (currentActivityHash == 0 && activity != null) {
                currentActivityHash = activity.hashCode();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A stop during a configuration change is skipped, so a rotation reports no
            // background; the hash stays nonzero, so the recreated activity's start reports no new
            // foreground either.
            if (activity != null && activity.hashCode() == currentActivityHash
                    && !activity.isChangingConfigurations()) {
                currentActivityHash = 0;
                notifyBackground();
            }
            paused = false;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
