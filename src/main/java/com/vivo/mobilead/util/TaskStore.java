package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * What the loaders share for their reports and layouts: the link id of this run of the app, and
 * the screen's width and size class.
 */
public class TaskStore {

    private static final String LINK_ID = RequestIds.generateId();

    public static String getLinkId() {
        return LINK_ID;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A screen whose smallest side is at least 600 dp (a tablet or an unfolded phone).
     */
    public static boolean isLargeScreen(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }
}
