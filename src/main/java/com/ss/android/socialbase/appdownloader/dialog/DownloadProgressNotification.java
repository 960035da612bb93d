/*
 * Builds and posts the Android notification for one download task, drawing it as a custom
 * RemoteViews layout that shows progress, a status line, a size line and an action button.
 * updateInfo refreshes the cached task fields from a DownloadInfo, and updateNotification builds a
 * notification with buildNotification and hands it to showNotification. buildNotification maps the
 * task status to a state code, and that code selects the icons, texts, view visibility and the
 * PendingIntents that send actions to DownloadHandlerService. Per-task DownloadSettings values,
 * the last BaseException and the task's DownloadInfo adjust each of these choices.
 */
package com.ss.android.socialbase.appdownloader.dialog;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.IconCache;
import com.ss.android.socialbase.appdownloader.ResourceIdLookup;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.NotificationEntry;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

public class DownloadProgressNotification extends NotificationEntry {
   /**
    * The application context is kept rather than the context passed in, so the caller's context is
    * not retained; it is used for resources, the package name, channels and PendingIntents.
    */
   private final Context appContext;
   /**
    * savePath, fileName and extraInfo start from the constructor arguments and are overwritten on
    * each updateInfo call.
    */
   private String savePath;
   private String fileName;
   /**
    * extraInfo is read by buildNotification through AppInstallHelper.isJsonFlagSet; when that
    * returns true, the action button is hidden in the downloading and paused layouts.
    */
   private String extraInfo;
   /**
    * Resources come from the application context and are used to turn resource ids found by name
    * into strings.
    */
   private final Resources resources;

   public DownloadProgressNotification(Context context, int id, String title, String savePath, String fileName, String extraInfo) {
      super(id, title);
      this.savePath = savePath;
      this.fileName = fileName;
      this.extraInfo = extraInfo;
      this.appContext = context.getApplicationContext();
      this.resources = this.appContext.getResources();
   }

   @Override
   public void updateInfo(DownloadInfo info) {
      // The base entry is updated first, then the three cached fields are replaced with the values
      // from info.
      super.updateInfo(info);
      this.savePath = info.getSavePath();
      this.fileName = info.getName();
      this.extraInfo = info.getExtra();
   }

