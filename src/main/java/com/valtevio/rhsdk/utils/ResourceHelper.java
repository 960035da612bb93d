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
     * Types that a bare name is looked up in, in this order.
     */
    private static final String[] TYPES = {"layout", "style", "id", "drawable", "string", "color"};

    /**
     * The id of the resource a reference names: "R.type.entry", or a bare entry name looked up in
     * the layouts, styles, ids, drawables, strings and colours in turn; 0 when there is none.
     */
    public static int getIdentifier(Context context, String reference) {
        String[] parts = reference.split("\\.");
        if (parts.length == 3) {
            return getIdentifier(context, parts[2], parts[1]);
        }
        for (String type : TYPES) {
            int id = getIdentifier(context, reference, type);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    /**
     * The id of the resource of this type and name in the app's package; 0 when there is none.
     */
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The activity's view that the reference names, or null.
     */
    public static View getView(Activity activity, String reference) {
        return activity.findViewById(getIdentifier(activity, reference));
    }

    /**
     * The window's view that the reference names, or null.
     */
    public static View getViewByWindow(Window window, String reference) {
        return window.findViewById(getIdentifier(window.getContext(), reference));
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
