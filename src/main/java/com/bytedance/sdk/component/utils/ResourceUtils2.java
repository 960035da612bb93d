package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Resource look-ups for the SDK's views.
 */
public class ResourceUtils2 {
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
}
