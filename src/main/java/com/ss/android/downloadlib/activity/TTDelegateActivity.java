/*
 * Relays download and ad requests that need an Activity through one invisible activity. Each
 * static launcher builds an explicit Intent aimed at this class, adds FLAG_ACTIVITY_NEW_TASK,
 * stores an integer call type plus that request's payload as extras, and starts it from a context.
 * onCreate or onNewIntent records the intent in delegateIntent, and handleIntent switches on the
 * call type: a permission request, a deep link, one of several dialogs, the install guide, the
 * compliance dialog or an AdJumpHelper jump. One-shot paths finish the activity right away, while
 * dialog paths keep it alive until a button callback or onStop closes it. State is shared through
 * the static installGuide handed over by its launcher, and through syncing plus finishOnStop,
 * which the dialog paths set for onStop to check.
 */
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadDialogConfig;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdInfo;
import com.ss.android.downloadlib.AppDownloadManager;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadProgressUtils;
import com.ss.android.downloadlib.addownload.PauseReserveOnWifi;
import com.ss.android.downloadlib.addownload.compliance.AppInfoDialog;
import com.ss.android.downloadlib.addownload.install.InstallDialog;
import com.ss.android.downloadlib.addownload.interceptor.ActionHandler;
import com.ss.android.downloadlib.addownload.interceptor.DelegateHandler;
import com.ss.android.downloadlib.addownload.interceptor.ProgressInterceptor;
import com.ss.android.downloadlib.addownload.interceptor.SizeLimitInterceptor;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.open.DeepLinkOpener;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.guide.install.InstallGuide;
import com.ss.android.downloadlib.jump.AdJumpHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.jump.PermissionUtils;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRequestPermissionsResultCallback so that runtime permission results for requests
 * made from this activity come back here and can be forwarded to the global permission config.
 */