   @Override
   public void updateNotification(BaseException exception, boolean indeterminate) {
      // The notification is only built when an application context is present.
      if (this.appContext == null) {
         return;
      }

      // Any exception thrown while building or showing is printed and swallowed, so a failed
      // update leaves the previously shown notification in place.
      try {
         this.notification = this.buildNotification(exception, indeterminate);
         this.showNotification(this.notification);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Builds the notification from the entry's status, byte counts and title. State codes 1 and 4
    * are treated as active downloading, 2 as paused and 3 as a terminal state, and 0 gives no
    * notification. Within state 3, status -1 and -4 take the error branch and -3 the completion
    * branch. The exception only affects the texts and layout of the error branch.
    */
   private Notification buildNotification(BaseException exception, boolean indeterminate) {
      int status = this.getStatus();
      int state = AppInstallHelper.mapStatusToInstallState(status);
      // A status that maps to state 0 produces no notification and returns null here.
      if (state == 0) {
         return null;
      }

      NotificationCompat.Builder builder = this.createBuilder();
      // The timestamp comes from the entry's stored notify time rather than the current clock.
      builder.setWhen(this.getNotifyTime());
      int id = this.getId();
      DownloadSettings settings = DownloadSettings.getSettingsById(id);
      // Grouping applies only on API 24 and above, and only when this per-task setting is exactly
      // 1 (default 0). The notification then joins a fixed group and is never marked as the group
      // summary.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && settings.getIntOrDefault(decrypt_string.decrypt(new int[]{43594, 57, 47, 62, 21, 36, 37, 62, 35, 44, 35, 41, 43, 62, 35, 37, 36, 21, 45, 56, 37, 63, 58}), 0) == 1) {
         builder.setGroup(decrypt_string.decrypt(new int[]{56498, 209, 221, 223, 156, 193, 193, 156, 211, 220, 214, 192, 221, 219, 214, 156, 193, 221, 209, 219, 211, 222, 208, 211, 193, 215, 156, 243, 226, 226, 237, 246, 253, 229, 252, 254, 253, 243, 246, 247, 224}));
         builder.setGroupSummary(false);
      }

      // A global small icon from ResourceIdLookup takes priority; the state-specific icon is used
      // only when that lookup returns 0.
      boolean useStateIcon = true;
      int smallIcon = ResourceIdLookup.getSmallIcon();
      if (smallIcon != 0) {
         builder.setSmallIcon(smallIcon);
         useStateIcon = false;
      }

      builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
      // The state icon is computed even when the global small icon was used, because it is also
      // placed in the layout's icon view further down.
      int stateIcon = this.getStateIconRes(state, id);
      if (useStateIcon && stateIcon != 0) {
         builder.setSmallIcon(stateIcon);
      }

      // This is the default click action, and states 1, 2 and 4 always use it. State 3 replaces it
      // for every status except -1 and -4.
      String clickAction = decrypt_string.decrypt(new int[]{27842, 163, 172, 166, 176, 173, 171, 166, 236, 177, 177, 236, 171, 172, 182, 167, 172, 182, 236, 163, 161, 182, 171, 173, 172, 236, 134, 141, 149, 140, 142, 141, 131, 134, 157, 129, 142, 139, 129, 137, 157, 129, 141, 140, 150, 135, 140, 150});
      // States 1, 2 and 4 get a click intent and stay on screen after a tap. State 3 gets both
      // click and delete intents. Any other non-zero state gets no intents at all.
      if (state != 1 && state != 4 && state != 2) {
         if (state == 3) {
            builder.setAutoCancel(true);
            if (status != -1 && status != -4) {
               // For status -3, auto-cancel is turned back off only when this setting is
               // explicitly 0; its default of 1 keeps the notification auto-cancelling.
               if (status == -3 && settings.getIntOrDefault(decrypt_string.decrypt(new int[]{53677, 195, 194, 217, 196, 203, 196, 206, 204, 217, 196, 194, 195, 242, 206, 193, 196, 206, 198, 242, 196, 195, 222, 217, 204, 193, 193, 242, 204, 216, 217, 194, 242, 206, 204, 195, 206, 200, 193}), 1) == 0) {
                  builder.setAutoCancel(false);
               }

               clickAction = decrypt_string.decrypt(new int[]{17958, 71, 72, 66, 84, 73, 79, 66, 8, 85, 85, 8, 79, 72, 82, 67, 72, 82, 8, 71, 69, 82, 79, 73, 72, 8, 98, 105, 113, 104, 106, 105, 103, 98, 121, 105, 118, 99, 104});
            }

            builder.setContentIntent(this.createPendingIntent(clickAction, state, id));
            // The delete intent reaches the service when the user dismisses the notification,
            // carrying the same id and state extras as the click intent.
            builder.setDeleteIntent(this.createPendingIntent(decrypt_string.decrypt(new int[]{43105, 0, 15, 5, 19, 14, 8, 5, 79, 18, 18, 79, 8, 15, 21, 4, 15, 21, 79, 0, 2, 21, 8, 14, 15, 79, 37, 46, 54, 47, 45, 46, 32, 37, 62, 41, 40, 37, 36}), state, id));
         }
      } else {
         builder.setContentIntent(this.createPendingIntent(clickAction, state, id));
         builder.setAutoCancel(false);
      }

      long curBytes = this.getCurBytes();
      long totalBytes = this.getTotalBytes();
      int progress;
      // Progress is a whole-number percentage computed in long arithmetic. Multiplying before
      // dividing keeps precision: for example, cur 2,500,000 and total 10,000,000 gives
      // 250,000,000 / 10,000,000 = 25. A total of 0 or less gives 0 instead of dividing by zero.
      if (totalBytes > 0L) {
         progress = (int)(100L * curBytes / totalBytes);
      } else {
         progress = 0;
      }

      String title = this.getTitle();
      if (TextUtils.isEmpty(title)) {
         // An empty title falls back to a string resource that is looked up by name at runtime.
         int titleRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{46242, 214, 214, 253, 195, 210, 210, 198, 205, 213, 204, 206, 205, 195, 198, 199, 208, 253, 198, 205, 213, 204, 206, 205, 195, 198, 253, 215, 204, 201, 204, 205, 213, 204, 253, 214, 203, 214, 206, 199}));
         title = this.resources.getString(titleRes);
      }

      RemoteViews views = this.createRemoteViews();
      int actionButtonId = ResourceIdLookup.getActionButtonId();
      String modeKey = decrypt_string.decrypt(new int[]{46260, 218, 219, 192, 221, 210, 221, 215, 213, 192, 221, 219, 218, 235, 219, 196, 192, 235, 134});
      // The action button gets a click intent only when this mode setting is not 1. In mode 1 the
      // button is drawn but has no click intent.
      if (DownloadSettings.getSettingsById(id).getInt(modeKey) != 1) {
         views.setOnClickPendingIntent(actionButtonId, this.createPendingIntent(decrypt_string.decrypt(new int[]{42821, 36, 43, 33, 55, 42, 44, 33, 107, 54, 54, 107, 44, 43, 49, 32, 43, 49, 107, 36, 38, 49, 44, 42, 43, 107, 1, 10, 18, 11, 9, 10, 4, 1, 26, 6, 9, 12, 6, 14, 26, 7, 17, 11}), state, id));
      }

