/*
 * Invisible activity that asks the user to confirm an action on a download whose id arrives in the
 * launching intent. onCreate makes the window fully transparent, and onResume stores the current
 * intent and calls showDeleteDialog, which builds the dialog once and keeps its TaskController.
 * onResume then shows that dialog, or finishes when none could be built. When a per-download
 * setting equals 1, the device is on a mobile network and the download is incomplete, the dialog
 * uses other wording and its buttons take on other meanings. Cancelling goes through
 * cancelDownload, which notifies listeners before cancelling in Downloader.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.wifi.DefaultAlertDialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.AlertDialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.CtrlListener;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.appdownloader.depend.TaskController;
import com.ss.android.socialbase.downloader.depend.INotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.utils.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

public class DownloadTaskDeleteActivity extends Activity {
    /**
     * Non-null once a dialog has been built; this is what stops later onResume calls from building
     * a second dialog.
     */
    private TaskController taskController;
    private Intent targetIntent;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets the next onResume read it, but an already built dialog is
        // kept and is not rebuilt for it.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeWindowTransparent();
    }

    private void makeWindowTransparent() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Alpha 0 hides the activity's own window, so only the dialog is visible.
        params.alpha = 0f;
        window.setAttributes(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        targetIntent = getIntent();
        showDeleteDialog();
        // Three outcomes: a built but hidden dialog is shown again, a showing one is left alone,
        // and no dialog (unknown id, empty title or an exception) finishes the activity so no
        // invisible screen lingers.
        if (taskController != null && !taskController.isShowing()) {
            taskController.show();
        } else if (taskController == null) {
            finish();
        }
    }

    /**
     * 弹出删除下载任务的确认框
     */
    private void showDeleteDialog() {
        if (taskController == null && targetIntent != null) {
            try {
                // A missing extra gives id 0; if no DownloadInfo exists for the id, the method
                // returns and onResume finishes.
                final int downloadId = targetIntent.getIntExtra(decrypt_string.decrypt(new int[]{25435, 62, 35, 47, 41, 58, 4, 56, 55, 50, 56, 48, 4, 63, 52, 44, 53, 55, 52, 58, 63, 4, 50, 63, 40}), 0);
                final DownloadInfo downloadInfo = Downloader.getInstance(getApplicationContext()).getDownloadInfo(downloadId);
                if (downloadInfo == null) {
                    return;
                }
                String appName = downloadInfo.getTitle();
                // Without a title the message cannot be formatted, so a warning is logged and no
                // dialog is built.
                if (TextUtils.isEmpty(appName)) {
                    Log.w(decrypt_string.decrypt(new int[]{38442, 110, 79, 70, 79, 94, 79, 107, 73, 94, 67, 92, 67, 94, 83}), decrypt_string.decrypt(new int[]{8395, 134, 162, 184, 184, 162, 165, 172, 235, 170, 187, 187, 133, 170, 166, 174, 240, 235, 184, 160, 162, 187, 187, 162, 165, 172, 235, 163, 170, 165, 175, 167, 174}));
                    return;
                }
                // The resource string is a format whose argument is the app name.
                String titleMsg = String.format(getString(ResourceLookup.getIdentifierForContext(this, decrypt_string.decrypt(new int[]{13023, 171, 171, 128, 190, 175, 175, 187, 176, 168, 177, 179, 176, 190, 187, 186, 173, 128, 177, 176, 171, 182, 185, 182, 188, 190, 171, 182, 176, 177, 128, 187, 176, 168, 177, 179, 176, 190, 187, 128, 187, 186, 179, 186, 171, 186}))), appName);
                CtrlListener ctrlListener = AppDownloadManager.getInstance().getCtrlListener();
                AlertDialogBuilder builder = null;
                if (ctrlListener != null) {
                    builder = ctrlListener.createAlertDialogBuilder(this);
                }
                if (builder == null) {
                    builder = new DefaultAlertDialogBuilder(this);
                }
                if (builder == null) {
                    return;
                }
                int deleteTitleId = ResourceLookup.getIdentifierForContext(this, decrypt_string.decrypt(new int[]{47959, 35, 35, 8, 54, 39, 39, 51, 56, 32, 57, 59, 56, 54, 51, 50, 37, 8, 35, 62, 39}));
                int deleteDownloadId = ResourceLookup.getIdentifierForContext(this, decrypt_string.decrypt(new int[]{147, 231, 231, 204, 242, 227, 227, 247, 252, 228, 253, 255, 252, 242, 247, 246, 225, 204, 255, 242, 241, 246, 255, 204, 252, 248}));
                int deleteCancelId = ResourceLookup.getIdentifierForContext(this, decrypt_string.decrypt(new int[]{40687, 155, 155, 176, 142, 159, 159, 139, 128, 152, 129, 131, 128, 142, 139, 138, 157, 176, 131, 142, 141, 138, 131, 176, 140, 142, 129, 140, 138, 131}));
                DownloadSettings downloadSettings = DownloadSettings.getSettingsById(downloadInfo.getId());
                // The alternate mode needs all three conditions, e.g. setting 1 on mobile with 40
                // of 100 bytes done gives true, while the same download at 100 of 100 bytes gives
                // false.
                final boolean wifiMode = downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{26468, 7, 5, 10, 7, 1, 8, 59, 19, 13, 16, 12, 59, 10, 1, 16, 59, 11, 20, 16}), 0) == 1
                        && IoUtils.isMobileNetwork() && downloadInfo.getCurBytes() != downloadInfo.getTotalBytes();
                // Only the button labels and the message change; the title resource stays the
                // same.
                if (wifiMode) {
                    deleteDownloadId = ResourceLookup.getIdentifierForContext(this, decrypt_string.decrypt(new int[]{58047, 203, 203, 224, 222, 207, 207, 219, 208, 200, 209, 211, 208, 222, 219, 218, 205, 224, 211, 222, 221, 218, 211, 224, 205, 218, 204, 218, 205, 201, 218, 224, 200, 214, 217, 214}));
                    deleteCancelId = ResourceLookup.getIdentifierForContext(this, decrypt_string.decrypt(new int[]{19698, 134, 134, 173, 147, 130, 130, 150, 157, 133, 156, 158, 157, 147, 150, 151, 128, 173, 158, 147, 144, 151, 158, 173, 145, 147, 156, 145, 151, 158, 173, 150, 155, 128, 151, 145, 134, 158, 139}));
                    titleMsg = getResources().getString(ResourceLookup.getIdentifierForContext(this, decrypt_string.decrypt(new int[]{28616, 188, 188, 151, 169, 184, 184, 172, 167, 191, 166, 164, 167, 169, 172, 173, 186, 151, 186, 173, 187, 189, 165, 173, 151, 161, 166, 151, 191, 161, 174, 161})));
                }
                builder.setTitle(deleteTitleId)
                        .setMessage(titleMsg)
                        .setPositiveButton(deleteDownloadId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (wifiMode) {
                                    // In the alternate mode the positive button marks the download
                                    // wifi-only, pauses it, and resumes it 100 ms later on the
                                    // main looper, so the task resumes after onlyWifi is set
                                    // instead of being cancelled.
                                    downloadInfo.setOnlyWifi(true);
                                    Downloader.getInstance(DownloadTaskDeleteActivity.this).pause(downloadInfo.getId());
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Downloader.getInstance(DownloadTaskDeleteActivity.this).resume(downloadInfo.getId());
                                        }
                                    }, 100);
                                } else {
                                    cancelDownload(downloadInfo, downloadId);
                                }
                                finish();
                            }
                        })
                        .setNegativeButton(deleteCancelId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (wifiMode) {
                                    // The roles are swapped in the alternate mode: here the
                                    // negative button cancels the download, while in normal mode
                                    // it only closes the screen.
                                    cancelDownload(downloadInfo, downloadId);
                                }
                                finish();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog leaves the download untouched and only
                                // closes the activity.
                                finish();
                            }
                        });
                // The returned controller is what onResume checks to decide between showing the
                // dialog and finishing.
                taskController = builder.show();
            } catch (Exception e) {
                // On failure taskController stays null, so onResume finishes the activity.
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters: the action listener is told first, then the notification listener gets event
     * 10 with the download info, and only after both is the task cancelled, and that last step
     * only when DownloadEnvironment has a context.
     */
    private void cancelDownload(DownloadInfo downloadInfo, int downloadId) {
        DownloadActionListener downloadActionListener = AppDownloadManager.getInstance().getDownloadActionListener();
        if (downloadActionListener != null) {
            downloadActionListener.onFileVerifyFailed(downloadInfo);
        }
        INotificationEventListener downloadNotificationEventListener = Downloader.getInstance(
                DownloadEnvironment.getContext()).getDownloadNotificationEventListener(downloadId);
        if (downloadNotificationEventListener != null) {
            downloadNotificationEventListener.onNotificationEvent(
                    10,
                    downloadInfo,
                    decrypt_string.decrypt(new int[]{62100}),
                    decrypt_string.decrypt(new int[]{62100}));
        }
        if (DownloadEnvironment.getContext() != null) {
            Downloader.getInstance(DownloadEnvironment.getContext()).cancel(downloadId);
        }
    }
}
