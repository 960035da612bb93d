/*
 * Invisible activity that shows a dialog before handing off to the unknown-source install flow.
 * onResume reads a wrapped Intent, a download id and a JSON string from the launching intent, and
 * finishes through AppInstallHelper when no JSON could be parsed. Otherwise it builds the dialog
 * once and shows it. The dialog's outcomes all go through UnknownSourceInstaller: confirm tries
 * the install monitor and falls back to launching the wrapped Intent, and cancel or dismiss launch
 * it directly and report a fallback. UnknownSourceJumpManager is handed this activity on creation
 * and on every new intent.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.appdownloader.UnknownSourceJumpManager;
import com.ss.android.socialbase.appdownloader.wifi.DefaultAlertDialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.AlertDialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.CtrlListener;
import com.ss.android.socialbase.appdownloader.depend.TaskController;

import org.json.JSONObject;

public class JumpUnknownSourceActivity extends Activity {

    private TaskController taskController;
    private Intent intent;
    /**
     * The Intent carried inside the launching intent, launched again on the fallback paths.
     */
    private Intent sourceIntent;
    /**
     * -1 when the launching intent carries no id extra.
     */
    private int downloadId;
    /**
     * Not reset between resumes, so if parsing fails on a later resume, the JSON from an earlier
     * one stays in use.
     */
    private JSONObject json;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Re-registering on each new intent keeps the manager pointing at this instance after it
        // is reused.
        UnknownSourceJumpManager.getInstance().setActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeWindowTransparent();
        UnknownSourceJumpManager.getInstance().setActivity(this);
    }

    private void makeWindowTransparent() {
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.alpha = 0.0f;
        window.setAttributes(windowParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        intent = getIntent();
        if (intent != null) {
            sourceIntent = intent.getParcelableExtra(decrypt_string.decrypt(new int[]{42671, 198, 193, 219, 202, 193, 219}));
            downloadId = intent.getIntExtra(decrypt_string.decrypt(new int[]{6406, 111, 98}), -1);
            try {
                // A missing string extra makes the JSONObject constructor throw; the exception is
                // caught and json stays null on a first launch.
                json = new JSONObject(intent.getStringExtra(decrypt_string.decrypt(new int[]{21558, 85, 89, 88, 80, 95, 81})));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (json == null) {
            // Without JSON there is no message or report context, so the activity closes without a
            // dialog.
            AppInstallHelper.finishActivitySafely(this);
            return;
        }
        showUnknownSourceDialog();
        // As in the delete screen, a hidden dialog is shown again, a showing one is left alone,
        // and a failed build finishes the activity.
        if (taskController != null && !taskController.isShowing()) {
            taskController.show();
        } else if (taskController == null) {
            finish();
        }
    }

    private void showUnknownSourceDialog() {
        // Built only once per activity instance, so later resumes reuse the same dialog.
        if (taskController == null && intent != null) {
            try {
                CtrlListener ctrlListener = AppDownloadManager.getInstance().getCtrlListener();
                AlertDialogBuilder builder = null;
                if (ctrlListener != null) {
                    builder = ctrlListener.createAlertDialogBuilder(this);
                }
                if (builder == null) {
                    // Used when no CtrlListener is registered or it supplies no builder.
                    builder = new DefaultAlertDialogBuilder(this);
                }
                int titleRes = ResourceLookup.getIdentifierForContext(this, decrypt_string.decrypt(new int[]{22500, 144, 144, 187, 133, 148, 148, 128, 139, 147, 138, 136, 139, 133, 128, 129, 150, 187, 144, 141, 148}));
                int confirmRes = ResourceLookup.getIdentifierForContext(this, decrypt_string.decrypt(new int[]{18976, 84, 84, 127, 65, 80, 80, 68, 79, 87, 78, 76, 79, 65, 68, 69, 82, 127, 76, 65, 66, 69, 76, 127, 79, 75}));
                int cancelRes = ResourceLookup.getIdentifierForContext(this, decrypt_string.decrypt(new int[]{44689, 229, 229, 206, 240, 225, 225, 245, 254, 230, 255, 253, 254, 240, 245, 244, 227, 206, 253, 240, 243, 244, 253, 206, 242, 240, 255, 242, 244, 253}));
                JSONObject jsonTemp = json;
                // The message comes from the JSON when present and non-empty, otherwise from a
                // string resource.
                String msg = jsonTemp.optString(decrypt_string.decrypt(new int[]{15226, 16, 15, 23, 10, 37, 15, 20, 17, 20, 21, 13, 20, 37, 9, 21, 15, 8, 25, 31, 37, 14, 19, 10, 9}));
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(ResourceLookup.getIdentifierForContext(this, decrypt_string.decrypt(new int[]{64789, 97, 97, 74, 116, 101, 101, 113, 122, 98, 123, 121, 122, 116, 113, 112, 103, 74, 127, 96, 120, 101, 74, 96, 123, 126, 123, 122, 98, 123, 74, 102, 122, 96, 103, 118, 112, 74, 97, 124, 101, 102})));
                }
                builder.setTitle(titleRes)
                        .setMessage(msg)
                        .setPositiveButton(confirmRes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // When startInstallMonitor reports false, the wrapped Intent is
                                // launched directly; when it succeeds, a retry result is reported
                                // instead. reportInstallResult runs in both cases.
                                if (!UnknownSourceInstaller.startInstallMonitor(JumpUnknownSourceActivity.this, sourceIntent, downloadId, json)) {
                                    UnknownSourceInstaller.launchIntent(JumpUnknownSourceActivity.this, sourceIntent, true);
                                } else {
                                    UnknownSourceInstaller.reportRetryResult(downloadId, json);
                                }
                                UnknownSourceInstaller.reportInstallResult(downloadId, json);
                                finish();
                            }
                        })
                        .setNegativeButton(cancelRes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel and dismiss behave the same: launch the wrapped Intent if
                                // there is one, report a fallback, and close.
                                if (sourceIntent != null) {
                                    UnknownSourceInstaller.launchIntent(JumpUnknownSourceActivity.this, sourceIntent, true);
                                }
                                UnknownSourceInstaller.reportFallbackResult(downloadId, json);
                                finish();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (sourceIntent != null) {
                                    UnknownSourceInstaller.launchIntent(JumpUnknownSourceActivity.this, sourceIntent, true);
                                }
                                UnknownSourceInstaller.reportFallbackResult(downloadId, json);
                                finish();
                            }
                        })
                        .setCanceledOnTouchOutside(false);
                taskController = builder.show();
            } catch (Exception e) {
                // On failure taskController stays null, so onResume finishes the activity.
                e.printStackTrace();
            }
        }
    }
}
