package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.AppInfoProvider;
import com.vivo.unionsdk.ConfigPrefs;
import com.vivo.unionsdk.k.ChannelManager;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.connect.AccountInfo;
import com.vivo.unionsdk.connect.SessionController;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Entry point that holds the SDK session state. A request made before the SDK is ready is parked
 * in the pending fields and replayed from onLoginResult once a zero result arrives.
 */
public class UnionSdkManager {
    private com.vivo.sdkplugin.missorder.MissOrderManager missOrderHandler;
    private String packageName;
    Context context;
    private int appType;
    private ActivityGuard activityGuard;
    private SessionController channelProvider;
    private Activity pendingActivity;
    private VivoPayInfo payInfo;
    private VivoPayCallback pendingPayCallback;
    private boolean initialized;
    private VivoRechargeInfo pendingRechargeInfo;
    private String pendingAppId;
    private String accessToken;
    private String openId;
    private String pendingParam2;
    private SignPayInfo pendingSignPayInfo;
    private SignPayResultCallback pendingSignPayCallback;
    private SecretaryHandler secretaryHandler;
    private FillRealNameCallback fillRealNameCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private VivoExitCallback exitCallback;
    private SdkCallback msChannelCallback;
    private GameTaskCallback gameTaskCallback;
    private int launchMode;
    private Handler handler;
    private com.vivo.unionsdk.ActionHandler floatWindowManager;
    private boolean assistViewEnabled = true;
    private boolean autoLoginEnabled = true;
    private Thread listenerThread = null;
    /**
     * Which request is parked: -1 means none. Codes 0 to 6 map to jump, pay, pay with request
     * code, recharge, register login, sign pay and miss-order registration, in the order
     * onLoginResult checks them.
     */
    private int lastErrorCode = -1;
    private FaceVerifyCallback faceVerifyCallback;
    private boolean secretarySent = false;
    private HashSet<VivoAccountCallback> accountCallbacks;

