/*
 * Finds the Activity behind a Context or View, checks whether an Activity is still alive, and
 * resolves a usable Activity by falling back to AppForegroundTracker, reporting why each candidate
 * failed. getActivity is the shared base step: the View lookup, the child search and
 * resolveActivity all reduce to unwrapping a Context. Two methods read app-wide state instead:
 * bringAppToFront moves this app's task to the front when a cached switch and a permission allow
 * it, and isGlobalSettingEnabled reads one system-wide setting. All methods are static and keep no
 * state of their own.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.util.GDTLogger;

import java.util.List;

public class ActivityUtil {

    //根据context获取activity对象
    public static Activity getActivity(Context context) {
        // Unwraps the ContextWrapper chain through getBaseContext until an Activity appears; null,
        // or any context that is not a wrapper, ends the walk with null. Checking for a wrapper
        // first still works because Activity is itself a ContextWrapper. An Application context,
        // for example, is a wrapper whose base is not, so the walk takes two steps and yields
        // null.
        if (!(context instanceof ContextWrapper)) return null;
        if (context instanceof Activity)
            return (Activity) context;
        return getActivity(((ContextWrapper) context).getBaseContext());
    }

    /**
     * 从View中获取关联的Activity
     */
    public static Activity getActivityFromView(View view) {
        if (view == null) {
            return null;
        }

        // 1. 从根View的Context中获取
        View rootView = view.getRootView();
        if (rootView == null) {
            return null;
        }

        // The root view's context is tried first; only when it yields no Activity does the search
        // go down into the hierarchy below the root.
        Activity activity = getActivity(rootView.getContext());
        if (activity != null) {
            return activity;
        }

        // 2. 如果还是拿不到，递归遍历子View
        if (rootView instanceof ViewGroup) {
            return findActivityInChildren((ViewGroup) rootView);
        }

        return null;
    }

    /**
     * 递归查找子View中的Activity
     */
    private static Activity findActivityInChildren(ViewGroup parent) {
        if (parent == null) {
            return null;
        }

        // Checks each child's context in index order and returns the first Activity found; null
        // children are skipped.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }

            // 检查子View的Context
            Activity activity = getActivity(child.getContext());
            if (activity != null) {
                return activity;
            }

            // 如果是ViewGroup，直接返回其递归结果
            if (child instanceof ViewGroup) {
                return findActivityInChildren((ViewGroup) child);
            }
        }

        return null;
    }

    public static void bringAppToFront() {
        // A cached int switch, read with a default of 1, gates the whole method: only an explicit
        // 0 turns it off, so a missing entry leaves it enabled.
        if (PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{11647, 29, 30, 15, 15, 25}), 1) == 0) {
            return;
        }
        try {
            Context context = PluginManager.getInstance().getAppContext();
            // From Android M on, a permission whose name is decrypted at run time must be granted,
            // or the method returns quietly; older versions skip this check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(decrypt_string.decrypt(new int[]{6016, 225, 238, 228, 242, 239, 233, 228, 174, 240, 229, 242, 237, 233, 243, 243, 233, 239, 238, 174, 210, 197, 207, 210, 196, 197, 210, 223, 212, 193, 211, 203, 211})) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            ActivityManager am = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{58242, 227, 225, 246, 235, 244, 235, 246, 251}));
            // At most 20 tasks are requested; a null list ends the method without doing anything.
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(20);
            if (runningTasks == null) {
                return;
            }

            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                // The first task whose top activity belongs to this app's package is moved to the
                // front with MOVE_TASK_WITH_HOME, and the loop stops there; if no task matches,
                // nothing happens.
                if (context.getPackageName().equals(runningTaskInfo.topActivity.getPackageName())) {
                    am.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or the move is logged through Logger2 and not
            // rethrown, so callers never see a failure from this method.
            Logger2.logException(decrypt_string.decrypt(new int[]{61665, 142, 145, 132, 143, 193, 142, 145, 149, 193, 131, 147, 136, 143, 134, 193, 149, 142, 193, 135, 147, 142, 143, 149, 193, 135, 128, 136, 141, 132, 133}), e);
        }
    }

    /**
     * 检查Activity是否存活
     *
     * @param activity 要检查的Activity
     * @return true 如果Activity存在且未被销毁，false 否则
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }

        // Android 4.2+ 使用 Activity.isDestroyed()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Activity.isDestroyed exists only from API 17, so older versions rely on isFinishing
            // alone; on either path a finishing Activity counts as not alive.
            return !activity.isFinishing() && !activity.isDestroyed();
        }

        // Android 4.1及以下使用 isFinishing()
        return !activity.isFinishing();
    }

    /**
     * 获取或解析Activity引用
     * <p>
     * 优先级：
     * 1. 传入的context（通过ActivityUtil提取）
     * 2. ActivityTracker追踪的当前Activity
     *
     * @param context 传入的Context，可能是Activity或ContextWrapper或普通Context
     * @return 有效的Activity引用，可能为null
     */
    public static Activity resolveActivity(Context context) {
        Activity activity = ActivityUtil.getActivity(context);

        // Cause codes sent in the report: 0 means the candidate passed the check, 1 that it was
        // null, 2 that it was finishing or destroyed. Example: an Application context resolves to
        // null, giving 1; if the tracker then supplies a live Activity, the tracker code stays 0.
        // The report goes out on every call, including the (0, 0) case where the passed context
        // already gave a live Activity.
        int invalidCause = 0;
        int trackerInvalidCause = 0;

        // 检查传入的Activity是否有效
        if (!isActivityAlive(activity)) {
            // 记录为什么无效
            if (activity == null) {
                invalidCause = 1; // null
            } else {
                invalidCause = 2; // destroyed
            }

            // 回退到ActivityTracker
            activity = AppForegroundTracker.getInstance().getCurrentActivity();

            // 再次检查Tracker返回的Activity
            if (!isActivityAlive(activity)) {
                // Tracker也无效
                if (activity != null) {
                    trackerInvalidCause = 2; // destroyed
                } else {
                    trackerInvalidCause = 1; // null
                }

                // 记录错误日志
                GDTLogger.e(decrypt_string.decrypt(new int[]{41078, 117975, 116607, 74689, 127904, 127558, 55, 21, 2, 31, 0, 31, 2, 15, 89978, 130160, 126828, 130823, 128187, 130895, 121569, 130083, 121164, 89975, 76673, 130155, 76707, 89964, 71, 102519, 130024, 126973, 127840, 130569, 128060, 116096, 53, 25, 24, 2, 19, 14, 2, 126806, 127251, 55, 21, 2, 31, 0, 31, 2, 15, 89978, 130560, 126891, 76727, 126806, 127251, 120562, 55, 21, 2, 31, 0, 31, 2, 15, 126587, 75997, 79222, 117687, 89965, 68, 102519, 115622, 116127, 127595, 129469, 127840, 37, 50, 61}));
            }
        }

        // 上报事件，参数：invalidCause（传入的Activity为什么无效），trackerInvalidCause（Tracker返回的Activity为什么无效）
        ReportManager.report(9130071, null, invalidCause, trackerInvalidCause, null);

        return activity;
    }

    /**
     * 检查系统全局设置项是否开启
     *
     * @return true 如果该设置项值为1，false 否则
     */
    public static boolean isGlobalSettingEnabled() {
        Context context = PluginManager.getInstance().getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Settings.Global is read only from API 17; below that the method returns false. The
            // default of 0 makes an absent setting read as disabled, and only the exact value 1
            // counts as enabled.
            int value = Settings.Global.getInt(
                    context.getContentResolver(),
                    decrypt_string.decrypt(new int[]{63228, 157, 144, 139, 157, 133, 143, 163, 154, 149, 146, 149, 143, 148, 163, 157, 159, 136, 149, 138, 149, 136, 149, 153, 143}),
                    0
            );
            return value == 1;
        }
        return false;
    }

}
