/*
 * Shows a single download-progress notification for whichever download first claims it. init must
 * supply the NotificationManager and context, or showProgress does nothing. On the first progress
 * update, a silent channel is created on Android 8 and later, along with a reusable builder. Each
 * update then refreshes the large icon when needed, the title percentage and the progress bar
 * under fixed id 11. cancelNotification removes that notification and resets the owner id, so
 * another download can claim it.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobad.host.R;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.util.BitmapUtils;

public class DownloadNotifier {

    private NotificationManager notificationManager;
    private Context context;
    private Notification.Builder builder;
    private NotificationChannel channel;

    private Bitmap largeIcon;
    /**
     * currentAppId records which download owns the notification, and cancelNotification resets it.
     */
    private String iconUrl, currentAppId = decrypt_string.decrypt(new int[]{39474});

    private static volatile DownloadNotifier instance;

    private DownloadNotifier() {
    }

    public static DownloadNotifier getInstance() {
        // Double-checked locking on a volatile field creates the instance once across threads.
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(decrypt_string.decrypt(new int[]{34213, 203, 202, 209, 204, 195, 204, 198, 196, 209, 204, 202, 203}));
        this.context = context;
    }

    public void showProgress(float progress, String iconUrl, String appId) {
        if (notificationManager == null || context == null) {
            return;
        }

        // Only one download is shown at a time.
        if (!TextUtils.isEmpty(currentAppId) && !currentAppId.equals(appId)) {
            return;
        }

        // The first caller after a reset claims the notification, and later calls with other ids
        // are ignored until cancelNotification.
        currentAppId = appId;
        final String channelId = decrypt_string.decrypt(new int[]{22316, 77, 72, 115, 72, 65, 115, 79, 68, 77, 66, 73, 64, 115, 79, 67, 65, 65, 67, 66});
        // The channel is created once, with lights, vibration and sound turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel == null) {
            channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(decrypt_string.decrypt(new int[]{19779, 39, 38, 48, 32, 49, 44, 51, 55, 42, 44, 45}));
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }


        // The builder is reused so that each update changes only the title, icon and progress.
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, channelId);
            } else {
                builder = new Notification.Builder(context);
            }

            builder.setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }

        // The bitmap is decoded again only when a different non-empty URL arrives.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(this.iconUrl)) {
            this.iconUrl = iconUrl;
            largeIcon = ImageCacheManager.getInstance().decodeBitmap(this.iconUrl);
        }

        if (largeIcon == null) {
            largeIcon = ImageCacheManager.getInstance().decodeBitmap(this.iconUrl);
            if (largeIcon == null) {
                // If the cached image cannot be decoded, a bundled asset is loaded instead.
                largeIcon = BitmapUtils.loadBitmap(context, decrypt_string.decrypt(new int[]{53046, 64, 95, 64, 89, 105, 91, 89, 82, 67, 90, 83, 105, 83, 78, 95, 66, 105, 80, 90, 89, 87, 66, 105, 82, 83, 80, 87, 67, 90, 66, 24, 70, 88, 81}));
            }
            builder.setLargeIcon(largeIcon);
        }

        if (builder != null && notificationManager != null) {
            // The percentage is truncated, so 37.9 shows as 37.
            builder.setContentTitle(decrypt_string.decrypt(new int[]{4345, 97178, 83921, 89842, 106372, 89812, 215, 215, 215}) + (int) progress + decrypt_string.decrypt(new int[]{32479, 250}));
            builder.setProgress(100, (int) progress, false);
            // A fixed id makes each update replace the previous notification, and
            // cancelNotification removes it by the same id.
            notificationManager.notify(11, builder.build());
        }

    }

    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        currentAppId = decrypt_string.decrypt(new int[]{18744});
    }
}