public class TTDelegateActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Call types written by the launchers and matched by the switch in handleIntent. They must
     * stay distinct and nonzero, because a missing type extra reads as 0 and lands in the default
     * branch, which only finishes. Values such as 3, 6, 17 and 18 have no case and are handled the
     * same way.
     */
    private static final int CALL_TYPE_PERMISSION = 1;
    private static final int CALL_TYPE_DEEP_LINK = 2;
    private static final int CALL_TYPE_AD_DIALOG = 4;
    private static final int CALL_TYPE_DEFAULT_DIALOG = 5;
    private static final int CALL_TYPE_AD_DIALOG_CALLBACK1 = 7;
    private static final int CALL_TYPE_AD_DIALOG_CALLBACK2 = 8;
    private static final int CALL_TYPE_AD_START_INSTALL = 9;
    private static final int CALL_TYPE_COMPLIANCE = 10;
    private static final int CALL_TYPE_START_INTENT = 11;
    private static final int CALL_TYPE_DOWNLOAD = 12;
    private static final int CALL_TYPE_DOWNLOAD2 = 13;
    private static final int CALL_TYPE_DOWNLOAD_START = 14;
    private static final int CALL_TYPE_OPEN_DOWNLOADED = 15;
    private static final int CALL_TYPE_OPEN_DOWNLOADED2 = 16;
    private static final int CALL_TYPE_DIALOG_NEGATIVE = 19;
    private static final int CALL_TYPE_DIALOG_CALLBACK3 = 20;
    private static final int CALL_TYPE_DIALOG_CALLBACK4 = 21;
    /**
     * Intent still waiting to be dispatched. It is set by onCreate and onNewIntent and reset to
     * null at the end of handleIntent, so a second handleIntent call without a new intent returns
     * at once.
     */
    protected Intent delegateIntent = null;
    /**
     * Static because an InstallGuide object cannot travel inside an Intent extra. It outlives any
     * activity instance, and the value written by the most recent startInstallGuide call is the
     * one case 9 starts.
     */
    private static InstallGuide installGuide;
    /**
     * Ad record whose download onStop checks for completion. It is set together with finishOnStop
     * when a dialog is shown, and it may be null if DownloadCache had no entry, in which case
     * onStop does nothing.
     */
    private AdDownloadInfo syncing;
    /**
     * Set only by the dialog paths. Without it, onStop never closes the activity on its own, which
     * leaves the one-shot paths relying on their own finish calls.
     */
    private boolean finishOnStop;

    /**
     * Carries the package name and the permission array through the intent. In handleIntent, case
     * 1 passes them to requestPermissionsWithFallback, which finishes immediately if either one is
     * missing.
     */
    public static void startPermissionRequest(String targetPkg, String[] permissions) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{1582, 90, 87, 94, 75}), CALL_TYPE_PERMISSION);
        intent.putExtra(decrypt_string.decrypt(new int[]{39108, 180, 161, 182, 169, 173, 183, 183, 173, 171, 170, 155,
                173, 160, 155, 175, 161, 189}), targetPkg);
        intent.putExtra(decrypt_string.decrypt(new int[]{7593, 217, 204, 219, 196, 192, 218, 218, 192, 198, 199, 246,
                202, 198, 199, 221, 204, 199, 221, 246, 194, 204, 208}), permissions);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * The deep-link URL is read back by case 2 and handed to openDeepLink, which starts it as a
     * new activity and then finishes this one.
     */
    public static void startDeepLink(String url, AdInfo info) {
        Intent intent = createIntent(info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{14543, 187, 182, 191, 170}), CALL_TYPE_DEEP_LINK);
        intent.putExtra(decrypt_string.decrypt(new int[]{17077, 218, 197, 208, 219, 234, 192, 199, 217}), url);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * The URL goes to launchIntent, where DownloadUtils.buildOpenIntent turns it into the intent
     * that is actually started.
     */
    public static void startIntentLaunch(String url, AdInfo info) {
        Intent intent = createIntent(info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{45067, 127, 114, 123, 110}), CALL_TYPE_START_INTENT);
        intent.putExtra(decrypt_string.decrypt(new int[]{38386, 130, 147, 145, 153, 147, 149, 151, 173, 156, 147, 159,
                151}), url);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * info must be non-null because its model id is read here. Case 4 uses that id to look the ad
     * up in DownloadCache again before showing the download dialog.
     */
    public static void startAdDialog(AdInfo info) {
        Intent intent = createIntent(info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{31480, 140, 129, 136, 157}), CALL_TYPE_AD_DIALOG);
        long modelId = info.getModelId();
        intent.putExtra(decrypt_string.decrypt(new int[]{37833, 164, 166, 173, 172, 165, 150, 160, 173}), modelId);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * The guide is stored statically before the activity is started, so that case 9 can call
     * start() on it once the activity runs.
     */
    public static void startInstallGuide(AdInfo info, InstallGuide installGuide) {
        Intent intent = createIntent(info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{56619, 95, 82, 91, 78}), CALL_TYPE_AD_START_INSTALL);
        TTDelegateActivity.installGuide = installGuide;
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Only the model id is sent. Case 10 rebuilds all other data inside AppInfoDialog from that
     * id.
     */
    public static void startCompliance(long modelId) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{1784, 140, 129, 136, 157}), CALL_TYPE_COMPLIANCE);
        intent.putExtra(decrypt_string.decrypt(new int[]{30416, 177, 160, 160, 143, 185, 190, 182, 191, 143, 185, 180}),
                modelId);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * jsonObject must be non-null because toString() is called on it. It is sent as a string since
     * Intent extras cannot hold a JSONObject, and case 12 passes it, with the URL, id and extra
     * string, to AdJumpHelper.openWithJsonParams.
     */
    public static void startDownloadTaskWithExtras(String downloadUrl, long modelId, String extra, JSONObject jsonObject) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{60128, 148, 153, 144, 133}), CALL_TYPE_DOWNLOAD);
        intent.putExtra(decrypt_string.decrypt(new int[]{31945, 185, 168, 170, 162, 168, 174, 172, 150, 167, 168, 164,
                172}), downloadUrl);
        intent.putExtra(decrypt_string.decrypt(new int[]{53768, 101, 103, 108, 109, 100, 87, 97, 108}), modelId);
        intent.putExtra(decrypt_string.decrypt(new int[]{39425, 113, 96, 115, 96, 108}), extra);
        String extraJsonStr = jsonObject.toString();
        intent.putExtra(decrypt_string.decrypt(new int[]{24405, 48, 45, 33, 10, 63, 38, 58, 59}), extraJsonStr);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Handled by case 13, which forwards the URL, model id and extra string to
     * AdJumpHelper.openWithParamsAndTrack and then finishes.
     */
    public static void startDownloadTask(String downloadUrl, long modelId, String extra) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{52464, 132, 137, 128, 149}), CALL_TYPE_DOWNLOAD2);
        intent.putExtra(decrypt_string.decrypt(new int[]{39651, 147, 130, 128, 136, 130, 132, 134, 188, 141, 130, 142,
                134}), downloadUrl);
        intent.putExtra(decrypt_string.decrypt(new int[]{2370, 47, 45, 38, 39, 46, 29, 43, 38}), modelId);
        intent.putExtra(decrypt_string.decrypt(new int[]{25824, 142, 133, 133, 132, 191, 131, 143, 141, 141, 133, 142,
                148}), extra);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Handled by case 14, which forwards the same three values to
     * AdJumpHelper.openWithMarketParams and then finishes.
     */
    public static void startDownloadOnStart(String downloadUrl, long modelId, String extra) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{12677, 241, 252, 245, 224}), CALL_TYPE_DOWNLOAD_START);
        intent.putExtra(decrypt_string.decrypt(new int[]{65125, 21, 4, 6, 14, 4, 2, 0, 58, 11, 4, 8, 0}), downloadUrl);
        intent.putExtra(decrypt_string.decrypt(new int[]{20300, 33, 35, 40, 41, 32, 19, 37, 40}), modelId);
        intent.putExtra(decrypt_string.decrypt(new int[]{24261, 168, 164, 183, 174, 160, 177, 154, 164, 181, 181, 154,
                172, 161}), extra);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * The download id is stored as a long. Case 15 reads it back with the URL and passes both to
     * AdJumpHelper.openMarketOrFallback.
     */
    public static void startOpenDownloaded(String dlUrl, long downloadId) {
        Intent intent = new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{28923, 143, 130, 139, 158}), CALL_TYPE_OPEN_DOWNLOADED);
        intent.putExtra(decrypt_string.decrypt(new int[]{37403, 107, 122, 120, 112, 122, 124, 126, 68, 117, 122, 118,
                126}), dlUrl);
        intent.putExtra(decrypt_string.decrypt(new int[]{16519, 234, 232, 227, 226, 235, 216, 238, 227}), downloadId);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Builds the intent from the caller's context instead of DownloadGlobals. NEW_TASK is still
     * added because that context may not be an Activity. Case 16 routes the request to
     * AdJumpHelper.openOppoInterceptedMarket.
     */
    public static void startOpenDownloadedWithContext(Context context, String dlUrl, long downloadId) {
        Intent intent = new Intent(context, TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{62530, 54, 59, 50, 39}), CALL_TYPE_OPEN_DOWNLOADED2);
        intent.putExtra(decrypt_string.decrypt(new int[]{54099, 35, 50, 48, 56, 50, 52, 54, 12, 61, 50, 62, 54}), dlUrl);
        intent.putExtra(decrypt_string.decrypt(new int[]{25371, 118, 116, 127, 126, 119, 68, 114, 127}), downloadId);
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Builds the explicit Intent against the global context that the info-based launchers share.
     */
    private static Intent createIntent(AdInfo info) {
        return new Intent(DownloadGlobals.getContext(), TTDelegateActivity.class);
    }

    /**
     * Case 5 ignores these text extras. showInstallDialog receives the model id together with a
     * fixed string of its own.
     */
    public static void startDefaultDialog(AdInfo info) {
        startActivityWithExtras(info, TTDelegateActivity.CALL_TYPE_DEFAULT_DIALOG, decrypt_string.decrypt(new int[]{38107}),
                decrypt_string.decrypt(new int[]{27346}), decrypt_string.decrypt(new int[]{47514}),
                decrypt_string.decrypt(new int[]{36854}));
    }

    /**
     * Case 19 reads back only the negative text and passes it as the cancel label to
     * showInstallDialog. A non-empty label adds a negative button there and changes which event
     * name is reported.
     */
    public static void startDialogWithNegativeText(AdInfo info, String negativeText) {
        startActivityWithExtras(info, TTDelegateActivity.CALL_TYPE_DIALOG_NEGATIVE, decrypt_string.decrypt(new int[]{33701}),
                decrypt_string.decrypt(new int[]{55861}), decrypt_string.decrypt(new int[]{35854}), negativeText);
    }

    /**
     * Type 8 sends handleAdDialogCallback to the SizeLimitInterceptor branch. That branch sets no
     * negative button, so the negative text passed here is never shown.
     */
    public static void startDialogWithButtons(AdInfo info, String title, String message, String positiveText) {
        startActivityWithExtras(info, TTDelegateActivity.CALL_TYPE_AD_DIALOG_CALLBACK2, title, message, positiveText,
                decrypt_string.decrypt(new int[]{53716}));
    }

    /**
     * Type 21 uses the DelegateHandler listeners, including the negative button wired to its
     * delete listener.
     */
    public static void startDialog(AdInfo info, String title, String message, String positiveText, String negativeText) {
        startActivityWithExtras(info, TTDelegateActivity.CALL_TYPE_DIALOG_CALLBACK4, title, message, positiveText, negativeText);
    }

    /**
     * Type 7 uses the ActionHandler listener. As with type 8, no negative button is shown.
     */
    public static void startDialogAlt(AdInfo info, String title, String message, String positiveText) {
        startActivityWithExtras(info, TTDelegateActivity.CALL_TYPE_AD_DIALOG_CALLBACK1, title, message, positiveText,
                decrypt_string.decrypt(new int[]{8975}));
    }

    /**
     * Type 20 uses the ProgressInterceptor callback and cancel listener, and shows the negative
     * text.
     */
    public static void startDialogWithTexts(AdInfo info, String title, String message, String positiveText, String negativeText) {
        startActivityWithExtras(info, TTDelegateActivity.CALL_TYPE_DIALOG_CALLBACK3, title, message, positiveText, negativeText);
    }

    /**
     * Shared by the six dialog launchers. info must be non-null, since its model id is always
     * written, and that id is how handleAdDialogCallback and showInstallDialog find the ad again.
     */
    private static void startActivityWithExtras(AdInfo info, int callType, String title, String message, String positiveText, String negativeText) {
        Intent intent = createIntent(info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{27838, 202, 199, 206, 219}), callType);
        // TextUtils.isEmpty treats null and "" alike. Any empty text is left out of the intent, so
        // getStringExtra returns null for it and the dialog builder gets null.
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{50305, 241, 238, 242, 232, 245, 232, 247, 228, 222, 227,
                    244, 245, 245, 238, 239, 222, 245, 228, 249, 245}), message);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{59832, 214, 221, 223, 217, 204, 209, 206, 221, 231, 218,
                    205, 204, 204, 215, 214, 231, 204, 221, 192, 204}), positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{42850, 6, 7, 14, 7, 22, 7, 61, 0, 23, 22, 22, 13, 12, 61,
                    22, 7, 26, 22}), negativeText);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{63525, 72, 64, 86, 86, 68, 66, 64, 122, 81, 64, 93, 81}),
                    title);
        }
        long modelId = info.getModelId();
        intent.putExtra(decrypt_string.decrypt(new int[]{37046, 219, 217, 210, 211, 218, 233, 223, 210}), modelId);
        if (DownloadGlobals.getContext() != null) {
            DownloadGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * The window is made transparent first, then the intent is recorded, the activity is offered
     * to DownloadGlobals as a context, and only after that does dispatch run, since the handlers
     * read delegateIntent and use DownloadGlobals.getContext().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeWindowTransparent();
        delegateIntent = getIntent();
        DownloadGlobals.setContextIfAbsent(this);
        handleIntent();
    }

    /**
     * An alpha of 0 hides this activity's own window. Dialogs shown from it draw in their own
     * windows and stay visible.
     */
    private void makeWindowTransparent() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.0f;
        window.setAttributes(params);
    }

    /**
     * A running instance receives further requests here. setIntent keeps getIntent() current, and
     * the new intent replaces whatever delegateIntent held before it is dispatched.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        delegateIntent = intent;
        DownloadGlobals.setContextIfAbsent(this);
        handleIntent();
    }

    /**
     * Requests made through DownloadGlobals.getPermissionConfig() in
     * requestPermissionsWithFallback get their results forwarded back to that same config object,
     * together with this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DownloadGlobals.getPermissionConfig().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Close the invisible activity once the tracked download has completed.
        if (finishOnStop && syncing != null) {
            DownloadInfo info;
            // A non-empty task key is looked up directly. Otherwise the lookup falls back to
            // getDownloadInfoByPackage, called with the ad's download URL.
            if (!TextUtils.isEmpty(syncing.getTaskKey())) {
                info = DownloadSdk.getInstance(DownloadGlobals.getContext())
                        .getDownloadInfo(syncing.getTaskKey(), null, true);
            } else {
                info = DownloadSdk.getInstance(DownloadGlobals.getContext())
                        .getDownloadInfoByPackage(syncing.getDownloadUrl());
            }

            // Complete means current bytes have reached the total: 5 MB of 5 MB finishes, 3 MB of
            // 5 MB keeps the activity. Zero of zero also counts, since 0 >= 0. isFinishing
            // prevents a second finish call.
            if (info != null && info.getCurBytes() >= info.getTotalBytes()
                    && !TTDelegateActivity.this.isFinishing()) {
                TTDelegateActivity.this.finish();
            }
        }
    }

    /**
     * Works on a local copy and returns if nothing is pending. That is the state after a previous
     * dispatch cleared the field.
     */
    protected void handleIntent() {
        Intent delegateIntent = this.delegateIntent;
        if (delegateIntent == null) {
            return;
        }

        // The default of 0 matches no case, so an intent without a type just finishes the
        // activity.
        int intentType = delegateIntent.getIntExtra(decrypt_string.decrypt(new int[]{35151, 59, 54, 63, 42}), 0);
        // The URL key and model-id key are computed once and used by several cases below.
        String urlKey = decrypt_string.decrypt(new int[]{62634, 218, 203, 201, 193, 203, 205, 207, 245, 196, 203, 199,
                207});
        String modelIdKey = decrypt_string.decrypt(new int[]{57473, 236, 238, 229, 228, 237, 222, 232, 229});
        switch (intentType) {
            case CALL_TYPE_PERMISSION:
                // Case 1 reads the target package string and the permission array.
                requestPermissionsWithFallback(this.delegateIntent.getStringExtra(decrypt_string.decrypt(new int[]{65300,
                                100, 113, 102, 121, 125, 103, 103, 125, 123, 122, 75, 125, 112, 75, 127, 113, 109})),
                        this.delegateIntent.getStringArrayExtra(decrypt_string.decrypt(new int[]{37320, 184, 173, 186,
                                165, 161, 187, 187, 161, 167, 166, 151, 171, 167, 166, 188, 173, 166, 188, 151, 163,
                                173, 177})));
                break;
            case CALL_TYPE_DEEP_LINK:
                openDeepLink(this.delegateIntent.getStringExtra(decrypt_string.decrypt(new int[]{30070, 25, 6, 19, 24,
                        41, 3, 4, 26})));
                break;
            case CALL_TYPE_AD_DIALOG:
                // The model id is passed as the id that showDownloadDialog looks up in
                // DownloadCache.
                showDownloadDialog(this.delegateIntent.getLongExtra(modelIdKey, 0L));
                break;
            case CALL_TYPE_DEFAULT_DIALOG:
                // Uses a fixed cancel label instead of any text from the intent, so this dialog is
                // shown with a negative button.
                showInstallDialog(this.delegateIntent.getLongExtra(modelIdKey, 0L),
                        decrypt_string.decrypt(new int[]{12715}));
                break;
            // All four dialog types share one handler, which reads the type again to pick the
            // listener source.
            case CALL_TYPE_AD_DIALOG_CALLBACK1:
            case CALL_TYPE_AD_DIALOG_CALLBACK2:
            case CALL_TYPE_DIALOG_CALLBACK3:
            case CALL_TYPE_DIALOG_CALLBACK4:
                handleAdDialogCallback();
                break;
            case CALL_TYPE_AD_START_INSTALL:
                // If no guide was handed over, the activity still finishes without starting
                // anything.
                if (installGuide != null) {
                    installGuide.start();
                }
                AppInstallHelper.finishActivitySafely(TTDelegateActivity.this);
                break;
            case CALL_TYPE_COMPLIANCE:
                showComplianceDialog(this.delegateIntent.getLongExtra(decrypt_string.decrypt(new int[]{14397, 92, 77,
                        77, 98, 84, 83, 91, 82, 98, 84, 89}), 0L));
                break;
            case CALL_TYPE_START_INTENT:
                launchIntent(this.delegateIntent.getStringExtra(urlKey));
                break;
            case CALL_TYPE_DOWNLOAD:
                // The jump cases only need this activity as a launch context. Each one finishes
                // right after its AdJumpHelper call returns.
                AdJumpHelper.openWithJsonParams(this, this.delegateIntent.getStringExtra(urlKey),
                        this.delegateIntent.getLongExtra(modelIdKey, 0L),
                        this.delegateIntent.getStringExtra(decrypt_string.decrypt(new int[]{4472, 8, 25, 10, 25, 21})),
                        this.delegateIntent.getStringExtra(decrypt_string.decrypt(new int[]{4747, 238, 243, 255, 212,
                                225, 248, 228, 229})));
                AppInstallHelper.finishActivitySafely(TTDelegateActivity.this);
                break;
            case CALL_TYPE_DOWNLOAD2:
                AdJumpHelper.openWithParamsAndTrack(this, this.delegateIntent.getStringExtra(urlKey),
                        this.delegateIntent.getLongExtra(modelIdKey, 0L),
                        this.delegateIntent.getStringExtra(decrypt_string.decrypt(new int[]{21407, 241, 250, 250, 251,
                                192, 252, 240, 242, 242, 250, 241, 235})));
                AppInstallHelper.finishActivitySafely(TTDelegateActivity.this);
                break;
            case CALL_TYPE_DOWNLOAD_START:
                AdJumpHelper.openWithMarketParams(this, this.delegateIntent.getStringExtra(urlKey),
                        this.delegateIntent.getLongExtra(modelIdKey, 0L),
                        this.delegateIntent.getStringExtra(decrypt_string.decrypt(new int[]{18853, 200, 196, 215, 206,
                                192, 209, 250, 196, 213, 213, 250, 204, 193})));
                AppInstallHelper.finishActivitySafely(TTDelegateActivity.this);
                break;
            case CALL_TYPE_OPEN_DOWNLOADED:
                AdJumpHelper.openMarketOrFallback(this, this.delegateIntent.getStringExtra(urlKey),
                        this.delegateIntent.getLongExtra(modelIdKey, 0L));
                AppInstallHelper.finishActivitySafely(TTDelegateActivity.this);
                break;
            case CALL_TYPE_OPEN_DOWNLOADED2:
                AdJumpHelper.openOppoInterceptedMarket(this, this.delegateIntent.getStringExtra(urlKey),
                        this.delegateIntent.getLongExtra(modelIdKey, 0L));
                AppInstallHelper.finishActivitySafely(TTDelegateActivity.this);
                break;
            case CALL_TYPE_DIALOG_NEGATIVE:
                // Unlike case 5, the cancel label comes from the intent. If it was empty at launch
                // it is missing here, and showInstallDialog then shows no negative button.
                showInstallDialog(this.delegateIntent.getLongExtra(modelIdKey, 0L),
                        this.delegateIntent.getStringExtra(decrypt_string.decrypt(new int[]{16110, 138, 139, 130, 139,
                                154, 139, 177, 140, 155, 154, 154, 129, 128, 177, 154, 139, 150, 154})));
                break;
            default:
                // A missing or unknown type has nothing to show, so the invisible activity is
                // closed.
                AppInstallHelper.finishActivitySafely(this);
                break;
        }

        // Must run after the switch, because handleAdDialogCallback reads delegateIntent directly.
        // The dialogs keep working after this line, since their data was already copied into
        // locals and builders.
        this.delegateIntent = null;
    }

    /**
     * Reads the dialog texts and type from the pending intent and measures download progress for
     * the ad. It then picks listeners from one of four static holders, shows an InstallDialog and
     * reports an event that carries the progress figures.
     */
    private void handleAdDialogCallback() {
        long modelId = delegateIntent.getLongExtra(decrypt_string.decrypt(new int[]{25860, 105, 107, 96, 97, 104, 91,
                109, 96}), 0L);
        String title = delegateIntent.getStringExtra(decrypt_string.decrypt(new int[]{15529, 196, 204, 218, 218, 200,
                206, 204, 246, 221, 204, 209, 221}));
        String message = delegateIntent.getStringExtra(decrypt_string.decrypt(new int[]{43548, 108, 115, 111, 117, 104,
                117, 106, 121, 67, 126, 105, 104, 104, 115, 114, 67, 104, 121, 100, 104}));
        String positiveText = delegateIntent.getStringExtra(decrypt_string.decrypt(new int[]{24357, 75, 64, 66, 68, 81,
                76, 83, 64, 122, 71, 80, 81, 81, 74, 75, 122, 81, 64, 93, 81}));
        String negativeText = delegateIntent.getStringExtra(decrypt_string.decrypt(new int[]{31607, 19, 18, 27, 18, 3,
                18, 40, 21, 2, 3, 3, 24, 25, 40, 3, 18, 15, 3}));
        int callbackType = delegateIntent.getIntExtra(decrypt_string.decrypt(new int[]{32658, 230, 235, 226, 247}), 0);

        AdDownloadInfo info = DownloadCache.getInstance().getAd(modelId);
        // -1 marks unknown progress. It and the MB figures keep their defaults unless the ad, its
        // download record and both byte counts are present.
        int progress = -1;
        int loadedMb = 0;
        int totalMb = 0;
        if (info != null) {
            DownloadInfo downloadInfo;
            if (!TextUtils.isEmpty(info.getTaskKey())) {
                downloadInfo = DownloadSdk.getInstance(DownloadGlobals.getContext())
                        .getDownloadInfo(info.getTaskKey(), null, true);
            } else {
                downloadInfo = DownloadSdk.getInstance(DownloadGlobals.getContext())
                        .getDownloadInfoByPackage(info.getDownloadUrl());
            }
            if (downloadInfo != null) {
                long curBytes = downloadInfo.getCurBytes();
                long totalBytes = downloadInfo.getTotalBytes();

                // Requiring both counts to be positive also keeps totalBytes from being a zero
                // divisor below.
                if (curBytes > 0 && totalBytes > 0) {
                    // 1048576 is 1024 × 1024 bytes per megabyte, and integer division truncates.
                    // Example: 52,428,800 of 104,857,600 bytes gives loadedMb 50, totalMb 100 and
                    // a raw progress of 50, before scaling.
                    loadedMb = (int) (curBytes / 1048576);
                    totalMb = (int) (totalBytes / 1048576);
                    progress = (int) ((curBytes * 100) / totalBytes);
                    // The raw percentage is rescaled by DownloadProgressUtils.applyCurveScale for
                    // this download id. The scaled value is what gets reported.
                    progress = DownloadProgressUtils.applyCurveScale(downloadInfo.getId(), progress);
                }
            }
        }

        // Not cancelable, so the dialog closes only through its buttons. Title, message and
        // positive text may be null if they were empty at launch.
        InstallDialog.Builder builder = new InstallDialog.Builder(this).setCancelable(false).setTitle(title).setMessage(message).setPositiveText(positiveText);

        // These four labels name the dialog kind in the report and pick the event name at the end.
        // actionLabel also serves as the JSON key for the progress value.
        final String delegateLabel = decrypt_string.decrypt(new int[]{30105, 248, 233, 242, 198, 234, 240, 227, 252,
                198, 250, 248, 247, 250, 252, 245});
        final String progressLabel = decrypt_string.decrypt(new int[]{54340, 32, 43, 51, 42, 40, 43, 37, 32, 27, 52, 33,
                54, 39, 33, 42, 48, 27, 39, 37, 42, 39, 33, 40});
        final String sizeLimitLabel = decrypt_string.decrypt(new int[]{35176, 9, 24, 3, 55, 27, 1, 18, 13});
        final String actionLabel = decrypt_string.decrypt(new int[]{34378, 46, 37, 61, 36, 38, 37, 43, 46, 21, 58, 47,
                56, 41, 47, 36, 62});

        // Each branch returns before any dialog or report when its static listener holder is
        // empty. In that case syncing and finishOnStop stay as they were.
        String eventLabel = null;
        if (callbackType == CALL_TYPE_AD_DIALOG_CALLBACK1) {
            if (ActionHandler.getActionListener() == null) {
                return;
            }
            // The ActionHandler listener handles the positive button. No negative button or cancel
            // listener is set in this branch.
            builder.setListener(ActionHandler.getActionListener());
            builder.create().show();
            eventLabel = actionLabel;

        } else if (callbackType == CALL_TYPE_AD_DIALOG_CALLBACK2) {
            if (SizeLimitInterceptor.getPendingCallback() == null) {
                return;
            }
            // SizeLimitInterceptor's pending callback drives the positive button, and there is no
            // negative button.
            builder.setListener(SizeLimitInterceptor.getPendingCallback());
            builder.create().show();
            eventLabel = sizeLimitLabel;

        } else if (callbackType == CALL_TYPE_DIALOG_CALLBACK3) {
            if (ProgressInterceptor.getPendingCallback() == null || ProgressInterceptor.getPendingCancel() == null) {
                return;
            }
            // This branch adds the negative text and a cancel listener, and both
            // ProgressInterceptor holders must be set.
            builder.setListener(ProgressInterceptor.getPendingCallback()).setNegativeText(negativeText).setCancelListener(ProgressInterceptor.getPendingCancel());
            builder.create().show();
            eventLabel = progressLabel;

        } else if (callbackType == CALL_TYPE_DIALOG_CALLBACK4) {
            if (DelegateHandler.getActionListener() == null || DelegateHandler.getDeleteListener() == null) {
                return;
            }
            // The DelegateHandler action listener drives the positive button, and its delete
            // listener serves as the cancel listener.
            builder.setListener(DelegateHandler.getActionListener()).setNegativeText(negativeText).setCancelListener(DelegateHandler.getDeleteListener());
            builder.create().show();
            eventLabel = delegateLabel;

        } else {
            // Any other type gets this fixed label, shows no dialog and sends no event, because it
            // matches neither reporting branch below.
            eventLabel = decrypt_string.decrypt(new int[]{10167});
        }

        if (!TextUtils.isEmpty(eventLabel)) {
            // Hands the ad to onStop, so the invisible activity closes on a later stop once the
            // download is complete.
            finishOnStop = true;
            syncing = info;

            // The payload holds the label, a fixed source value, the scaled progress (-1 if
            // unknown) and the loaded and total MB. A JSONException is only logged, and the event
            // is still sent with whatever was added.
            JSONObject payload = new JSONObject();
            try {
                payload.putOpt(decrypt_string.decrypt(new int[]{53683, 195, 210, 198, 192, 214, 236, 220, 195, 199, 218,
                        222, 218, 192, 214, 236, 199, 202, 195, 214}), eventLabel);
                payload.putOpt(decrypt_string.decrypt(new int[]{58109, 141, 156, 136, 142, 152, 162, 146, 141, 137, 148,
                        144, 148, 142, 152, 162, 156, 158, 137, 148, 146, 147}),
                        decrypt_string.decrypt(new int[]{58746, 9, 18, 21, 13, 37, 30, 19, 27, 22, 21, 29}));
                payload.putOpt(actionLabel, progress);
                payload.putOpt(decrypt_string.decrypt(new int[]{49516, 8, 3, 27, 2, 0, 3, 13, 8, 51, 15, 25, 30, 30, 9,
                        2, 24, 51, 14, 21, 24, 9, 31}), loadedMb);
                payload.putOpt(decrypt_string.decrypt(new int[]{26124, 104, 99, 123, 98, 96, 99, 109, 104, 83, 120, 99,
                        120, 109, 96, 83, 110, 117, 120, 105, 127}), totalMb);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The action and size-limit dialogs report under one event name, while the progress
            // and delegate dialogs report under another.
            if (TextUtils.equals(eventLabel, actionLabel) || TextUtils.equals(eventLabel, sizeLimitLabel)) {
                DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[]{50891, 187, 170,
                        190, 184, 174, 148, 164, 187, 191, 162, 166, 162, 184, 174}), payload, info);
            } else if (TextUtils.equals(eventLabel, progressLabel) || TextUtils.equals(eventLabel, delegateLabel)) {
                DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[]{32911, 255, 238,
                        250, 252, 234, 208, 236, 238, 225, 236, 234, 227, 208, 224, 255, 251, 230, 226, 230, 252, 234}),
                        payload, info);
            }
        }
    }

    /**
     * Shows the WiFi-reserve dialog and, when the ad is cached, reports timing and size data
     * first. Without a reserve callback it returns before reporting or showing anything.
     */
    private void showInstallDialog(long modelId, String cancelButton) {
        if (PauseReserveOnWifi.getWifiReserveCallback() == null) {
            return;
        }

        AdDownloadInfo info = DownloadCache.getInstance().getAd(modelId);
        if (info != null) {
            // Looked up through Downloader by the ad's download source. A null result leaves only
            // the two timing fields in the report.
            DownloadInfo downloadInfo =
                    Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(
                            info.getDownloadSource());
            JSONObject eventProps = new JSONObject();
            try {
                // Elapsed milliseconds between the ad's queue time and now.
                eventProps.putOpt(decrypt_string.decrypt(new int[]{64961, 181, 168, 172, 164, 158, 160, 167, 181, 164,
                        179, 158, 162, 173, 168, 162, 170}), System.currentTimeMillis() - info.getQueueTime());
                eventProps.putOpt(decrypt_string.decrypt(new int[]{134, 229, 234, 239, 229, 237, 217, 226, 233, 241, 232,
                        234, 233, 231, 226, 217, 245, 239, 252, 227}), info.getEndTime());
                if (downloadInfo != null) {
                    eventProps.putOpt(decrypt_string.decrypt(new int[]{13056, 100, 111, 119, 110, 108, 111, 97, 100, 95,
                            108, 101, 110, 103, 116, 104}), downloadInfo.getCurBytes());
                    eventProps.putOpt(decrypt_string.decrypt(new int[]{44405, 17, 26, 2, 27, 25, 26, 20, 17, 42, 5, 16,
                            7, 22, 16, 27, 1}), downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
                    eventProps.putOpt(decrypt_string.decrypt(new int[]{16692, 80, 91, 67, 90, 88, 91, 85, 80, 107, 85,
                            68, 95, 107, 71, 93, 78, 81}), downloadInfo.getTotalBytes());
                    // Whole megabytes, truncated: 3,500,000 bytes becomes 3.
                    eventProps.putOpt(decrypt_string.decrypt(new int[]{37617, 149, 158, 134, 159, 157, 158, 144, 149,
                            174, 146, 132, 131, 131, 148, 159, 133, 174, 147, 136, 133, 148, 130}),
                            (int) (downloadInfo.getCurBytes() / 1048576));
                    eventProps.putOpt(decrypt_string.decrypt(new int[]{35203, 231, 236, 244, 237, 239, 236, 226, 231,
                            220, 247, 236, 247, 226, 239, 220, 225, 250, 247, 230, 240}),
                            (int) (downloadInfo.getTotalBytes() / 1048576));
                }
            } catch (Exception e) {
                // Catches any exception, so a failure partway through, such as a zero total byte
                // count making the long division throw ArithmeticException, leaves the later
                // fields out and the event is still sent.
                e.printStackTrace();
            }

            // Whether a cancel label was given selects which of two event names is reported,
            // matching whether the dialog gets a negative button.
            if (!TextUtils.isEmpty(cancelButton)) {
                DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[]{56878, 77, 79,
                        64, 77, 75, 66, 113, 94, 79, 91, 93, 75, 113, 92, 75, 93, 75, 92, 88, 75, 113, 89, 71, 72, 71,
                        113, 74, 71, 79, 66, 65, 73, 113, 93, 70, 65, 89}), eventProps, info);
            } else {
                DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{17426, 98, 115,
                        103, 97, 119, 77, 96, 119, 97, 119, 96, 100, 119, 77, 101, 123, 116, 123, 77, 118, 123, 115, 126,
                        125, 117, 77, 97, 122, 125, 101}), eventProps, info);
            }
        }

        // The reserve callback is the positive listener. A negative button wired to
        // PauseReserveOnWifi's delete callback is added only when a cancel label exists.
        InstallDialog.Builder builder = new InstallDialog.Builder(this).setCancelable(false).setListener(PauseReserveOnWifi.getWifiReserveCallback());
        if (!TextUtils.isEmpty(cancelButton)) {
            builder.setNegativeText(cancelButton).setCancelListener(PauseReserveOnWifi.getDeleteCallback());
        }
        builder.create().show();
        // Set even when info is null. onStop then skips its check, because syncing is null.
        finishOnStop = true;
        syncing = info;
    }

    /**
     * Finishes at once if the package or permission list is missing. Otherwise every outcome,
     * whether granted, denied or failed, goes through the callback, which notifies PermissionUtils
     * for the target package and then finishes the activity.
     */
    private void requestPermissionsWithFallback(final String targetPkg, String[] permissions) {
        if (TextUtils.isEmpty(targetPkg) || permissions == null || permissions.length <= 0) {
            AppInstallHelper.finishActivitySafely(this);
            return;
        }

        PermissionCallback requestCallback = new PermissionCallback() {
            // A weak reference, so a callback still held by the permission config does not keep
            // the finished activity reachable.
            private WeakReference<Activity> activityRef = new WeakReference<>(TTDelegateActivity.this);

            @Override
            public void onGranted() {
                PermissionUtils.onPermissionsGranted(targetPkg);
                AppInstallHelper.finishActivitySafely(activityRef.get());
            }

            @Override
            public void onDenied(String permission) {
                PermissionUtils.onPermissionsDenied(targetPkg, permission);
                AppInstallHelper.finishActivitySafely(activityRef.get());
            }
        };
        // Runtime permission requests exist only from API 23 (M). Below that the permissions are
        // granted at install time, so the grant path runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                DownloadGlobals.getPermissionConfig().requestPermissions(this, permissions, requestCallback);
            } catch (Exception e) {
                DownloadGlobals.getErrorListener().onError(e, decrypt_string.decrypt(new int[]{4233, 251, 236,
                        248, 252, 236, 250, 253, 217, 236, 251, 228, 224, 250, 250, 224, 230, 231}));
                // If the request itself throws, the error goes to the global error listener and
                // the request is treated as granted, so the caller still gets an answer.
                requestCallback.onGranted();
            }
        } else {
            requestCallback.onGranted();
        }
    }

    private void openDeepLink(String url) {
        if (TextUtils.isEmpty(url)) {
            AppInstallHelper.finishActivitySafely(this);
            return;
        }
        try {
            // Builds an intent with the decoded action and this URI, carrying the raw URL as an
            // extra and NEW_TASK, because it is started as a separate task.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{29289, 8, 7, 13, 27, 6, 0, 13, 71, 0, 7, 29, 12,
                    7, 29, 71, 8, 10, 29, 0, 6, 7, 71, 63, 32, 44, 62}));
            intent.setData(uri);
            intent.putExtra(decrypt_string.decrypt(new int[]{23314, 125, 98, 119, 124, 77, 103, 96, 126}), url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // CLEAR_TOP is added only when this DownloadSettings key is enabled.
            DownloadSettings disabled = DownloadSettings.getDefault();
            if (disabled.isEnabled(decrypt_string.decrypt(new int[]{39633, 183, 184, 169, 142, 176, 161, 161, 142, 189,
                    184, 191, 186, 142, 183, 189, 176, 182}))) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // A boolean marker extra is set to true on the outgoing intent, the same marker
            // launchIntent adds.
            intent.putExtra(decrypt_string.decrypt(new int[]{38129, 130, 133, 144, 131, 133, 174, 158, 159, 157, 136,
                    174, 151, 158, 131, 174, 144, 159, 149, 131, 158, 152, 149}), true);
            // startActivity throws ActivityNotFoundException when nothing can handle the URI. The
            // exception is caught and logged instead of crashing.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the invisible activity never stays open after a
            // deep-link attempt.
            AppInstallHelper.finishActivitySafely(this);
        }
    }

    private void launchIntent(String failUrl) {
        // A null result from DownloadUtils.buildOpenIntent means there is nothing to start, so the
        // activity only finishes.
        Intent intent = DownloadUtils.buildOpenIntent(this, failUrl);
        if (intent == null) {
            AppInstallHelper.finishActivitySafely(this);
            return;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Sets the same boolean marker as openDeepLink before starting. The finally block
            // closes this activity whether or not the start succeeds.
            intent.putExtra(decrypt_string.decrypt(new int[]{61907, 160, 167, 178, 161, 167, 140, 188, 189, 191, 170,
                    140, 181, 188, 161, 140, 178, 189, 183, 161, 188, 186, 183}), true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppInstallHelper.finishActivitySafely(this);
        }
    }

    private void showDownloadDialog(long downloadId) {
        // The passed id is used as the model-id key in DownloadCache. A missing entry is logged
        // and the activity finishes without a dialog.
        final AdDownloadInfo info = DownloadCache.getInstance().getAd(downloadId);
        if (info == null) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{63128, 235, 240, 247, 239, 215,
                    232, 253, 246, 217, 232, 232, 220, 241, 249, 244, 247, 255, 209, 246, 246, 253, 234, 184, 246, 249,
                    236, 241, 238, 253, 213, 247, 252, 253, 244, 184, 246, 237, 244, 244}));
            AppInstallHelper.finishActivitySafely(this);
            return;
        }

        // Routes the dialog through the globally configured DownloadDialogConfig. Its result is
        // used without a null check.
        DownloadDialogConfig config = DownloadGlobals.getDialogConfig();
        // The message is formatted with the app name, or a fixed fallback when the name is empty.
        // The icon comes from the ad's package name, and outside touches do not dismiss the
        // dialog.
        config.showAlertDialog(new DownloadAlertDialogInfo.Builder(this)
                .setTitle(decrypt_string.decrypt(new int[]{26295, 80709, 81214, 126578, 81211, 66727}))
                .setMessage(String.format(decrypt_string.decrypt(new int[]{27826, 151, 131, 150, 193, 78144, 79675,
                                124023, 79678, 69282, 103358, 68253, 80020, 71289, 81857, 69345, 78770, 103341}),
                        (TextUtils.isEmpty(info.getAppName())
                                ? decrypt_string.decrypt(new int[]{58427, 112161, 112161, 109104, 92998, 103103, 113327,
                                102675})
                                : info.getAppName())))
                .setPositiveBtnText(decrypt_string.decrypt(new int[]{16925, 73806, 72989}))
                .setNegativeBtnText(decrypt_string.decrypt(new int[]{3133, 90091, 90549}))
                .setClickOutSideCancelable(false)
                .setIcon(DownloadUtils.getAppIcon(this, info.getPackageName()))
                .setOnClickListener(new DownloadAlertDialogInfo.OnDialogClickListener() {
                    @Override
                    public void onPositiveBtnClick(DialogInterface dialog) {
                        // The positive button opens the ad through DeepLinkOpener.openAdWithCheck.
                        // The dialog is then dismissed only while the activity is not finishing,
                        // and after that the activity is closed.
                        DeepLinkOpener.openAdWithCheck(info);
                        if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        AppInstallHelper.finishActivitySafely(TTDelegateActivity.this);
                    }

                    @Override
                    public void onNegativeBtnClick(DialogInterface dialog) {
                        // The negative button reports a cancel event for this ad before dismissing
                        // the dialog and finishing.
                        DownloadEventReporter.getInstance().sendSimpleEvent(decrypt_string.decrypt(new int[]{19371, 198,
                                202, 217, 192, 206, 223, 244, 196, 219, 206, 197, 202, 219, 219, 244, 200, 202, 197, 200,
                                206, 199}), info);
                        if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        AppInstallHelper.finishActivitySafely(TTDelegateActivity.this);
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling only finishes the activity. Each of the three callbacks ends
                        // by finishing, which is why this path does not set finishOnStop.
                        AppInstallHelper.finishActivitySafely(TTDelegateActivity.this);
                    }
                })
                .setType(2).build());
        // The show event is sent as soon as showAlertDialog returns, before the user has chosen
        // anything.
        DownloadEventReporter.getInstance().sendSimpleEvent(decrypt_string.decrypt(new int[]{16495, 2, 14, 29, 4, 10,
                27, 48, 0, 31, 10, 1, 14, 31, 31, 48, 24, 6, 1, 11, 0, 24, 48, 28, 7, 0, 24}), info);
    }

    private void showComplianceDialog(long modelId) {
        // AppInfoDialog receives this activity and the model id. Nothing on this path finishes the
        // activity or sets finishOnStop.
        new AppInfoDialog(this, modelId).show();
    }
}
