package com.ss.android.downloadlib.process;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.ss.android.socialbase.appdownloader.depend.TaskHandler;

/**
 * Gives the app downloader the builder for a download's notification, on the given channel.
 */
public class ProcessHandler implements TaskHandler {
    private static final ProcessHandler INSTANCE = new ProcessHandler();

    public static ProcessHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public NotificationCompat.Builder createNotificationBuilder(Context context, String channelId) {
        return new NotificationCompat.Builder(context, channelId);
    }
}
