package com.vivo.unionsdk;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/** Tells whether an activity class is the game's launcher (main) activity. */
public class ActivityChecker {

    public static boolean isMainActivity(String className) {
        if (className == null) {
            return false;
        }
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            for (ResolveInfo info : app.getPackageManager().queryIntentActivities(intent, 0)) {
                if (className.equals(info.activityInfo.name)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
