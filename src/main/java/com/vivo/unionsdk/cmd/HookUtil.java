package com.vivo.unionsdk.cmd;

import android.app.Activity;

import com.vivo.unionsdk.activity.ActivityStateManager;

/** Finds the activity to start a forced jump from: the given one while it is alive, else the game's current one. */
public class HookUtil {

    public Activity hookActivity(Activity activity, String packageName) {
        if (activity != null && !activity.isFinishing() && packageName != null
                && packageName.equals(activity.getPackageName())) {
            return activity;
        }
        return ActivityStateManager.getInstance().getCurrentActivity();
    }
}
