/*
 * Shows a single shared alert dialog about a permission and answers every waiting caller together.
 * Each showDialog call queues its PermissionCallback in a static list. A new dialog is built only
 * when none is showing. The positive button attaches a headless AutoStartPermissionFragment under
 * TAG and launches its intent; that fragment's answer reaches dismissDialogs, which calls every
 * queued callback. The negative button, the back key and any error answer all callbacks with
 * onCancelled. showDialog and dismissDialogs synchronize on the class while they touch the static
 * dialog and queue. isNotificationEnabled is a separate check that reports true when the lookup
 * fails.
 */
package com.ss.android.socialbase.appdownloader.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.core.app.NotificationManagerCompat;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.callback.PermissionCallback;
import com.ss.android.socialbase.appdownloader.view.AutoStartPermissionFragment;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;

import java.util.ArrayList;
import java.util.List;

public class PermissionDialogHelper {

    private static final String TAG = "it";

    private static AutoStartPermissionFragment permissionFragment;
    private static AlertDialog dialog;
    /**
     * Callbacks waiting for the current dialog's outcome; dismissDialogs empties it. A callback
     * added twice is called twice.
     */
    private static List<PermissionCallback> pendingCallbacks = new ArrayList<>();

    public static boolean isNotificationEnabled() {
        try {
            return NotificationManagerCompat.from(DownloadEnvironment.getContext()).areNotificationsEnabled();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // If the lookup throws, the failure reads as "enabled".
        return true;
    }

    /**
     * Cancels the dialog first, then copies and clears the queue before calling anyone. A callback
     * that calls showDialog again therefore lands in the fresh list and is not answered in this
     * round.
     */
    public static synchronized void dismissDialogs(boolean allowed) {
        try {
            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }

            List<PermissionCallback> callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
            for (PermissionCallback callback : callbacks) {
                if (callback != null) {
                    if (allowed) {
                        callback.onAllowed();
                    } else {
                        callback.onCancelled();
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static synchronized void showDialog(final Activity activity, final PermissionCallback callback) {
        try {
            // A null callback returns at once, so nothing is queued and no dialog appears.
            if (callback == null) {
                return;
            }

            // A finishing activity is answered directly with onCancelled; the queue and any open
            // dialog are left as they are.
            if (activity == null || activity.isFinishing()) {
                callback.onCancelled();
                return;
            }

            final Context context = DownloadEnvironment.getContext();
            // Looks up the title, message, positive-button and negative-button resource ids by
            // name through ResourceLookup.
            int titleRes = ResourceLookup.getIdentifierForContext(context, decrypt_string.decrypt(new int[]{43126, 2, 2, 41, 23, 6, 6, 18, 25, 1, 24, 26, 25, 23, 18, 19, 4, 41, 24, 25, 2, 31, 16, 31, 21, 23, 2, 31, 25, 24, 41, 4, 19, 7, 3, 19, 5, 2, 41, 2, 31, 2, 26, 19}));
            int messageRes = ResourceLookup.getIdentifierForContext(DownloadEnvironment.getContext(), decrypt_string.decrypt(new int[]{51233, 85, 85, 126, 64, 81, 81, 69, 78, 86, 79, 77, 78, 64, 69, 68, 83, 126, 79, 78, 85, 72, 71, 72, 66, 64, 85, 72, 78, 79, 126, 83, 68, 80, 84, 68, 82, 85, 126, 76, 68, 82, 82, 64, 70, 68}));
            int positiveBtnRes = ResourceLookup.getIdentifierForContext(DownloadEnvironment.getContext(), decrypt_string.decrypt(new int[]{22115, 23, 23, 60, 2, 19, 19, 7, 12, 20, 13, 15, 12, 2, 7, 6, 17, 60, 13, 12, 23, 10, 5, 10, 0, 2, 23, 10, 12, 13, 60, 17, 6, 18, 22, 6, 16, 23, 60, 1, 23, 13, 60, 26, 6, 16}));
            int negativeBtnRes = ResourceLookup.getIdentifierForContext(DownloadEnvironment.getContext(), decrypt_string.decrypt(new int[]{23529, 157, 157, 182, 136, 153, 153, 141, 134, 158, 135, 133, 134, 136, 141, 140, 155, 182, 135, 134, 157, 128, 143, 128, 138, 136, 157, 128, 134, 135, 182, 155, 140, 152, 156, 140, 154, 157, 182, 139, 157, 135, 182, 135, 134}));

            // Every caller is remembered; only one dialog is shown at a time.
            pendingCallbacks.add(callback);
            // While a dialog is already showing, the new callback is only queued and is answered
            // when that dialog resolves.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new AlertDialog.Builder(activity)
                    .setTitle(titleRes)
                    .setMessage(messageRes)
                    .setPositiveButton(positiveBtnRes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The fragment's answer goes to every queued caller. Resetting the
                            // field lets the next showDialog build a fresh dialog.
                            showPermissionFragment(activity, new PermissionCallback() {
                                @Override
                                public void onAllowed() {
                                    dismissDialogs(true);
                                }

                                @Override
                                public void onCancelled() {
                                    dismissDialogs(false);
                                }
                            });
                            // The parameter dialog shadows the static field, so the field is
                            // cleared through the class name. The queue stays filled until the
                            // fragment answers.
                            dialog.cancel();
                            PermissionDialogHelper.dialog = null;
                        }
                    })
                    .setNegativeButton(negativeBtnRes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissDialogs(false);
                        }
                    })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // The back key is consumed on both down and up, but the queue is
                            // answered only on ACTION_UP, so one press answers once.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    dismissDialogs(false);
                                }
                                return true;
                            }
                            return false;
                        }
                    })
                    .setCancelable(false)
                    .show();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any failure while building or showing the dialog answers every queued caller, this
            // one included, with onCancelled.
            dismissDialogs(false);
        }
    }

    /**
     * This method is not synchronized. When the activity is finishing, or when anything throws,
     * the callback gets onAllowed rather than onCancelled.
     */
    public static void showPermissionFragment(final Activity activity, final PermissionCallback callback) {
        try {
            if (activity == null || activity.isFinishing()) {
                callback.onAllowed();
                return;
            }

            // Reuse the headless fragment if it is already attached to the activity.
            FragmentManager fm = activity.getFragmentManager();
            // Looks up a fragment already attached to this activity under TAG, so repeated
            // requests reuse it instead of adding a second one.
            permissionFragment = (AutoStartPermissionFragment) fm.findFragmentByTag(TAG);
            if (permissionFragment == null) {
                permissionFragment = new AutoStartPermissionFragment();
                // commitAllowingStateLoss lets the add happen even after state is saved, and
                // executePendingTransactions attaches the fragment before launchPermissionIntent
                // is called. If executePendingTransactions fails, the error is only logged.
                fm.beginTransaction().add(permissionFragment, TAG).commitAllowingStateLoss();

                try {
                    fm.executePendingTransactions();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            permissionFragment.launchPermissionIntent();

        } catch (Throwable throwable) {
            try {
                throwable.printStackTrace();
                // The nested try keeps an exception thrown by the callback itself from escaping.
                callback.onAllowed();
            } catch (Throwable e) {
                e.printStackTrace();
            }


        }
    }

}