    /**
     * When the shortcut initializer is disabled, the result code is only handed over. Otherwise
     * only a result of 0 runs the start-up sequence, and every other code is ignored.
     */
    public void onLoginResult(int resultCode) {
        String message = decrypt_string.decrypt(new int[]{61142, 185, 184, 133, 178, 189, 159, 184, 191, 162, 183, 191,
                186, 179, 178, 250, 246, 165, 178, 189, 246, 191, 184, 176, 185, 236, 220, 223, 191, 184, 191, 162, 149,
                185, 178, 179, 246, 235, 246}) + resultCode
                + decrypt_string.decrypt(new int[]{31851, 97, 98, 2, 5, 29, 4, 0, 14, 25, 75, 86, 75})
                + this.channelProvider.getTask()
                + decrypt_string.decrypt(new int[]{27840, 202, 201, 161, 176, 176, 148, 185, 176, 165, 224, 253, 224})
                + getAppType2(this.context, this.context.getPackageName())
                + decrypt_string.decrypt(new int[]{23893, 95, 92, 38, 49, 62, 3, 48, 39, 38, 60, 58, 59, 117, 104, 117})
                + "4870"
                + decrypt_string.decrypt(new int[]{34619, 49, 50, 72, 95, 80, 109, 94, 73, 117, 90, 86, 94, 27, 6, 27})
                + decrypt_string.decrypt(new int[]{3056, 196, 222, 200, 222, 199, 222, 192})
                + decrypt_string.decrypt(new int[]{54683, 145, 146, 248, 247, 242, 254, 245, 239, 203, 240, 252, 187,
                166, 187}) + this.context.getPackageName();
        String tag = decrypt_string.decrypt(new int[]{48390, 83, 104, 111, 105, 104, 75, 103, 104, 103, 97, 99, 116});
        LOG.i(tag, message);
        if (!ShortcutInitializer.getInstance().isEnabled()) {
            LOG.i(tag, decrypt_string.decrypt(new int[]{19940, 139, 138, 183, 128, 143, 173, 138, 141, 144, 162, 141,
                    138, 141, 151, 140, 129, 128, 200, 196, 138, 139, 144, 196, 148, 133, 151, 151, 196, 148, 150, 141,
                    146, 133, 135, 157, 196, 150, 129, 144, 145, 150, 138}));
            ShortcutInitializer.getInstance().setPushMode(resultCode);
        } else if (resultCode == 0) {
            // Return before any registry or client init, since every later step needs the context.
            if (this.context == null) {
                return;
            }
            // The registry must be initialized before the lookups by package and by key below.
            SdkRegistry.getInstance().init(this.context);
            CommandClient.getInstance().init(this.context);
            CommandClient.getInstance().onInvokerChanged(this.channelProvider.getTask());
            // Launch is sent first, then reconnect, then the optional restore, so the server
            // receives them in that order.
            ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
            clientLaunchCommand.setParams(ChannelManager.getInstance().getChannel(), Helpers.formatPackageVersion(this.context));
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientLaunchCommand);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new ClientReconnectRemoteCommand());
            AppInfo appInfoByPkg = SdkRegistry.getInstance().getInfoByPackage(this.context.getPackageName());
            if (appInfoByPkg != null) {
                LOG.d(tag, decrypt_string.decrypt(new int[]{52057, 54, 55, 10, 61, 50, 16, 55, 48, 45, 31, 48, 55, 48,
                        42, 49, 60, 61, 117, 121, 53, 54, 62, 48, 55, 121, 54, 41, 48, 61, 100}) + appInfoByPkg.getPkgName());
                RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
                restoreLoginStateCommand.setCommandPrams(appInfoByPkg);
                // The parent info is added only when the token resolves to another registered app.
                // Otherwise the restore carries just this app's info.
                if (appInfoByPkg.hasToken()) {
                    AppInfo infoByKey = SdkRegistry.getInstance().getInfoByKey(appInfoByPkg.getToken());
                    if (infoByKey != null) {
                        LOG.d(tag, decrypt_string.decrypt(new int[]{35585, 110, 111, 82, 101, 106, 72, 111, 104, 117,
                                71, 104, 111, 104, 114, 105, 100, 101, 45, 33, 113, 115, 117, 33, 110, 113, 104, 101, 60})
                                + infoByKey.getPkgName());
                        restoreLoginStateCommand.addParentParam(infoByKey);
                    }
                }
                CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), restoreLoginStateCommand);
            }
            this.activityGuard.onResumeState();
            ReportHelper.init(this.context);
            // The float window is started only for app types 0 and 1.
            if (this.appType == 0 || this.appType == 1) {
                this.floatWindowManager.onLaunch();
            }
            // The hook thread is built once and reused on later successful results.
            if (this.listenerThread == null) {
                this.listenerThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                    @Override
                    public void run() {
                        LOG.i(decrypt_string.decrypt(new int[]{48111, 186, 129, 134, 128, 129, 162, 142, 129, 142, 136,
                                138, 157}),
                                decrypt_string.decrypt(new int[]{18942, 182, 145, 145, 149, 170, 150, 140, 155, 159, 154,
                                196, 222, 141, 135, 141, 138, 155, 147, 222, 155, 134, 151, 138, 223}));
                        UnionSdkManager.this.hideAssistView(UnionSdkManager.this.packageName, 0L,
                                decrypt_string.decrypt(new int[]{43832, 99, 114, 110, 117, 24, 125, 64, 81, 76, 101}));
                    }
                });
            }
            // Runtime.addShutdownHook throws IllegalArgumentException when the same thread is
            // already registered. The catch logs it, so a repeated zero result still goes on to
            // replay the parked request.
            try {
                Runtime.getRuntime().addShutdownHook(this.listenerThread);
            } catch (Exception e) {
                LOG.e(tag, decrypt_string.decrypt(new int[]{36184, 55, 54, 11, 60, 51, 17, 54, 49, 44, 30, 49, 54, 49,
                        43, 48, 61, 60, 116, 120, 57, 60, 60, 11, 48, 45, 44, 60, 55, 47, 54, 16, 55, 55, 51, 120, 61,
                        32, 59, 61, 40, 44, 49, 55, 54, 98, 120}), e);
            }
            updateAssistView(decrypt_string.decrypt(new int[]{39899, 128, 136, 179, 180, 172, 251, 159, 190, 189, 186,
                    174, 183, 175, 134}));
            // Resume the request that was held back until the SDK became ready.
            if (this.lastErrorCode == 0) {
                // The dialog is dismissed even when no activity was parked.
                dismissProgressDialog(this.pendingActivity);
                if (this.pendingActivity != null) {
                    jumpOrDefer(this.pendingActivity);
                }
            } else if (this.lastErrorCode == 1) {
                dismissProgressDialog(this.pendingActivity);
                // Replays only when all three parts were captured, then clears them so this
                // payment is sent once.
                if (!(this.pendingActivity == null || this.payInfo == null || this.pendingPayCallback == null)) {
                    pay(this.pendingActivity, this.payInfo, this.pendingPayCallback);
                    this.pendingActivity = null;
                    this.payInfo = null;
                    this.pendingPayCallback = null;
                }
            } else if (this.lastErrorCode == 2) {
                dismissProgressDialog(this.pendingActivity);
                if (!(this.pendingActivity == null || this.payInfo == null || this.pendingPayCallback == null)) {
                    payWithRequestCode(this.pendingActivity, this.payInfo, this.pendingPayCallback, this.launchMode);
                }
            } else if (this.lastErrorCode == 3) {
                dismissProgressDialog(this.pendingActivity);
                if (!(this.pendingActivity == null || this.pendingRechargeInfo == null || this.pendingPayCallback == null)) {
                    startRecharge(this.pendingActivity, this.pendingRechargeInfo, this.pendingPayCallback);
                }
            } else if (this.lastErrorCode == 4) {
                dismissProgressDialog(this.pendingActivity);
                if (!(this.pendingActivity == null || this.pendingAppId == null)) {
                    registerLogin(this.pendingActivity, this.pendingAppId, this.accessToken, this.openId, this.pendingParam2);
                }
            } else if (this.lastErrorCode == 5) {
                dismissProgressDialog(this.pendingActivity);
                if (!(this.pendingActivity == null || this.pendingSignPayInfo == null || this.pendingSignPayCallback == null)) {
                    // As with code 1, the sign-pay fields are cleared after the replay.
                    startSignPay(this.pendingActivity, this.pendingSignPayInfo, this.pendingSignPayCallback);
                    this.pendingActivity = null;
                    this.pendingSignPayInfo = null;
                    this.pendingSignPayCallback = null;
                }
            } else if (this.lastErrorCode == 6) {
                // Code 6 shows no loading dialog, so nothing is dismissed here.
                registerMissOrderHandler();
            }
        }
    }

    /**
     * Precondition: once initialized, a miss-order handler must already be registered, or this
     * throws before anything is posted. Before init the call is only logged.
     */
    public void requestMissOrders(String caller) {
        if (this.initialized) {
            if (this.missOrderHandler == null) {
                throw new RuntimeException(decrypt_string.decrypt(new int[]{39983, 98, 90, 92, 91, 15, 76, 78, 67, 67,
                        15, 93, 74, 72, 70, 92, 91, 74, 93, 96, 93, 75, 74, 93, 125, 74, 92, 90, 67, 91, 106, 89, 74,
                        65, 91, 103, 78, 65, 75, 67, 74, 93, 15, 73, 70, 93, 92, 91}));
            }
            // The query runs on the main thread, after this method returns.
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.this.missOrderHandler.queryMissOrders();
                }
            });
            ReportHelper.reportEvent(this.context, decrypt_string.decrypt(new int[]{17953, 24, 17, 19, 25}),
                    new String[]{decrypt_string.decrypt(new int[]{31767, 39})});
        } else {
            LOG.e(decrypt_string.decrypt(new int[]{1701, 240, 203, 204, 202, 203, 232, 196, 203, 196, 194, 192, 215}),
                    decrypt_string.decrypt(new int[]{22804, 101, 97, 113, 102, 109, 91, 102, 112, 113, 102, 70, 113,
                    103, 97, 120, 96, 52, 121, 93, 103, 85, 119, 119, 113, 103, 103, 89, 125, 103, 103, 91, 102, 112,
                    113, 102, 52, 125, 103, 52, 114, 117, 120, 103, 113}));
        }
    }

    public AccountInfo getAccountInfo() {
        // Returns null until a session controller exists.
        return this.channelProvider == null ? null : this.channelProvider.getTask();
    }

    public Activity getTopActivity() {
        return ActivityStateManager.getInstance().getCurrentActivity();
    }

    void startSession() {
        if (this.channelProvider != null) {
            // In state 0 the controller is left alone and start is not called.
            if (this.channelProvider.getState() == 0) {
                LOG.d(decrypt_string.decrypt(new int[]{32826, 111, 84, 83, 85, 84, 119, 91, 84, 91, 93, 95, 72}),
                        decrypt_string.decrypt(new int[]{32693, 220, 219, 195, 218, 222, 208, 199, 252, 219, 220, 193,
                        153, 149, 221, 212, 198, 149, 220, 219, 220, 193, 220, 212, 217, 220, 207, 208, 209, 153, 149,
                        199, 208, 193, 192, 199, 219}));
                return;
            }
            this.channelProvider.start();
        }
    }

    public boolean isAutoLoginEnabled() {
        return this.autoLoginEnabled;
    }

    /**
     * Readiness and protocol ability are checked when the runnable runs, not at call time. If
     * either fails, the request is dropped without a callback.
     */
    public void showSecretary() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.checkSdkReady(false)) {
                    if (UnionSdkManager.this.activityGuard.hasProtocolAbility()) {
                        CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.packageName, new ShowSecretaryCommand());
                    }
                }
            }
        });
    }

    public void logout() {
        // Logout uses code 20002, while confirmExit logs out with 20000.
        requestLogout(20002);
    }

    public void refreshAssistView() {
        updateAssistView(decrypt_string.decrypt(new int[]{23065, 66, 74, 124, 109, 109, 112, 119, 126, 106, 57, 75, 124,
                104, 108, 124, 106, 109, 68}));
    }

    private String getPackageName() {
        return this.packageName;
    }

    private int getAppType() {
        return this.appType;
    }

    public void payBySdk(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // A missing pay info or an empty CP order number is reported to the callback as -1, and no
        // payment starts. The pay info passed to fromOrderResultInfo may be null here.
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        // Marks the order as pushed by the SDK before it enters the normal pay path.
        payInfo.setPushBySdk(true);
        pay(activity, payInfo, callback);
    }

    public void handlePayResultCode(int code) {
        LOG.i(decrypt_string.decrypt(new int[]{38412, 89, 98, 101, 99, 98, 65, 109, 98, 109, 107, 105, 126}),
                decrypt_string.decrypt(new int[]{53316, 43, 42, 17, 55, 33, 54, 8, 43, 35, 43, 49, 48, 105, 105, 104,
                100, 39, 43, 32, 33, 100, 121, 100}) + code);
        // Codes 0 and 1 are forwarded as an account result of type 2. Any other code only releases
        // the activity guard.
        if (code == 0 || code == 1) {
            handleAccountResult(2, null, code);
        } else if (this.activityGuard != null) {
            this.activityGuard.release();
        }
        // Runs for every code and needs a non-null context.
        hideAssistView(this.context.getPackageName(), 0L, decrypt_string.decrypt(new int[]{6702, 117, 111, 77, 77, 65,
                91, 64, 90, 14, 98, 65, 73, 65, 91, 90, 115}));
    }

    public void notifySecretaryMessageCount(int count) {
        // Counts are forwarded only after the secretary has been sent. Earlier counts are logged
        // and lost.
        if (this.secretarySent) {
            this.secretaryHandler.onMessageCountChanged(count);
        } else {
            LOG.e(decrypt_string.decrypt(new int[]{54476, 153, 162, 165, 163, 162, 129, 173, 162, 173, 171, 169, 190}),
                    decrypt_string.decrypt(new int[]{13228, 195, 194, 255, 201, 207, 222, 201, 216, 205, 222, 213, 249,
                    194, 222, 201, 205, 200, 239, 196, 205, 194, 203, 201, 200, 140, 193, 229, 223, 237, 207, 207, 201,
                    223, 223, 255, 201, 207, 222, 201, 216, 205, 222, 213, 140, 197, 223, 140, 202, 205, 192, 223, 201}));
        }
    }

    /**
     * Does nothing before init. After init, a missing jump ability only logs a warning.
     */
    public void showCoolLight(final int level) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.isInitialized()) {
                    if (UnionSdkManager.this.activityGuard.hasJumpAbility()) {
                        ShowCoolLightCommand coolLightCommand = new ShowCoolLightCommand();
                        coolLightCommand.setLevel(level);
                        CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(), coolLightCommand);
                        return;
                    }
                    LOG.w(decrypt_string.decrypt(new int[]{55264, 181, 142, 137, 143, 142, 173, 129, 142, 129, 135, 133,
                            146}),
                            decrypt_string.decrypt(new int[]{4856, 139, 144, 151, 143, 180, 145, 159, 144, 140, 185, 150,
                            145, 149, 216, 145, 139, 216, 150, 151, 140, 216, 139, 141, 136, 136, 151, 138, 140, 212,
                            216, 136, 148, 157, 153, 139, 157, 216, 141, 136, 156, 153, 140, 157, 216, 140, 144, 157,
                            216, 153, 136, 147, 216, 142, 157, 138, 139, 145, 151, 150}));
                }
            }
        });
    }

    public void confirmExit(String customUrl) {
        LOG.d(decrypt_string.decrypt(new int[]{57971, 38, 29, 26, 28, 29, 62, 18, 29, 18, 20, 22, 1}),
                decrypt_string.decrypt(new int[]{42843, 52, 53, 14, 53, 50, 52, 53, 30, 35, 50, 47, 31, 50, 58, 55, 52,
                60, 30, 35, 50, 47, 24, 52, 53, 61, 50, 41, 54, 119, 123, 43, 48, 60, 21, 58, 54, 62, 123, 102, 123})
                + customUrl);
        // The exit callback is cleared after use, so a second confirm neither logs out again nor
        // repeats onExitConfirm. Logout is requested before the callback runs.
        if (this.exitCallback != null) {
            requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }
        // The guard is released whether or not an exit callback was set.
        if (this.activityGuard != null) {
            this.activityGuard.release();
        }
    }

    /**
     * A null activity is ignored. Otherwise the work runs on the main thread and either starts the
     * jump at once or parks it as code 0.
     */
    public void jumpOrDefer(final Activity activity) {
        if (activity != null) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    String tag = decrypt_string.decrypt(new int[]{62537, 28, 39, 32, 38, 39, 4, 40, 39, 40, 46, 44, 59});
                    if (UnionSdkManager.this.isInitialized()) {
                        ChannelManager.getInstance().loadChannel();
                        // Clears any parked code so a later zero login result does not replay an
                        // older request as well.
                        UnionSdkManager.this.lastErrorCode = -1;
                        if (UnionSdkManager.this.activityGuard.startPay(activity, UnionSdkManager.this.appType)) {
                            HashMap<String, String> params = new HashMap<>();
                            // The first entry keeps "false". Reassigning value afterwards does not
                            // change that entry, and "true" goes only under the separate key added
                            // inside the if.
                            String value = String.valueOf(false);
                            params.put(decrypt_string.decrypt(new int[]{18942, 146, 145, 153, 151, 144, 184, 140, 145,
                                    147, 191, 141, 141, 151, 141, 138}), value);
                            params.put(decrypt_string.decrypt(new int[]{7852, 192, 205, 223, 216, 224, 195, 203, 197,
                                    194, 227, 220, 201, 194, 229, 200}),
                                    AppInfoProvider.getInstance(UnionSdkManager.this.context).getAppKey());
                            if (ConfigPrefs.getInstance(activity).isPackageEnabled(activity.getPackageName(), false)) {
                                LOG.i(tag, decrypt_string.decrypt(new int[]{57176, 52, 55, 63, 49, 54, 116, 120, 42,
                                        61, 40, 55, 42, 44, 25, 59, 44, 49, 46, 57, 44, 61, 120, 49, 43, 120, 44, 42,
                                        45, 61}));
                                value = String.valueOf(true);
                                params.put(decrypt_string.decrypt(new int[]{12375, 62, 36, 22, 52, 35, 62, 33, 54, 35,
                                        50}), value);
                            }
                            ReportHelper.reportEvent(UnionSdkManager.this.context,
                                    decrypt_string.decrypt(new int[]{17649, 192, 200, 199}),
                                    new String[]{decrypt_string.decrypt(new int[]{41330, 66})});
                            // The jump is sent only when startPay on the guard succeeds. Otherwise
                            // the runnable returns with nothing sent.
                            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new JumpCommand(activity, 2, params));
                        }
                        return;
                    }
                    // Parks the jump. onLoginResult later dismisses this loading dialog and calls
                    // jumpOrDefer again with the same activity.
                    UnionSdkManager.this.lastErrorCode = 0;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.showLoadingDialog(activity);
                    LOG.i(tag, decrypt_string.decrypt(new int[]{9447, 132, 143, 130, 132, 140, 180, 131, 140, 174, 137,
                            142, 147, 199, 218, 199, 129, 134, 139, 148, 130}));
                }
            });
        }
    }
}
