package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.permission.PermissionListener;
import com.bytedance.sdk.openadsdk.core.permission.PermissionManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.UgenoListener;
import com.bytedance.sdk.openadsdk.core.util.CallbackDispatcher;
import com.bytedance.sdk.openadsdk.core.util.DelegateLauncher;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's delegate activity: asks the user one question for an ad (open, download, the app's
 * privacy, permission or function description, ...) in a dialog, and hands the answer to the
 * callback that DelegateLauncher keeps under the request's key: confirm is success, deny is
 * fail, closing the dialog is cancel. Each open* / show* call starts it with its kind, key and
 * texts; dismiss(key) closes the one open for key.
 */
public class TTDelegateActivity extends Activity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_FLAG = "flag";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_CONFIRM_TEXT = "confirm_text";
    public static final String EXTRA_CANCEL_TEXT = "cancel_text";

    static final int TYPE_SUBJECT = 1;
    static final int TYPE_OPTIONS = 2;
    static final int TYPE_PREPARED = 3;
    static final int TYPE_TITLE = 4;
    static final int TYPE_REQUEST = 5;
    static final int TYPE_LANDING = 6;
    static final int TYPE_PARAMS = 7;
    static final int TYPE_FLAG = 8;
    static final int TYPE_DETAIL = 9;
    static final int TYPE_APP = 10;
    static final int TYPE_PRIVACY = 11;
    static final int TYPE_PERMISSION = 12;
    static final int TYPE_FUNCTION_DESC = 13;
    static final int TYPE_PERMISSIONS = 14;
    static final int TYPE_CONFIRM = 15;

    private static final Map<String, WeakReference<TTDelegateActivity>> OPEN = new HashMap<>();

    private String key;
    private boolean answered;

    private static volatile com.bytedance.sdk.openadsdk.core.ugeno.binding.RenderListener renderListener;

    /** The listener of the next template dialog's render (null clears it). */
    public static void setRenderListener(com.bytedance.sdk.openadsdk.core.ugeno.binding.RenderListener listener) {
        renderListener = listener;
    }

    public static void openWithSubject(Context context, String key, String subject, String title) {
        start(context, TYPE_SUBJECT, key, title, subject, false);
    }

    public static void openWithOptions(Context context, String adId, String title, String params,
                                       UgenoListener listener, AdModel model) {
        start(context, TYPE_OPTIONS, adId, title, params, false);
    }

    public static void openPrepared(Context context, String adId, String title, String params) {
        start(context, TYPE_PREPARED, adId, title, params, false);
    }

    public static void openWithTitle(Context context, String adId, String title) {
        start(context, TYPE_TITLE, adId, title, null, false);
    }

    public static void openWithRequest(Context context, String key, String chainedReq) {
        start(context, TYPE_REQUEST, key, chainedReq, null, false);
    }

    public static void openLandingPage(Context context, String key, String title) {
        start(context, TYPE_LANDING, key, title, null, false);
    }

    public static void openWithParams(Context context, String key, String valiStatus, String chainedReq,
                                      String adJson, String extra) {
        start(context, TYPE_PARAMS, key, valiStatus, adJson, false);
    }

    public static void openWithFlag(Context context, String key, boolean flag) {
        start(context, TYPE_FLAG, key, null, null, flag);
    }

    public static void openDetail(Context context, String subject, AdModel adModel) {
        start(context, TYPE_DETAIL, subject, adModel == null ? null : adModel.getAppTitle(),
                adModel == null ? null : adModel.getAdDescription(), false);
    }

    public static void openApp(Context context, String appName) {
        start(context, TYPE_APP, appName, appName, null, false);
    }

    public static void showPrivacyPopup(Context context, String adId, String appManageModel) {
        start(context, TYPE_PRIVACY, adId, null, appManageModel, false);
    }

    public static void showPermissionPopup(Context context, String adId, String appManageModel) {
        start(context, TYPE_PERMISSION, adId, null, appManageModel, false);
    }

    public static void showFunctionDescPopup(Context context, String adId, String appManageModel) {
        start(context, TYPE_FUNCTION_DESC, adId, null, appManageModel, false);
    }

    /** A confirm dialog with the caller's own button texts (a null text keeps the default). */
    public static void showConfirm(Context context, String key, String title, String message,
                                   String confirmText, String cancelText) {
        start(context, TYPE_CONFIRM, key, title, message, false, confirmText, cancelText);
    }

    /** Closes the delegate activity open for key, if any; its callback hears cancel. */
    public static void dismiss(Context context, String key) {
        WeakReference<TTDelegateActivity> ref;
        synchronized (OPEN) {
            ref = OPEN.get(key);
        }
        TTDelegateActivity activity = ref == null ? null : ref.get();
        if (activity != null) {
            activity.answer(3);
        }
    }

    /**
     * Asks the system for permissions from the SDK's context; all granted is CallbackDispatcher's
     * success under key, a denied one its result (the permission's name).
     */
    public static void launch(String key, String[] permissions) {
        Context context = AdSdkContext.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TTDelegateActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_PERMISSIONS);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void start(Context context, int type, String key, String title, String message, boolean flag) {
        start(context, type, key, title, message, flag, null, null);
    }

    private static void start(Context context, int type, String key, String title, String message, boolean flag,
                              String confirmText, String cancelText) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TTDelegateActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_FLAG, flag);
        intent.putExtra(EXTRA_CONFIRM_TEXT, confirmText);
        intent.putExtra(EXTRA_CANCEL_TEXT, cancelText);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        key = intent.getStringExtra(EXTRA_KEY);
        if (intent.getIntExtra(EXTRA_TYPE, 0) == TYPE_PERMISSIONS) {
            PermissionManager.getInstance().requestPermissions(this, intent.getStringArrayExtra(EXTRA_PERMISSIONS), new PermissionListener() {
                @Override
                public void onAllGranted() {
                    CallbackDispatcher.dispatchSuccess(key);
                    finish();
                }

                @Override
                public void onPermissionDenied(String permission) {
                    CallbackDispatcher.dispatchResult(key, permission);
                    finish();
                }
            });
            return;
        }
        if (!TextUtils.isEmpty(key)) {
            synchronized (OPEN) {
                OPEN.put(key, new WeakReference<>(this));
            }
        }
        String confirmText = intent.getStringExtra(EXTRA_CONFIRM_TEXT);
        String cancelText = intent.getStringExtra(EXTRA_CANCEL_TEXT);
        DialogInterface.OnClickListener onConfirm = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                answer(1);
            }
        };
        DialogInterface.OnClickListener onDeny = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                answer(2);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(intent.getStringExtra(EXTRA_TITLE))
                .setMessage(intent.getStringExtra(EXTRA_MESSAGE))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        answer(3);
                    }
                });
        if (confirmText == null) {
            builder.setPositiveButton(android.R.string.ok, onConfirm);
        } else {
            builder.setPositiveButton(confirmText, onConfirm);
        }
        if (!intent.getBooleanExtra(EXTRA_FLAG, false)) {
            if (cancelText == null) {
                builder.setNegativeButton(android.R.string.cancel, onDeny);
            } else {
                builder.setNegativeButton(cancelText, onDeny);
            }
        }
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
    }

    /** 1 confirm (success), 2 deny (fail), 3 close (cancel); only the first answer counts. */
    void answer(int result) {
        if (answered) {
            return;
        }
        answered = true;
        if (!TextUtils.isEmpty(key)) {
            synchronized (OPEN) {
                OPEN.remove(key);
            }
            if (result == 1) {
                DelegateLauncher.dispatchComplete(key);
            } else if (result == 2) {
                DelegateLauncher.dispatchFail(key);
            } else {
                DelegateLauncher.dispatchCancel(key);
            }
        }
        finish();
    }
}
