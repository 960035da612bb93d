/*
 * Presents the confirmation and notice UI for an ad's app download and hands the user's choices
 * back through ConfirmCallback. showConfirmDialog either delegates to a host-supplied
 * DownloadConfirmListener or falls back to AdDialogs. showConfirmPage opens a ConfirmDialog for a
 * URL, and toasts, a popup, a browser intent and deep-link launches cover the remaining actions.
 * The Context and download task are held weakly, so each UI method resolves them first and stops
 * early when they cannot be resolved. Dialog show and dismiss events reach the DialogStateCallback
 * found by initDialogListener, posting 3 for confirm dialogs and 4 for the confirm page.
 */
package com.qq.e.comm.plugin.i.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.decrypt_string;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.adinfo.AdDetail;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.apkmanager.ApkFileChecker;
import com.qq.ads.comm.plugin.apkmanager.ApkStatusListener;
import com.qq.e.comm.plugin.callback.biz.DialogStateCallback;
import com.qq.e.comm.plugin.dialog.AdDialogs;
import com.qq.e.comm.plugin.install.IntentLauncher;
import com.qq.e.comm.plugin.registry.PluginRegistry;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.ToastUtil;
import com.qq.e.comm.plugin.widget.ConfirmDialog;
import com.qq.e.comm.plugin.widget.PopupDialog;

import java.lang.ref.WeakReference;

/**
 * Shows download confirmation dialogs and toasts, and forwards dialog show/dismiss
 * events to the registered {@link DialogStateCallback}.
 */
public class DownloadConfirmHelper implements DownloadActionCallback {

    /**
     * Held weakly so the helper does not keep an Activity alive; each method reads it once through
     * get(), and the dialog methods stop when no Activity can be resolved from it.
     */
    protected WeakReference<Context> contextRef;
    /**
     * getDownloadTask returns null when the one-argument constructor was used or the task has been
     * collected, because a WeakReference to null also yields null.
     */
    protected WeakReference<ApkStatusListener> downloadTaskRef;
    /**
     * Stays null until initDialogListener finds a DialogStateCallback; every use in
     * showConfirmDialog is null-checked, so without that call the confirm dialog posts no show or
     * dismiss events.
     */
    private DialogStateListener dialogListener;
    /**
     * initDialogListener queries the registry only while this is null, so a found callback is
     * reused; showConfirmPage reads it directly and does no lookup of its own.
     */
    protected DialogStateCallback dialogStateCallback;

    private interface DialogStateListener {
        void onShown();
        void onDismissed();
    }

    public DownloadConfirmHelper(Context context) {
        this(context, null);
    }

    public DownloadConfirmHelper(Context context, ApkStatusListener downloadTask) {
        this.contextRef = new WeakReference<Context>(context);
        this.downloadTaskRef = new WeakReference<ApkStatusListener>(downloadTask);
    }

    @Override
    public ApkStatusListener getDownloadTask() {
        return downloadTaskRef.get();
    }

    /**
     * The toast text depends on the download mode in item.getIndex(), an APK state as
     * ApkFileChecker tests it (AppActionHandler passes 8, downloaded, or 0). Downloading is tested
     * first and shows fixed text without the item content. Downloaded and mode 0 append the
     * content. Any other mode shows nothing.
     */
    @Override
    public void showErrorToast(AdDetail item) {
        if (item == null) {
            return;
        }

        String message = item.getContent();
        String toastString = null;
        int downloadMode = item.getIndex();
        if (ApkFileChecker.isDownloading(downloadMode)) {
            toastString = decrypt_string.decrypt(new int[]{64937, 104138, 109185, 110339, 110386, 111522, 94932, 66213, 95838, 97721, 107114, 100064, 107052});
        } else if (ApkFileChecker.isDownloaded(downloadMode)) {
            toastString = decrypt_string.decrypt(new int[]{5866, 84458, 85793, 85347, 106031});
            toastString += message;
        } else if (downloadMode == 0) {
            toastString = decrypt_string.decrypt(new int[]{35034, 120794, 119057, 116433, 67495});
            toastString += message;
        } else {
            return;
        }
        ToastUtil.show(toastString);
    }

    /**
     * Must run before showConfirmDialog if that method is to report dialog state. The registry is
     * keyed by the item's callback key; if nothing is registered, dialogListener keeps its
     * previous value, which is null on a fresh helper.
     */
    public void initDialogListener(AdInfo2 item) {
        if (null == item) {
            return;
        }

        if (dialogStateCallback == null) {
            dialogStateCallback = PluginRegistry
                    .getInstance(item.getCallbackKey(), DialogStateCallback.class);
        }

        if (dialogStateCallback != null) {
            dialogListener = new DialogStateListener() {
                @Override
                public void onShown() {
                    dialogStateCallback.onShow().post(3);
                }

                @Override
                public void onDismissed() {
                    dialogStateCallback.onDismiss().post(3);
                }
            };
        }
    }