      String styleKey = decrypt_string.decrypt(new int[]{15637, 112, 123, 116, 119, 121, 112, 74, 123, 122, 97, 124, 115, 124, 118, 116, 97, 124, 122, 123, 74, 96, 124});
      int styleLevel = DownloadSettings.getSettingsById(id).getInt(styleKey);
      String backgroundSetter = decrypt_string.decrypt(new int[]{4013, 222, 200, 217, 239, 204, 206, 198, 202, 223, 194, 216, 195, 201, 255, 200, 222, 194, 216, 223, 206, 200});
      // From style level 1 upward, the button gets a background from ResourceIdLookup and white
      // text (-1 is the ARGB value 0xFFFFFFFF).
      if (styleLevel >= 1) {
         views.setInt(actionButtonId, backgroundSetter, ResourceIdLookup.getButtonBackground());
         views.setTextColor(actionButtonId, -1);
      }

      views.setTextViewText(ResourceIdLookup.getTitleViewId(), title);
      // getLargeIconRes returns a progress bar id, chosen between two bars by a setting. The bar
      // is made visible (0 is View.VISIBLE) with a maximum of 100, so the percentage above fills
      // it directly.
      int progressBarId = this.getLargeIconRes(id);
      views.setViewVisibility(progressBarId, 0);
      views.setProgressBar(progressBarId, 100, progress, indeterminate);
      int iconViewId = ResourceIdLookup.getIconViewId();
      if (stateIcon != 0) {
         views.setImageViewResource(iconViewId, stateIcon);
      }

      // At style level 1 and above, a cached bitmap for this task id replaces the icon view's
      // image after one int property of the view is set to 0. Without a cached bitmap, the icon
      // view gets the button background instead.
      if (DownloadSettings.getSettingsById(id).getInt(styleKey) >= 1) {
         Bitmap icon = IconCache.getInstance().getIcon(id);
         if (icon != null) {
            views.setInt(iconViewId, decrypt_string.decrypt(new int[]{11767, 132, 146, 131, 181, 150, 148, 156, 144, 133, 152, 130, 153, 147, 180, 152, 155, 152, 133}), 0);
            views.setImageViewBitmap(iconViewId, icon);
         } else {
            views.setInt(iconViewId, backgroundSetter, ResourceIdLookup.getButtonBackground());
         }
      }

