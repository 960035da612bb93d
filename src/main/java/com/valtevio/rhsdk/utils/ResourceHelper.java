package com.valtevio.rhsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

/**
 * Finds the SDK's resources by name at run time, so the SDK needs no R of the game, and shows
 * its tips.
 */
public class ResourceHelper {

    /**
     * The id of the layout with this name.
     */
    public static int getIdentifier(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    /**
     * The id of the resource of this type and name in the app's package; 0 when there is none.
     */
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The view of the activity whose id has this name, or null.
     */
    public static View getView(Activity activity, String idName) {
        return activity.findViewById(getIdentifier(activity, idName, "id"));
    }

    /**
     * The view of the window named by a reference of the form R.id.name, or null.
     */
    public static View getViewByWindow(Window window, String reference) {
        String[] parts = reference.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        return window.findViewById(getIdentifier(window.getContext(), parts[2], parts[1]));
    }

    public static void showTip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the tip on the main thread, whatever thread calls; nothing without a context.
     */
    public static void showTipStr(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showTip(context, msg);
            }
        });
    }
}