    /**
     * Outcome order for the caller: with no resolvable Activity it gets onShow(false) and nothing
     * else. With a host listener it gets onShow(true) at once, before the host has shown anything,
     * then onConfirm or onCancel. item must be non-null on that path because its app info is read
     * without a check. Otherwise AdDialogs reports through the wrapped callback below.
     */
    @Override
    public void showConfirmDialog(AdInfo2 item, DownloadConfirmListener listener,
            final ConfirmCallback callback, final int downloadMode) {
        final Activity activity = ActivityUtil.resolveActivity(contextRef.get());
        if (activity == null) {
            if (callback != null) {
                callback.onShow(false);
            }
            return;
        }
        if (listener != null) {
            // The downloaded mode uses request code 257 (256 marks an install, as AppActionHandler's
            // 258 beside 2), every other mode uses 1.
            int requestCode =
                    ApkFileChecker.isDownloaded(downloadMode) ? 257 : 1;
            if (callback != null) {
                callback.onShow(true);
            }
            listener.onDownloadConfirm(activity, requestCode, item.getAppInfo(),
                    new DownloadConfirmCallBack() {
                        @Override
                        public void onConfirm() {
                            if (callback != null) {
                                callback.onConfirm();
                            }
                            if (dialogListener != null) {
                                dialogListener.onDismissed();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (callback != null) {
                                callback.onCancel();
                            }
                            if (dialogListener != null) {
                                dialogListener.onDismissed();
                            }
                        }
                    });
            // Posted after onDownloadConfirm returns, whether or not the host actually displayed
            // anything.
            if (dialogListener != null) {
                dialogListener.onShown();
            }
        } else {
            AdDialogs.showDialog(activity, item, new ConfirmCallback() {
                @Override
                public void onShow(boolean showSuc) {
                    if (callback != null) {
                        callback.onShow(showSuc);
                    }
                    // A failed show is still passed on to the caller, but it is not posted as
                    // shown.
                    if (dialogListener != null && showSuc) {
                        dialogListener.onShown();
                    }
                }

                @Override
                public void onDismiss(boolean dismissSuc) {
                    if (callback != null) {
                        callback.onDismiss(dismissSuc);
                    }
                    if (dialogListener != null) {
                        dialogListener.onDismissed();
                    }
                }

                @Override
                public boolean onConfirm() {
                    if (callback != null) {
                        return callback.onConfirm();
                    }
                    return true;
                }

                // Cancel posts no dismiss event here; the dismiss event comes from onDismiss,
                // which posts for every dismissal whatever dismissSuc is.
                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            }, downloadMode);
        }
    }

    /**
     * A collected reference is null and fails the instanceof test, so the popup appears only while
     * the held Context is still an Activity.
     */
    @Override
    public void showSimplePrompt(String finalUrl) {
        Context context = contextRef.get();
        if (context instanceof Activity) {
            PopupDialog dialog = new PopupDialog(context);
            dialog.showUrl(finalUrl);
        }
    }

    /**
     * Points at the most recent dialog opened by showConfirmPage; each call replaces it.
     */
    protected ConfirmDialog confirmDialog;

    /**
     * Unlike showConfirmDialog, a missing Activity returns without notifying callback. callback
     * must be non-null, because the wrapper forwards every event to it unconditionally; dialog
     * state is posted with 4 before onShow and onDismiss are forwarded.
     */
    @Override
    public void showConfirmPage( String finalUrl, final ConfirmCallback callback) {
        Activity activity = ActivityUtil.resolveActivity(contextRef.get());
        if (activity == null) {
            return;
        }

        confirmDialog = new ConfirmDialog(activity, finalUrl, 
                new ConfirmCallback() {

            @Override
            public void onShow(boolean result) {
                if (dialogStateCallback != null) {
                    dialogStateCallback.onShow().post(4);
                }
                callback.onShow(result);
            }

            @Override
            public void onDismiss(boolean result) {
                if (dialogStateCallback != null) {
                    dialogStateCallback.onDismiss().post(4);
                }
                callback.onDismiss(result);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public boolean onConfirm() {
                return callback.onConfirm();
            }
        });
        confirmDialog.show();
    }

    /**
     * Nothing is released: the references are weak and confirmDialog is left as it is.
     */
    @Override
    public void onRelease() {
    }

    @Override
    public void showFailToast(boolean cleared) {
        if (!cleared) {
            ToastUtil.show(decrypt_string.decrypt(new int[]{62975, 96268, 96915, 109774, 96474, 68339, 108048, 95490, 103125, 110198, 97594, 109419, 98519, 116221}));
        }
    }

    @Override
    public boolean tryDeepLink(String deepLink, AdInfo2 adItem) {
        // A null ad yields false without attempting a launch; otherwise the result is whatever the
        // tracked launch reports.
        if (null == adItem) {
            return false;
        }

        boolean success = IntentLauncher.launchActivityTracked(deepLink, adItem);
        return success;
    }

    @Override
    public void showCancelToast() {
        ToastUtil.show(decrypt_string.decrypt(new int[]{62843, 102993, 98974, 109177, 109379, 68215, 102262, 106869, 91318, 97966}));
    }

    /**
     * The intent's URI is uriString behind a fixed prefix, and its action is a fixed string; a
     * null Context returns without starting anything.
     */
    @Override
    public void openBrowser(String uriString) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{30057, 29, 12, 5, 83}) + uriString);
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{8673, 128, 143, 133, 147, 142, 136, 133, 207, 136, 143, 149, 132, 143, 149, 207, 128, 130, 149, 136, 142, 143, 207, 165, 168, 160, 173}), uri);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an Activity, such as the application context; without it startActivity throws.
        if (context instanceof Activity == false) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Fire-and-forget launch: unlike tryDeepLink, there is no null check on adItem and the outcome
     * is not returned.
     */
    @Override
    public void dispatchDeepLink(String deepLink, AdInfo2 adItem) {
        IntentLauncher.launchActivityQuiet(deepLink, adItem);
    }
}
