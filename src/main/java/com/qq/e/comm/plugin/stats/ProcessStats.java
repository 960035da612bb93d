package com.qq.e.comm.plugin.stats;

import android.app.ActivityManager;
import android.content.Context;

import com.qq.e.comm.plugin.env.PluginManager;

import java.util.List;

/** The app's running processes as an ad request reports them: all of them, and those in front. */
public class ProcessStats {

    public static int getActiveCount() {
        int count = 0;
        for (ActivityManager.RunningAppProcessInfo info : processes()) {
            if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                count++;
            }
        }
        return count;
    }

    public static int getTotalCount() {
        return processes().size();
    }

    private static List<ActivityManager.RunningAppProcessInfo> processes() {
        Context context = PluginManager.getInstance().getAppContext();
        ActivityManager am = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        return list == null ? java.util.Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : list;
    }
}
