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
}
