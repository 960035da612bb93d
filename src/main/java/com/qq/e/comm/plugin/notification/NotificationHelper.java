package com.qq.e.comm.plugin.notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The system services that the download notifications use.
 */
public class NotificationHelper {
    public static NotificationManager getNotificationManager(Context context) {
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