      // sizeText starts as a fixed string, and the branches below that do not overwrite it leave
      // it unchanged. separator joins the current and total sizes.
      String sizeText = decrypt_string.decrypt(new int[]{53178});
      String separator = decrypt_string.decrypt(new int[]{46506, 133});
      String statusText;
      String actionText;
      // The texts are chosen by state: 2 here, 3 in the middle branch, any other non-active state
      // at the end, and states 1 and 4 in the final else.
      if (state != 1 && state != 4) {
         // This resource name labels the action button both in the paused state and for a
         // resumable network error.
         String actionLabelName = decrypt_string.decrypt(new int[]{55346, 70, 70, 109, 83, 66, 66, 86, 93, 69, 92, 94, 93, 83, 86, 87, 64, 109, 92, 93, 70, 91, 84, 91, 81, 83, 70, 91, 93, 92, 109, 86, 93, 69, 92, 94, 93, 83, 86, 109, 64, 87, 65, 71, 95, 87});
         if (state == 2) {
            // In the paused state, the size line reads as the current formatted size, the
            // separator, then the total formatted size.
            sizeText = AppInstallHelper.formatFileSize(curBytes) + separator + AppInstallHelper.formatFileSize(totalBytes);
            int statusRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{25071, 155, 155, 176, 142, 159, 159, 139, 128, 152, 129, 131, 128, 142, 139, 138, 157, 176, 129, 128, 155, 134, 137, 134, 140, 142, 155, 134, 128, 129, 176, 159, 142, 154, 156, 134, 129, 136}));
            statusText = this.appContext.getResources().getString(statusRes);
            int actionRes = ResourceLookup.getIdentifierFromContext(actionLabelName);
            actionText = this.appContext.getResources().getString(actionRes);
            // In mode 1, the paused layout depends on a progress threshold setting (default 70).
            // At progress 70 or more, the bar and progress layout are shown and the status layout
            // is hidden. At 69 or less, the bar, progress layout and secondary size view are
            // hidden (8 is View.GONE), and the status layout shows a different status string.
            if (settings.getInt(modeKey) == 1) {
               if (progress >= settings.getIntOrDefault(decrypt_string.decrypt(new int[]{39676, 146, 147, 136, 149, 163, 140, 142, 147, 155, 142, 153, 143, 143, 163, 143, 148, 147, 139, 163, 136, 148}), 70)) {
                  views.setViewVisibility(this.getLargeIconRes(id), 0);
                  views.setViewVisibility(ResourceIdLookup.getProgressLayoutId(), 0);
                  views.setViewVisibility(ResourceIdLookup.getStatusLayoutId(), 8);
               } else {
                  views.setViewVisibility(this.getLargeIconRes(id), 8);
                  views.setViewVisibility(ResourceIdLookup.getProgressLayoutId(), 8);
                  views.setViewVisibility(ResourceIdLookup.getStatusLayoutId(), 0);
                  views.setViewVisibility(ResourceIdLookup.getSecondarySizeViewId(), 8);
                  int pausedRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{31843, 23, 23, 60, 2, 19, 19, 7, 12, 20, 13, 15, 12, 2, 7, 6, 17, 60, 13, 12, 23, 10, 5, 10, 0, 2, 23, 10, 12, 13, 60, 7, 12, 20, 13, 15, 12, 2, 7, 60, 0, 12, 13, 23, 10, 13, 22, 6}));
                  statusText = this.resources.getString(pausedRes);
               }
            } else {
               // Outside mode 1, the progress layout is always shown, and the bar itself is
               // visible only from style level 2 upward.
               views.setViewVisibility(ResourceIdLookup.getProgressLayoutId(), 0);
               int barId = this.getLargeIconRes(id);
               if (settings.getInt(styleKey) >= 2) {
                  views.setViewVisibility(barId, 0);
               } else {
                  views.setViewVisibility(barId, 8);
               }

               views.setViewVisibility(ResourceIdLookup.getStatusLayoutId(), 8);
            }

            int buttonId = ResourceIdLookup.getActionButtonId();
            // When the extra flag is set, the button is hidden. Otherwise it is shown, and at
            // style level 2 and above the size line is rebuilt with formatFileSize(..., false).
            if (AppInstallHelper.isJsonFlagSet(this.extraInfo)) {
               views.setViewVisibility(buttonId, 8);
            } else {
               views.setViewVisibility(buttonId, 0);
               if (settings.getInt(styleKey) >= 2) {
                  sizeText = AppInstallHelper.formatFileSize(curBytes, false) + separator + AppInstallHelper.formatFileSize(totalBytes, false);
               }
            }
         } else if (state == 3) {
            // The DownloadInfo may be null; each use below checks for that or passes it to helpers
            // that receive it as is.
            DownloadInfo info = Downloader.getInstance(DownloadEnvironment.getContext()).getDownloadInfo(id);
            // In state 3, statuses -1 and -4 use the error texts, -3 uses the completion texts,
            // and any other status copies the initial sizeText into both status and action text.
            if (this.getStatus() != -1 && this.getStatus() != -4) {
               if (this.getStatus() == -3) {
                  String totalText = AppInstallHelper.formatFileSize(totalBytes);
                  int statusRes;
                  int actionRes;
                  // Only a non-empty MIME type equal to one fixed type gets a status and action
                  // pair, chosen by checkAppVersion. Every other type gets a status string that
                  // depends on whether DownloadCache still holds the task, and no action label.
                  if (info != null && !TextUtils.isEmpty(info.getMimeType()) && info.getMimeType().equals(decrypt_string.decrypt(new int[]{57077, 148, 133, 133, 153, 156, 150, 148, 129, 156, 154, 155, 218, 131, 155, 145, 219, 148, 155, 145, 135, 154, 156, 145, 219, 133, 148, 150, 158, 148, 146, 144, 216, 148, 135, 150, 157, 156, 131, 144}))) {
                     if (AppInstallHelper.checkAppVersion(this.appContext, info, false)) {
                        statusRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{25528, 204, 204, 231, 217, 200, 200, 220, 215, 207, 214, 212, 215, 217, 220, 221, 202, 231, 214, 215, 204, 209, 222, 209, 219, 217, 204, 209, 215, 214, 231, 209, 214, 203, 204, 217, 212, 212, 231, 222, 209, 214, 209, 203, 208, 221, 220, 231, 215, 200, 221, 214}));
                        actionRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{6077, 201, 201, 226, 220, 205, 205, 217, 210, 202, 211, 209, 210, 220, 217, 216, 207, 226, 211, 210, 201, 212, 219, 212, 222, 220, 201, 212, 210, 211, 226, 217, 210, 202, 211, 209, 210, 220, 217, 226, 210, 205, 216, 211}));
                     } else {
                        statusRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{8818, 6, 6, 45, 19, 2, 2, 22, 29, 5, 28, 30, 29, 19, 22, 23, 0, 45, 28, 29, 6, 27, 20, 27, 17, 19, 6, 27, 29, 28, 45, 22, 29, 5, 28, 30, 29, 19, 22, 45, 17, 29, 31, 2, 30, 23, 6, 23, 45, 5, 27, 6, 26, 45, 27, 28, 1, 6, 19, 30, 30}));
                        actionRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{21342, 42, 42, 1, 63, 46, 46, 58, 49, 41, 48, 50, 49, 63, 58, 59, 44, 1, 48, 49, 42, 55, 56, 55, 61, 63, 42, 55, 49, 48, 1, 58, 49, 41, 48, 50, 49, 63, 58, 1, 55, 48, 45, 42, 63, 50, 50}));
                     }
                  } else {
                     statusRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{40375, 195, 195, 232, 214, 199, 199, 211, 216, 192, 217, 219, 216, 214, 211, 210, 197, 232, 217, 216, 195, 222, 209, 222, 212, 214, 195, 222, 216, 217, 232, 211, 216, 192, 217, 219, 216, 214, 211, 232, 212, 216, 218, 199, 219, 210, 195, 210, 232, 192, 222, 195, 223, 216, 194, 195, 232, 222, 217, 196, 195, 214, 219, 219}));
                     if (DownloadCache.getInstance().containsTask(id)) {
                        statusRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{31155, 199, 199, 236, 210, 195, 195, 215, 220, 196, 221, 223, 220, 210, 215, 214, 193, 236, 221, 220, 199, 218, 213, 218, 208, 210, 199, 218, 220, 221, 236, 215, 220, 196, 221, 223, 220, 210, 215, 236, 208, 220, 222, 195, 223, 214, 199, 214, 236, 220, 195, 214, 221}));
                     }

                     // An actionRes of 0 means sizeText keeps its earlier value at the next check.
                     actionRes = 0;
                  }

                  statusText = this.resources.getString(statusRes);
                  // Only this completion branch also sets the builder's plain content text.
                  builder.setContentText(statusText);
                  if (actionRes != 0) {
                     sizeText = this.resources.getString(actionRes);
                  }

                  // In mode 1, the completion label goes on the button and the secondary size view
                  // is hidden. In other modes, the button is hidden.
                  if (settings.getInt(modeKey) == 1) {
                     views.setTextViewText(ResourceIdLookup.getActionButtonId(), sizeText);
                     views.setViewVisibility(ResourceIdLookup.getSecondarySizeViewId(), 8);
                  } else {
                     views.setViewVisibility(ResourceIdLookup.getActionButtonId(), 8);
                  }

                  // The values swap roles: the action text takes the label (or the earlier
                  // sizeText), and the size line becomes the formatted total size alone.
                  actionText = sizeText;
                  sizeText = totalText;
               } else {
                  statusText = sizeText;
                  actionText = statusText;
               }
            } else {
               // At style level 2 and above, status -1 with a network or insufficient-space error
               // shows current and total sizes, because this case switches back to the progress
               // layout below.
               if (settings.getInt(styleKey) >= 2 && this.getStatus() == -1 && (IoUtils.isNetworkError(exception) || IoUtils.isInsufficientSpaceError(exception))) {
                  sizeText = AppInstallHelper.formatFileSize(curBytes) + separator + AppInstallHelper.formatFileSize(totalBytes);
               }

               views.setViewVisibility(ResourceIdLookup.getSecondarySizeViewId(), 8);
               // Error code 1006 is checked first and gets its own status string, ahead of the
               // retry check.
               if (exception != null && exception.getErrorCode() == 1006) {
                  int statusRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{47359, 139, 139, 160, 158, 143, 143, 155, 144, 136, 145, 147, 144, 158, 155, 154, 141, 160, 145, 144, 139, 150, 153, 150, 156, 158, 139, 150, 144, 145, 160, 155, 144, 136, 145, 147, 144, 158, 155, 160, 140, 143, 158, 156, 154, 160, 153, 158, 150, 147, 154, 155}));
                  statusText = this.appContext.getResources().getString(statusRes);
               } else if (this.isRetryableError(exception, settings, info)) {
                  // For a retryable error, the message depends on whether the task is restricted
                  // to Wi-Fi; a null info selects the other message.
                  int statusRes = info != null && info.isOnlyWifi()
                        ? ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{43138, 246, 246, 221, 227, 242, 242, 230, 237, 245, 236, 238, 237, 227, 230, 231, 240, 221, 236, 237, 246, 235, 228, 235, 225, 227, 246, 235, 237, 236, 221, 230, 237, 245, 236, 238, 237, 227, 230, 221, 245, 227, 235, 246, 235, 236, 229, 221, 245, 235, 228, 235}))
                        : ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{52984, 140, 140, 167, 153, 136, 136, 156, 151, 143, 150, 148, 151, 153, 156, 157, 138, 167, 150, 151, 140, 145, 158, 145, 155, 153, 140, 145, 151, 150, 167, 156, 151, 143, 150, 148, 151, 153, 156, 167, 143, 153, 145, 140, 145, 150, 159, 167, 150, 157, 140}));
                  statusText = this.appContext.getResources().getString(statusRes);
               } else {
                  int statusRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{12642, 22, 22, 61, 3, 18, 18, 6, 13, 21, 12, 14, 13, 3, 6, 7, 16, 61, 12, 13, 22, 11, 4, 11, 1, 3, 22, 11, 13, 12, 61, 6, 13, 21, 12, 14, 13, 3, 6, 61, 4, 3, 11, 14, 7, 6}));
                  statusText = this.appContext.getResources().getString(statusRes);
               }

               // The action text is set, but the button is hidden here. Only the style-2 network
               // or space case below can show it again.
               int actionRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{16242, 6, 6, 45, 19, 2, 2, 22, 29, 5, 28, 30, 29, 19, 22, 23, 0, 45, 28, 29, 6, 27, 20, 27, 17, 19, 6, 27, 29, 28, 45, 22, 29, 5, 28, 30, 29, 19, 22, 45, 0, 23, 1, 6, 19, 0, 6}));
               actionText = this.appContext.getResources().getString(actionRes);
               views.setViewVisibility(ResourceIdLookup.getActionButtonId(), 8);
               // At style level 2 and above, a network error on status -1 shows a resume label
               // when IoUtils.canResume allows it, and a different status otherwise.
               if (settings.getInt(styleKey) >= 2 && this.getStatus() == -1) {
                  if (IoUtils.isNetworkError(exception)) {
                     if (IoUtils.canResume(exception, info)) {
                        int statusRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{45692, 8, 8, 35, 29, 12, 12, 24, 19, 11, 18, 16, 19, 29, 24, 25, 14, 35, 18, 19, 8, 21, 26, 21, 31, 29, 8, 21, 19, 18, 35, 18, 19, 35, 11, 21, 26, 21, 35, 29, 18, 24, 35, 21, 18, 35, 18, 25, 8}));
                        statusText = this.appContext.getResources().getString(statusRes);
                        int labelRes = ResourceLookup.getIdentifierFromContext(actionLabelName);
                        actionText = this.appContext.getResources().getString(labelRes);
                     } else {
                        int statusRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{42843, 47, 47, 4, 58, 43, 43, 63, 52, 44, 53, 55, 52, 58, 63, 62, 41, 4, 53, 52, 47, 50, 61, 50, 56, 58, 47, 50, 52, 53, 4, 53, 52, 4, 50, 53, 47, 62, 41, 53, 62, 47, 4, 62, 41, 41, 52, 41}));
                        statusText = this.appContext.getResources().getString(statusRes);
                     }
                  } else if (IoUtils.isInsufficientSpaceError(exception)) {
                     int statusRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{58286, 218, 218, 241, 207, 222, 222, 202, 193, 217, 192, 194, 193, 207, 202, 203, 220, 241, 192, 193, 218, 199, 200, 199, 205, 207, 218, 199, 193, 192, 241, 199, 192, 221, 219, 200, 200, 199, 205, 199, 203, 192, 218, 241, 221, 222, 207, 205, 203, 241, 203, 220, 220, 193, 220}));
                     // The insufficient-space message is formatted with the bytes still missing.
                     // For example, a total of 100 MB with 40 MB written inserts formatSize of 60
                     // MB.
                     statusText = this.appContext.getResources().getString(statusRes, AppInstallHelper.formatSize(totalBytes - curBytes));
                  }
               }
            }

            // The default terminal layout hides the bar and progress layout and shows the status
            // layout. The style-2 network or space case reverses this and shows the button only
            // when the download can resume.
            views.setViewVisibility(this.getLargeIconRes(id), 8);
            views.setViewVisibility(ResourceIdLookup.getStatusLayoutId(), 0);
            views.setViewVisibility(ResourceIdLookup.getProgressLayoutId(), 8);
            if (settings.getInt(styleKey) >= 2 && this.getStatus() == -1 && (IoUtils.isNetworkError(exception) || IoUtils.isInsufficientSpaceError(exception))) {
               views.setViewVisibility(this.getLargeIconRes(id), 0);
               views.setViewVisibility(ResourceIdLookup.getStatusLayoutId(), 8);
               views.setViewVisibility(ResourceIdLookup.getProgressLayoutId(), 0);
               int buttonId = ResourceIdLookup.getActionButtonId();
               if (IoUtils.canResume(exception, info)) {
                  views.setViewVisibility(buttonId, 0);
                  sizeText = AppInstallHelper.formatFileSize(curBytes, false) + separator + AppInstallHelper.formatFileSize(totalBytes, false);
               } else {
                  views.setViewVisibility(buttonId, 8);
               }
            }
         } else {
            // Any state other than 0 to 4 shows the initial sizeText as both the status and the
            // action text.
            statusText = sizeText;
            actionText = statusText;
         }
      } else {
         // For states 1 and 4, the size line shows current and total sizes. State 1 picks one
         // status string for status 11 and another for all other statuses; state 4 has its own
         // string.
         sizeText = AppInstallHelper.formatFileSize(curBytes) + separator + AppInstallHelper.formatFileSize(totalBytes);
         int statusRes = state == 1
               ? this.getStatus() == 11
               ? ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{3600, 100, 100, 79, 113, 96, 96, 116, 127, 103, 126, 124, 127, 113, 116, 117, 98, 79, 126, 127, 100, 121, 118, 121, 115, 113, 100, 121, 127, 126, 79, 103, 113, 121, 100, 121, 126, 119, 79, 116, 127, 103, 126, 124, 127, 113, 116, 79, 115, 127, 125, 96, 124, 117, 100, 117, 79, 120, 113, 126, 116, 124, 117, 98}))
               : ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{29663, 171, 171, 128, 190, 175, 175, 187, 176, 168, 177, 179, 176, 190, 187, 186, 173, 128, 177, 176, 171, 182, 185, 182, 188, 190, 171, 182, 176, 177, 128, 187, 176, 168, 177, 179, 176, 190, 187, 182, 177, 184}))
               : ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{39339, 223, 223, 244, 202, 219, 219, 207, 196, 220, 197, 199, 196, 202, 207, 206, 217, 244, 197, 196, 223, 194, 205, 194, 200, 202, 223, 194, 196, 197, 244, 219, 217, 206, 219, 202, 217, 206}));
         statusText = this.appContext.getResources().getString(statusRes);
         int actionRes = ResourceLookup.getIdentifierFromContext(decrypt_string.decrypt(new int[]{14671, 59, 59, 16, 46, 63, 63, 43, 32, 56, 33, 35, 32, 46, 43, 42, 61, 16, 33, 32, 59, 38, 41, 38, 44, 46, 59, 38, 32, 33, 16, 43, 32, 56, 33, 35, 32, 46, 43, 16, 63, 46, 58, 60, 42}));
         actionText = this.appContext.getResources().getString(actionRes);
         views.setViewVisibility(this.getLargeIconRes(id), 0);
         views.setViewVisibility(ResourceIdLookup.getStatusLayoutId(), 8);
         views.setViewVisibility(ResourceIdLookup.getProgressLayoutId(), 0);
         int buttonId = ResourceIdLookup.getActionButtonId();
         // The button is hidden when the extra flag is set. At style level 2 and above, it is
         // hidden regardless, overriding the visibility set just above.
         if (AppInstallHelper.isJsonFlagSet(this.extraInfo)) {
            views.setViewVisibility(buttonId, 8);
         } else {
            views.setViewVisibility(buttonId, 0);
         }

         if (settings.getInt(styleKey) >= 2) {
            views.setViewVisibility(buttonId, 8);
         }
      }

      // The same size and status texts are written to both the primary and the secondary views, so
      // whichever layout is visible shows them.
      views.setTextViewText(ResourceIdLookup.getSizeViewId(), sizeText);
      views.setTextViewText(ResourceIdLookup.getStatusViewId(), statusText);
      views.setTextViewText(ResourceIdLookup.getSecondarySizeViewId(), sizeText);
      views.setTextViewText(ResourceIdLookup.getSecondaryStatusViewId(), statusText);
      int buttonId = ResourceIdLookup.getActionButtonId();
      // An empty action text hides the button. A non-empty one only sets the text and does not
      // change visibility, so a button hidden by an earlier branch stays hidden.
      if (TextUtils.isEmpty(actionText)) {
         views.setViewVisibility(buttonId, 8);
      } else {
         views.setTextViewText(buttonId, actionText);
      }

      Notification notification = builder.build();
      // The custom RemoteViews are assigned after build, so they replace whatever content view the
      // builder produced.
      notification.contentView = views;
      return notification;
   }

   /**
    * Returns true only when all of these hold: the error code is 1013 or 1049, info is non-null,
    * the MIME type is non-null and contained in a fixed string (checked with String.contains, not
    * equality), and this setting is 1 (default 0). Every other path returns false.
    */
   private boolean isRetryableError(BaseException exception, DownloadSettings settings, DownloadInfo info) {
      boolean retryable = true;
      if (exception != null && (exception.getErrorCode() == 1013 || exception.getErrorCode() == 1049) && info != null) {
         String mimeType = info.getMimeType();
         if (mimeType != null && decrypt_string.decrypt(new int[]{12001, 128, 145, 145, 141, 136, 130, 128, 149, 136, 142, 143, 206, 151, 143, 133, 207, 128, 143, 133, 147, 142, 136, 133, 207, 145, 128, 130, 138, 128, 134, 132, 204, 128, 147, 130, 137, 136, 151, 132}).contains(mimeType) && settings.getIntOrDefault(decrypt_string.decrypt(new int[]{6102, 184, 185, 162, 191, 176, 191, 181, 183, 162, 191, 185, 184, 137, 162, 179, 174, 162, 137, 185, 166, 162}), 0) == 1) {
            return retryable;
         }
      }

      return false;
   }

   /**
    * Inflates the notification layout in the app's own package. On API levels above 20, when
    * AppInstallHelper reports the default theme colour, the root view gets a background colour set
    * through setInt.
    */
   private RemoteViews createRemoteViews() {
      int layoutId = ResourceIdLookup.getNotificationLayout();
      RemoteViews views = new RemoteViews(this.appContext.getPackageName(), layoutId);
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
         try {
            if (AppInstallHelper.isThemeColorDefault(this.appContext)) {
               views.setInt(ResourceIdLookup.getRootViewId(), decrypt_string.decrypt(new int[]{38094, 189, 171, 186, 140, 175, 173, 165, 169, 188, 161, 187, 160, 170, 141, 161, 162, 161, 188}), this.appContext.getResources().getColor(ResourceIdLookup.getRootBackgroundColor()));
            }
         } catch (Throwable ignored) {
            // the default layout colours are kept when the background cannot be applied
         }
      }

      return views;
   }

   /**
    * Returns the finished icon for every state when this setting is 1. Otherwise states 1 and 4
    * get the downloading icon, 2 the paused icon and 3 the finished icon, and any other state gets
    * 0, meaning no icon.
    */
   private int getStateIconRes(int state, int id) {
      if (DownloadSettings.getSettingsById(id).getInt(decrypt_string.decrypt(new int[]{45433, 23, 22, 13, 16, 31, 16, 26, 24, 13, 16, 22, 23, 38, 22, 9, 13, 38, 75})) == 1) {
         return ResourceIdLookup.getFinishedIcon();
      }

      int iconRes = 0;
      if (state != 1 && state != 4) {
         if (state == 2) {
            iconRes = ResourceIdLookup.getPausedIcon();
         } else if (state == 3) {
            iconRes = ResourceIdLookup.getFinishedIcon();
         }
      } else {
         iconRes = ResourceIdLookup.getDownloadingIcon();
      }

      return iconRes;
   }

   /**
    * Builds an explicit service intent carrying the task id, the state and a true boolean flag.
    * The request code is the task id, and PendingIntent matching compares the action, so the
    * click, delete and button intents of one task stay separate, while FLAG_UPDATE_CURRENT
    * refreshes their extras on each rebuild.
    */
   private PendingIntent createPendingIntent(String action, int state, int id) {
      Intent intent = new Intent(this.appContext, DownloadHandlerService.class);
      intent.setAction(action);
      intent.putExtra(decrypt_string.decrypt(new int[]{57500, 249, 228, 232, 238, 253, 195, 255, 240, 245, 255, 247, 195, 248, 243, 235, 242, 240, 243, 253, 248, 195, 245, 248, 239}), id);
      intent.putExtra(decrypt_string.decrypt(new int[]{34866, 87, 74, 70, 64, 83, 109, 81, 94, 91, 81, 89, 109, 86, 93, 69, 92, 94, 93, 83, 86, 109, 70, 75, 66, 87}), state);
      intent.putExtra(decrypt_string.decrypt(new int[]{21149, 248, 229, 233, 239, 252, 194, 251, 239, 242, 240, 194, 243, 242, 233, 244, 251, 244, 254, 252, 233, 244, 242, 243}), true);
      // FLAG_IMMUTABLE fixes the intent's contents; from API 31 onward, a PendingIntent must
      // declare its mutability.
      return PendingIntent.getService(this.appContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
   }

   /**
    * Below API 26, the builder is created without a channel. From API 26 onward, channelId is
    * still null at the check, so ensureNotificationChannel is always called. A task handler from
    * AppDownloadManager may supply the builder, and a NoSuchMethodError from that call falls back
    * to a builder without a channel.
    */
   private NotificationCompat.Builder createBuilder() {
      String channelId = null;
      NotificationCompat.Builder builder;
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
         builder = new NotificationCompat.Builder(this.appContext);
      } else {
         if (TextUtils.isEmpty(channelId)) {
            channelId = AppInstallHelper.ensureNotificationChannel(this.appContext);
         }

         try {
            builder = AppDownloadManager.getInstance().getTaskHandler() != null
                  ? AppDownloadManager.getInstance().getTaskHandler().createNotificationBuilder(this.appContext, channelId)
                  : new NotificationCompat.Builder(this.appContext, channelId);
         } catch (NoSuchMethodError e) {
            builder = new NotificationCompat.Builder(this.appContext);
         }
      }

      return builder;
   }

   /**
    * Selects which of the two progress bar ids the layout uses: the newer bar from setting level 1
    * upward, the legacy bar otherwise.
    */
   private int getLargeIconRes(int id) {
      if (DownloadSettings.getSettingsById(id).getInt(decrypt_string.decrypt(new int[]{24659, 54, 61, 50, 49, 63, 54, 12, 61, 60, 39, 58, 53, 58, 48, 50, 39, 58, 60, 61, 12, 38, 58})) >= 1) {
         return ResourceIdLookup.getProgressBarId();
      }

      return ResourceIdLookup.getLegacyProgressBarId();
   }
}
