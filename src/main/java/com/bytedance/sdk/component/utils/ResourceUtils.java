package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Resource look-ups for the SDK's views.
 */
public class ResourceUtils {
    /** The application's resources, or the given context's when it has no application context. */
    public static Resources getResources(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getResources();
    }

    /** The string resource of the given name, or "" when the application has none. */
    public static String getString(Context context, String name) {
        Resources resources = getResources(context);
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : resources.getString(id);
    }

    /** The id of the string resource of the given name, or 0 when the application has none. */
    public static int getStringId(Context context, String name) {
        return getResources(context).getIdentifier(name, "string", context.getPackageName());
    }

    /** The id of the drawable resource of the given name, or 0 when the application has none. */
    public static int getDrawableId(Context context, String name) {
        return getResources(context).getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The drawable resource of the given name, or null when the application has none. */
    public static Drawable getDrawable(Context context, String name) {
        Resources resources = getResources(context);
        int id = resources.getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : resources.getDrawable(id, context.getTheme());
    }
}
