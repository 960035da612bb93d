/*
 * Turns per-activity Android lifecycle callbacks into app-wide state: foreground and background
 * changes, session timing, and per-activity destroy hooks. Started activities are counted in a
 * list. When the last one stops, the app is marked background and listeners get onBackground. The
 * next start dispatches onForeground. Resume adds an activity's hash code to a set and destroy
 * removes it, which is what isActivityResumed reads. Destroy also runs the runnables registered
 * for that activity. Every callback forwards to an optional single LifecycleCallback2, and stats
 * recording is skipped whenever the SDK manager reports stats disabled.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Window;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusListener;
import com.bytedance.sdk.component.lb.config.DeviceInfoReporter;
import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.ConfigManager;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.bytedance.sdk.openadsdk.core.ResumeNotifier;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.monitor.state.AppStateMonitor;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 监听应用某个 Activity的创建，唤起等
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Wall-clock milliseconds of the first resume in the current session; the background-duration
     * task divides it by 1000, so it is reported in seconds.
     */
    public static long firstResumeTime = 0L;
    /**
     * Written by the background-duration task at the moment it reports, not at the exact time
     * onActivityStopped ran.
     */
    public static long lastStopTime = 0L;
    /**
     * Lets only the first resume of a session write firstResumeTime; the background-duration task
     * sets it back to false to open the next session.
     */
    public static boolean hasResumedOnce = false;

    /**
     * The returned reference is null before any resume and after the current activity is
     * destroyed, and its referent may already be cleared, so callers must check both.
     */
    public WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    // 接口是否在后台，true 在 false 不在。true 的时候执行一次
    private final AtomicBoolean inBackground = new AtomicBoolean(false);
    // 已 resume 且尚未销毁的 Activity 的 hashCode 集合
    private final HashSet<Integer> resumedActivityHashes = new HashSet<>();
    /**
     * Holds a single slot; setActivityCallback replaces any earlier callback rather than adding to
     * it.
     */
    private volatile LifecycleCallback2 activityCallback;
    private volatile WeakReference<Activity> currentActivity;
    /**
     * Weak references keep a registered listener from being held alive by this tracker, and the
     * copy-on-write list lets listeners register or unregister while a destroy dispatch is
     * iterating.
     */
    private volatile CopyOnWriteArrayList<WeakReference<ThemeStatusListener>> destroyListeners = new CopyOnWriteArrayList<>();
    private volatile ForegroundListener foregroundListener;
    /**
     * Dispatch always calls the single foregroundListener first, then each entry of this list in
     * insertion order.
     */
    private volatile CopyOnWriteArrayList<ForegroundListener> foregroundListeners = new CopyOnWriteArrayList<>();
    // 当前已 start 且未 stop 的 Activity 的 toString 集合
    private final ArrayList<String> startedActivities = new ArrayList<>();
    // 销毁事件
    private SparseArray<Set<Runnable>> activityRunnables = new SparseArray<Set<Runnable>>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }


    @Override
    public void onActivityStarted(Activity activity) {
        // 从后台回到前台
        if (inBackground.get()) {
            dispatchForeground(true);
        }
        // An activity is identified by its toString value, so a repeated start of the same
        // instance is ignored and the list size counts distinct started activities.
        if (!startedActivities.contains(activity.toString())) {
            startedActivities.add(activity.toString());
            // 从 0 个 走到 1个的时候，inBackground 设置为 false
            inBackground.set(false);
            AppStateMonitor.onAppForeground();
        }

        // Runs on every start, not only on a background-to-foreground change; the work itself
        // happens off this thread.
        reportLastSession();

        if (activityCallback != null) {
            activityCallback.onStart();
        }
        ViewUtils.checkDeviceState(activity);
    }

    /**
     * The whole dispatch is inside one try block, so an exception from any listener ends it for
     * the remaining listeners and never reaches the lifecycle caller.
     */
    private void dispatchForeground(boolean isForeground) {
        try {
            if (isForeground) {
                if (foregroundListener != null) {
                    foregroundListener.onForeground();
                }
                for (ForegroundListener listener : foregroundListeners) {
                    if (listener != null) {
                        listener.onForeground();
                    }
                }
            } else {
                if (foregroundListener != null) {
                    foregroundListener.onBackground();
                }
                for (ForegroundListener listener : foregroundListeners) {
                    if (listener != null) {
                        listener.onBackground();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            resumedActivityHashes.add(activity.hashCode());
        }
        if (activityCallback != null) {
            activityCallback.onResume();
        }
        DeviceInfoReporter.reportForId(AdSdkContext.getContext(), Integer.parseInt(decrypt_string.decrypt(new int[]{25515, 154, 152, 156, 154})));
        // Only the first resume after a reset stamps the session start; later resumes in the same
        // session leave it unchanged.
        if (!hasResumedOnce) {
            firstResumeTime = System.currentTimeMillis(); // 记下第一次打开的时间
            hasResumedOnce = true;
        }

        ResumeNotifier.notifyResume();
        // Replaced on every resume, so it tracks the most recently resumed activity, not the top
        // of any stack.
        currentActivity = new WeakReference<>(activity);
        // The start recorded here by component class name pairs with recordEnd in onActivityPaused
        // under the same stats switch.
        if(!AdSdkManager.getInstance().isStatsDisabled()) {
            if (activity != null && activity.getComponentName() != null) {
                StatsTracker.getInstance().recordStart(activity.getComponentName().getClassName());
            }
            if (activity != null && activity.getIntent() != null) {
                LaunchCounter.getInstance().countLaunch(activity.getIntent());
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
        if (!AdSdkManager.getInstance().isStatsDisabled()) {
            if (activity != null && activity.getComponentName() != null) {
                StatsTracker.getInstance().recordEnd(activity.getComponentName().getClassName());
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Moving from A to B usually starts B before A stops, so the list goes 1→2→1 and never
        // empties; only stopping the last started activity (1→0) marks the app as background.
        if (startedActivities.contains(activity.toString())) {
            startedActivities.remove(activity.toString());
            // 从 1 走到 0个页面的时候，inBackground 设置为 true
            if (startedActivities.size() == 0) {
                inBackground.set(true);
                AppStateMonitor.onAppBackground();
                dispatchForeground(false);
            }
        }
        if (activityCallback != null) {
            activityCallback.onStop();
        }
        // Called on every stop; the method itself decides whether to report.
        reportBackgroundDuration();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            resumedActivityHashes.remove(activity.hashCode());
        }
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }

        // Each listener call is wrapped in its own try, so one failing listener does not stop the
        // others; entries whose referent was collected are skipped.
        if (destroyListeners != null && destroyListeners.size() > 0) {
            for (WeakReference<ThemeStatusListener> destroyListener : destroyListeners) {
                if (destroyListener != null && destroyListener.get() != null) {
                    try {
                        destroyListener.get().onActivityDestroyed(activity);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Cleared only when the destroyed activity is the current one, so destroying an older
        // activity does not lose the newer current reference.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
        }
        if (activity != null) {
            int hashcode = activity.hashCode();
            // Locked because addActivityDestroyRunnable may write to the same SparseArray; the
            // runnables run while the lock is held, then the key is removed so each set runs at
            // most once.
            synchronized (activityRunnables) {
                Set<Runnable> runnables = activityRunnables.get(hashcode);
                if (runnables != null) {
                    for (Runnable next : runnables) {
                        if (next != null) {
                            next.run();
                        }
                    }
                    activityRunnables.remove(hashcode);
                }
            }
        }
    }

    public boolean isAppInForeground() {
        return checkForeground();
    }

    /**
     * Returns the caller's fallback when there is no current activity, its reference was
     * collected, or it has no window; otherwise it returns whether the decor view holds window
     * focus.
     */
    public boolean isWindowFocused(boolean fallback) {
        if (currentActivity == null) {
            return fallback;
        }
        Activity activity = currentActivity.get();
        if (activity == null) {
            return fallback;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return fallback;
        }
        return window.getDecorView().hasWindowFocus();
    }

    /**
     * Asks the bridge first with call code 2 for a Boolean; if there is no bridge, or the call
     * throws (a null result unboxed here also throws), it returns the inBackground flag instead.
     */
    private boolean checkForeground() {
        Bridge bridge = AdSdkManager.getInstance().getBridge();
        if (bridge != null) {
            try {
                return bridge.call(2, null, Boolean.class).booleanValue();
            } catch (Exception ignored) {
            }
        }

        return inBackground.get();
    }

    /**
     * Matches by hash code. Entries are added on resume and removed only on destroy, so a paused
     * but not yet destroyed activity still returns true.
     */
    public boolean isActivityResumed(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (resumedActivityHashes.contains(activity.hashCode())) {
            return true;
        }
        return false;
    }

    /**
     * Reports the session from firstResumeTime to the time the task runs, both in seconds; for
     * example, a resume at 10,500 ms and a report at 70,900 ms send 10 and 70.
     */
    private void reportBackgroundDuration() {
        if (AdSdkManager.getInstance().isStatsDisabled()) return;

        if (isAppInForeground()) { // 应用进入后台时上报本次使用时长并重置计时
            ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{63402, 216, 207, 218, 197, 216, 222, 249, 206, 193, 255, 217, 207, 254, 195, 199, 207})) {
                @Override
                public void run() {
                    hasResumedOnce = false; // 重置，以便下次能更新 firstResumeTime
                    lastStopTime = System.currentTimeMillis();
                    // The auto value is 1 when MainThreadHandler.startFlag was not set and 0 when
                    // it was; the flag is then cleared so it applies to one report only.
                    boolean auto = !MainThreadHandler.startFlag.get();
                    EventReporter2.getInstance().reportDuration(firstResumeTime / 1000, lastStopTime / 1000, auto ? 1 : 0); // 上报数据
                    MainThreadHandler.startFlag.set(false);
                }
            });
        }
    }

    /**
     * Lazily report last session duration
     */
    private void reportLastSession() {
        if (AdSdkManager.getInstance().isStatsDisabled()) return;

        ThreadUtils2.runWithLog(new NamedRunnable(decrypt_string.decrypt(new int[]{60913, 132, 129, 157, 158, 144, 149, 174, 149, 129, 157})) {
            @Override
            public void run() {
                // A missing stored end time reads as 0 and returns early, so nothing is logged
                // until some session end has been stored.
                KeyValueStore store = ConfigManager.getStore();
                long lastEndTime = store.getLong(decrypt_string.decrypt(new int[]{44066, 81, 67, 84, 71, 125, 70, 82, 78, 125, 81, 87, 65, 65, 71, 81, 81, 125, 86, 75, 79, 71}), 0L);
                if (lastEndTime <= 0) return; // 如果没有上一次结束时间，直接返回

                long nowTime = System.currentTimeMillis();
                // Only 0 < duration < 86,400,000 ms (24 hours) is logged; for example, an end one
                // hour ago logs 3,600,000. A clock set backwards gives a negative value, which is
                // skipped.
                long duration = nowTime - lastEndTime;

                // 距上次结束超过 24 小时，不进行上报。
                if (duration < 86400000 && duration > 0) {
                    String lastActivity = store.getString(decrypt_string.decrypt(new int[]{23733, 198, 212, 195, 208, 234, 209, 197, 217, 234, 198, 192, 214, 214, 208, 198, 198, 234, 212, 209, 234, 193, 212, 210}), decrypt_string.decrypt(new int[]{20433}));
                    String lastActivityCode = store.getString(decrypt_string.decrypt(new int[]{28933, 118, 100, 115, 96, 90, 97, 117, 105, 90, 118, 112, 102, 102, 96, 118, 118, 90, 104, 100, 113, 96, 119, 108, 100, 105, 104, 96, 113, 100}), decrypt_string.decrypt(new int[]{20433}));
                    // Both stored strings must be non-empty, otherwise the duration is dropped.
                    if (!TextUtils.isEmpty(lastActivity) && !TextUtils.isEmpty(lastActivityCode)) {
                        AdEventLogger.logLastSession(duration, lastActivity, lastActivityCode);
                    }
                }
            }
        });
    }

    /**
     * Passing null stops forwarding of lifecycle events, the same as clearActivityCallback.
     */
    public void setActivityCallback(LifecycleCallback2 callback) {
        this.activityCallback = callback;
    }

    /**
     * Does not check for duplicates, so registering the same listener twice makes it run twice per
     * destroy.
     */
    public void addDestroyListener(ThemeStatusListener listener) {
        WeakReference<ThemeStatusListener> reference = new WeakReference<>(listener);
        destroyListeners.add(reference);
    }

    /**
     * Removes only the first entry whose referent is the given listener and returns whether it was
     * removed; false when no entry matches.
     */
    public boolean removeDestroyListener(ThemeStatusListener listener) {
        // WeakReference 不重写 equals，需按引用的对象查找
        for (WeakReference<ThemeStatusListener> reference : destroyListeners) {
            if (reference != null && reference.get() == listener) {
                return destroyListeners.remove(reference);
            }
        }
        return false;
    }

    /**
     * The contains check relies on equals, so an equal listener is not added twice; a null entry
     * can be added but dispatch skips it.
     */
    public void addForegroundListener(ForegroundListener listener) {
        if (!foregroundListeners.contains(listener)) {
            foregroundListeners.add(listener);
        }
    }

    public void setForegroundListener(ForegroundListener listener) {
        this.foregroundListener = listener;
    }

    public void clearActivityCallback() {
        if (activityCallback != null) {
            activityCallback = null;
        }
    }

    /**
     * Returns false for a null activity or when this runnable is already registered for the
     * activity (HashSet), true when newly added; entries are keyed by the activity's hash code and
     * run once in onActivityDestroyed.
     */
    public boolean addActivityDestroyRunnable(Activity activity, Runnable runnable) {
        if (activity == null) {
            return false;
        }
        int hashcode = activity.hashCode();
        synchronized (activityRunnables) {
            Set<Runnable> runnables = activityRunnables.get(hashcode);
            if (runnables == null) {
                runnables = new HashSet<Runnable>();
                activityRunnables.put(hashcode, runnables);
            }
            return runnables.add(runnable);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Each method is called from the lifecycle callback of the same name above, on every activity,
     * after this tracker's own bookkeeping for create, start and resume.
     */
    public interface LifecycleCallback2 {
        void onStop();

        void onStart();

        void onCreate();

        void onDestroy();

        void onResume();

        void onPause();

    }

    /**
     * onForeground fires on the first start after every started activity has stopped; onBackground
     * fires when the last started activity stops.
     */
    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    /**
     * Only delegates to StatsTracker; the lists and sets kept in this tracker are left unchanged.
     */
    public void clearActivityCache() {
        StatsTracker.getInstance().countActivePages();
    }

}
