package com.vivo.mobilead.util;

import android.content.Context;

/**
 * The app name and description that the current ad config gives for the advertised app.
 */
public class AppInfoUtil {

    private static volatile String title;
    private static volatile String description;
    private static volatile String iconUrl;

    public static void update(Context context, String title, String description, String iconUrl) {
        AppInfoUtil.title = title;
        AppInfoUtil.description = description;
        AppInfoUtil.iconUrl = iconUrl;
    }
}
