/*
 * Serves the SDK client interface from inside the app process, talking to a backend over HTTP and
 * showing its own dialogs instead of going through a separate service. initSdk must come first: it
 * stores the context, app id and start time that exit, jumpTo, queryOrderResult and the
 * missed-order reporting read later. Missed-order work also needs registerOrderResultEventHandler,
 * which creates the MissOrderManager that queryOrderResult requires and that reportOrderComplete
 * silently depends on. Several operations, such as recharge, community info, secretary and vibrate
 * status, answer the callback at once with a fixed result, and several steps send usage events
 * through ReportHelper.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.ConfigKeys;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.net.ApiResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.JsonDataParser;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.webview.CookieHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LocalSdkApi extends AbstractSdkClient {

    /**
     * Stays null until registerOrderResultEventHandler succeeds; queryOrderResult throws and
     * reportOrderComplete does nothing while it is null.
     */
    private MissOrderManager orderResultHandler;
    /**
     * Set only by initSdk, and used for the toast, report events and the missed-order manager.
     */
    private Context context;
    private String appId;
    /**
     * Wall-clock millis captured in initSdk; exit subtracts it from the current time to get the
     * play duration it reports.
     */
    private long initTime;

    /**
     * Holds the two integers parsed from the real-name response so the load listener can judge
     * success after the loader finishes.
     */
    private static class RealNameResult extends DataResult {
        int realNameStatus;
        int resultCode;

        public void setRealNameStatus(int realNameStatus) {
            this.realNameStatus = realNameStatus;
        }

        public int getRealNameStatus() {
            return this.realNameStatus;
        }

        public boolean isSuccess() {
            // Both conditions must hold: resultCode 200 with realNameStatus 1 succeeds, while
            // resultCode 200 with realNameStatus -1, or any other resultCode, counts as failure.
            return this.resultCode == 200 && this.realNameStatus != -1;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void exit(Activity activity, final VivoExitCallback callback) {
        // With a null activity or callback no dialog is shown and neither exit callback fires.
        if (activity != null && callback != null) {
            AlertDialog.Builder exitDialog = new AlertDialog.Builder(activity).setTitle(decrypt_string.decrypt(new int[]{2014, 98224, 89156, 101983, 104414, 87588, 92646, 91601, 86985, 129217}));
            exitDialog.setNegativeButton(decrypt_string.decrypt(new int[]{41906, 127076, 118330}), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel only closes the dialog and notifies the caller; no config is cleared
                    // and nothing is reported.
                    dialog.cancel();
                    callback.onExitCancel();
                }
            }).setPositiveButton(decrypt_string.decrypt(new int[]{18374, 81832, 117858, 120774, 71228}), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    callback.onExitConfirm();
                    // Confirming clears the payment configuration before the exit report is built.
                    PayManager.getInstance().clearConfig();
                    // Example: initTime 1000 and a current time of 61000 give a reported play time
                    // of 60000 ms; this relies on initSdk having set initTime and the context used
                    // below.
                    long _playTime = System.currentTimeMillis() - initTime;
                    HashMap<String, String> params = new HashMap();
                    params.put(decrypt_string.decrypt(new int[]{32845, 62, 57, 44, 63, 57, 25, 36, 32, 40}), String.valueOf(System.currentTimeMillis()));
                    params.put(decrypt_string.decrypt(new int[]{140, 231, 233, 245}), decrypt_string.decrypt(new int[]{3582, 207, 206, 199}));
                    params.put(decrypt_string.decrypt(new int[]{62658, 180, 163, 174, 183, 167}), String.valueOf(_playTime));
                    ReportHelper.reportWithSdk(params, context, 1, context.getPackageName(), null);
                }
            }).setCancelable(false);
            AlertDialog alertDialog = exitDialog.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        HashMap<String, String> params = new HashMap();
        AppInfo appInfo = CookieHelper.parsePluginInfo(ConfigKeys.PLUGIN_INFO);
        // An empty app key fails fast: the callback gets the failure notice and no request is
        // sent.
        if (TextUtils.isEmpty(appInfo.getKey())) {
            callback.onGetRealNameInfoFailed();
            return;
        }
        params.put(decrypt_string.decrypt(new int[]{40906, 165, 186, 175, 164, 163, 174}), appInfo.getKey());
        params.put(decrypt_string.decrypt(new int[]{59423, 105, 118, 105, 112, 107, 112, 116, 122, 113}), appInfo.getSecretKey());
        // Shared account parameters are added after the key and secret, so the request carries
        // both sets.
        UrlHelpers.appendAccountGeneralParams(activity, params);
        // A final local copy lets the anonymous listener below reach the callback.
        final VivoRealNameInfoCallback vivoRealNameInfoCallback = callback;
        DataLoadListener callBack = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(ApiResponse apiResponse) {
                vivoRealNameInfoCallback.onGetRealNameInfoFailed();
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // The cast holds because the parser passed to DataLoader.load below always
                // produces a RealNameResult.
                RealNameResult tmp = (RealNameResult) result;
                int realNameStatus = tmp.getRealNameStatus();
                // A loaded response can still be reported as a failure; isSuccess decides,
                // applying the rule stated in RealNameResult.
                if (tmp.isSuccess()) {
                    vivoRealNameInfoCallback.onGetRealNameInfoSucc(true, realNameStatus);
                } else {
                    vivoRealNameInfoCallback.onGetRealNameInfoFailed();
                }
            }
        };
        DataLoader.load(decrypt_string.decrypt(new int[]{27111, 143, 147, 147, 151, 148, 221, 200, 200, 146, 148, 149, 148, 158, 148, 141, 136, 142, 137, 147, 201, 145, 142, 145, 136, 201, 132, 136, 138, 201, 132, 137, 200, 149, 130, 134, 139, 169, 134, 138, 130, 166, 146, 147, 143, 200, 142, 148, 166, 146, 147, 143, 130, 131}), params, callBack, new JsonDataParser() {
            @Override
            protected DataResult parseData(JSONObject jsonObject) {
                RealNameResult realNameResult = new RealNameResult();
                // Missing fields come back from JsonParser.getInt with whatever default it uses,
                // and that value flows into isSuccess unchanged.
                realNameResult.setResultCode(JsonParser.getInt(jsonObject, decrypt_string.decrypt(new int[]{53055, 76, 75, 94, 75})));
                realNameResult.setRealNameStatus(JsonParser.getInt(jsonObject, decrypt_string.decrypt(new int[]{58503, 230, 224, 226})));
                return realNameResult;
            }

            @Override
            protected boolean ignorResultCodeCheck() {
                return true;
            }
        });
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> configInfo, SdkInitCallback stateCallback, InitCallback callback) {
        super.initSdk(context, appId, configInfo, stateCallback, callback);
        // With otherProcess set, context, appId and initTime stay unset, so later calls that read
        // them, such as exit, jumpTo and queryOrderResult, depend on that unset state.
        if (otherProcess) {
            LOG.d(decrypt_string.decrypt(new int[]{30215, 69, 102, 116, 98, 68, 107, 110, 98, 105, 115}), decrypt_string.decrypt(new int[]{367, 6, 8, 1, 0, 29, 10, 79, 6, 1, 6, 27, 79, 9, 0, 29, 79, 0, 27, 7, 10, 29, 79, 31, 29, 0, 12, 10, 28, 28}));
            return;
        }
        // Account setup receives the inherited mConfigInfo, which is read only after the parent
        // call above.
        AccountManager.getInstance().init(context, mConfigInfo);
        this.context = context;
        this.appId = appId;
        // The registry is initialised with the stored context, so it sees the same object that
        // later steps use.
        SdkRegistry.getInstance().init(this.context);
        // The same timestamp is both stored and sent in the report below, so the start event and
        // exit's play time share one reference point.
        this.initTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap();
        params.put(decrypt_string.decrypt(new int[]{5129, 122, 125, 104, 123, 125, 93, 96, 100, 108}), String.valueOf(this.initTime));
        params.put(decrypt_string.decrypt(new int[]{5267, 248, 246, 234}), decrypt_string.decrypt(new int[]{49376, 209, 208, 216}));
        params.put(decrypt_string.decrypt(new int[]{44836, 82, 69, 72, 81, 65}), decrypt_string.decrypt(new int[]{50325, 184, 184}));
        ReportHelper.reportWithSdk(params, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        // The jump type is ignored; the only effect is a short toast (duration 0 is
        // Toast.LENGTH_SHORT) shown on the context stored by initSdk.
        Toast.makeText(this.context, decrypt_string.decrypt(new int[]{57924, 95514, 50, 45, 50, 43, 98319, 99710, 99526, 109641, 100203, 98629, 100640, 110811, 90809}), 0).show();
    }

    @Override
    public void login(Activity activity) {
        // Login runs on a worker thread, and LoginTask receives this client along with the
        // activity.
        ThreadUtils.runOnWorkerThread(new LoginTask(this, activity));
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int channel) {
        PayManager.getInstance().payWithChannel(activity, payInfo, callback, channel);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        PayManager.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void queryOrderResult(final String transNo) {
        // Precondition: registerOrderResultEventHandler must have run successfully first,
        // otherwise this throws before anything is queued or reported.
        if (this.orderResultHandler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{57790, 243, 203, 205, 202, 158, 221, 223, 210, 210, 158, 204, 219, 217, 215, 205, 202, 219, 204, 241, 204, 218, 219, 204, 236, 219, 205, 203, 210, 202, 251, 200, 219, 208, 202, 246, 223, 208, 218, 210, 219, 204, 158, 216, 215, 204, 205, 202}));
        }
        // The query is posted to the UI thread, so the report event below is sent on the calling
        // thread and may go out before the request starts.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                LocalSdkApi.this.orderResultHandler.requestOrderData(transNo, LocalSdkApi.this.appId);
            }
        });
        ReportHelper.reportEvent(this.context, decrypt_string.decrypt(new int[]{26970, 99, 106, 104, 98}), new String[]{decrypt_string.decrypt(new int[]{26496, 177})});
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // Recharge is not carried out here: the callback gets code -11 with no result data,
        // synchronously on the calling thread.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }

    @Override
    public void registerOrderResultEventHandler(Context activity, MissOrderEventHandler handler) {
        // initSdk must have stored a context first; the check comes before the otherProcess test,
        // so a missing context throws even in another process.
        if (this.context == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{22140, 49, 9, 15, 8, 92, 31, 29, 16, 16, 92, 21, 18, 21, 8, 47, 24, 23, 92, 26, 21, 14, 15, 8}));
        } else if (otherProcess) {
            return;
        } else {
            // The manager is built with the context from initSdk, not the context argument, and
            // replaces any handler registered earlier.
            this.orderResultHandler = new MissOrderManager(this.context, handler);
            // Registering the handler also turns on sandbox mode in PayManager, which affects
            // payments started after this call.
            PayManager.getInstance().setSandboxMode(true);
        }
    }

    @Override
    public void registerSecretaryHandler(Context activity, SecretaryHandler handler) {
        if (handler != null) {
            // A non-null handler is told at once that the secretary is not enabled, with code 4; a
            // null handler falls through to the exception.
            handler.onSecretaryEnable(false, 4);
            return;
        }
        throw new RuntimeException(decrypt_string.decrypt(new int[]{38534, 213, 227, 229, 244, 227, 242, 231, 244, 255, 211, 232, 244, 227, 231, 226, 206, 231, 232, 226, 234, 227, 244, 166, 232, 233, 242, 166, 232, 243, 234, 234}));
    }

    @Override
    public void reportOrderComplete(final List<String> transNoList, boolean isShowCompleteToast) {
        // Without a registered handler the call returns quietly: nothing is reported, queued or
        // thrown.
        if (this.orderResultHandler != null) {
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    LocalSdkApi.this.orderResultHandler.reportMissOrder(transNoList, LocalSdkApi.this.appId);
                }
            });
            StringBuilder transNoStrBuilder = new StringBuilder();
            // The separator goes between items only; for ["a","b","c"] the result is a, sep, b,
            // sep, c with no trailing separator.
            for (int i = 0; i < transNoList.size(); i++) {
                transNoStrBuilder.append(transNoList.get(i));
                if (i < transNoList.size() - 1) {
                    transNoStrBuilder.append(decrypt_string.decrypt(new int[]{2235, 151}));
                }
            }
            // Checked on the calling thread right after the UI-thread task was queued, so it may
            // run before reportMissOrder has processed the same list.
            boolean isHandledOrder = this.orderResultHandler.hasCachedTransNo(transNoList);
            // An empty list, or a list of empty strings, builds an empty string, and then no event
            // is reported.
            if (!TextUtils.isEmpty(transNoStrBuilder.toString())) {
                Context context = this.context;
                String[] strArr = new String[2];
                // The first event value records whether the handler already had any of these
                // transaction numbers cached.
                strArr[0] = isHandledOrder ? decrypt_string.decrypt(new int[]{56084, 37}) : decrypt_string.decrypt(new int[]{46499, 147});
                strArr[1] = transNoStrBuilder.toString();
                ReportHelper.reportEvent(context, decrypt_string.decrypt(new int[]{16744, 81, 88, 91, 88}), strArr);
            }
        }
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        String error = decrypt_string.decrypt(new int[]{29358});
        // The callback receives false, with the same one-character string as both of its text
        // arguments.
        callback.onCommunityResult(false, error, error);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // The vibrate status is never queried; the callback always receives the constant 3,
        // synchronously.
        callback.onReceivedVibrateStatus(3);
    }
}
