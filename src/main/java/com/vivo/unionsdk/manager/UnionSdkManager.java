/*
 * Acts as the one game-side hub of the SDK. init2 creates the session controller, main-thread
 * handler, float window and PayFlowController that every later call relies on, so it must run
 * first. Game requests such as login, pay, recharge, sign pay and the various queries are posted
 * to the main thread, checked with checkSdkReady, and sent to the service app as commands through
 * CommandClient. A request made before the session is ready is parked in pending fields tagged by
 * lastErrorCode, and onLoginResult replays it when the result is 0. Results come back through the
 * public notify and handle methods, which find the stored callback, invoke it once and usually
 * clear it.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import com.common.decrypt_string;
import com.vivo.sdkplugin.cmd.LoginPlugin;
import com.vivo.sdkplugin.cmd.PayPlugin;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.sdkplugin.poll.PollManager;
import com.vivo.unionsdk.FloatWindowManager;
import com.vivo.unionsdk.RecoveryNotifier;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.connect.AccountInfo;
import com.vivo.unionsdk.connect.PluginServiceConnector;
import com.vivo.unionsdk.connect.SessionController;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.net.ApiResponse;
import com.vivo.unionsdk.activity.ActivityListener;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.unionsdk.AppInfoProvider;
import com.vivo.unionsdk.ConfigPrefs;
import com.vivo.unionsdk.k.ChannelManager;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.utils.ThreadUtils;
import android.widget.Toast;
import com.vivo.unionsdk.ConfigKeys;
import com.vivo.unionsdk.cache2.StatsCache;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.open.VivoConfigInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.open.VivoRoleInfo;
import java.util.ArrayList;
import java.util.List;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.vivo.sdkplugin.data.MaskUtils;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.SafetyTask;
import android.content.Intent;
import android.graphics.drawable.Icon;
import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.cmd.GameTaskNotifyCommand;
import com.vivo.unionsdk.cmd.QueryFaceVerifyCommand;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.ResourceUtils;
import com.vivo.unionsdk.t.RuleFilter;
import com.vivo.unionsdk.t.RuleItem;
import com.vivo.unionsdk.t.RuleListParser;
import com.vivo.unionsdk.shortcuts.ui.ShortcutsRouterActivity;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.UIUtils;
import com.vivo.unionsdk.cmd.QueryMsChannelCommand;
import com.vivo.unionsdk.cmd.QueryPhoneNumCommand;
import com.vivo.unionsdk.utils.UrlHelpers;

/**
 * Process-wide singleton reached through getInstance. Most fields are read and written from tasks
 * posted to the main-thread handler. Many methods use context, channelProvider or activityGuard
 * without a null check, so they assume init2 has already run.
 */
public class UnionSdkManager {

    /**
     * 上下文
     */
    Context context;
    /**
     * Payment plugin stored by sendPayPluginCommand and used by dispatchPayInfo; once
     * releaseLoginProxy sets it back to null, dispatchPayInfo does nothing.
     */
    private PayPlugin loginProxy;

    /** 存储当前游戏包名 */
    private String packageName;

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still yield a
     * single object.
     */
    private static UnionSdkManager instance;

    /**
     * Built in init2 with the app type. Only app types 0 and 1 get it shown, hidden or launched,
     * and only type 0 also gets refresh and detach calls from the activity listener.
     */
    private FloatWindowManager floatWindowManager;
    /** 客户端调用sdk时的回调，通过transNo唯一确定是哪个订单 */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();

    /**
     * pendingPayCallback and payInfo hold a pay, payWithRequestCode or startRecharge request made
     * before the session was ready; onLoginResult reads them back according to lastErrorCode.
     */
    private VivoPayCallback pendingPayCallback;
    private VivoPayInfo payInfo;

    /**
     * Consumed by onRealNameResult, which reports the status and then clears it; onRealNameCheck
     * only acts while it is non-null.
     */
    private FillRealNameCallback fillRealNameCallback;

    /**
     * Held between exitGame and the service app's answer. confirmExit and notifyExitCancel each
     * fire it once and then clear it, so a late second answer finds nothing.
     */
    private VivoExitCallback exitCallback;

    /**
     * Only the first callback given to initGameTask is kept. dispatchGameTaskEvent results and
     * notifyGameTask failures go to it.
     */
    private GameTaskCallback gameTaskCallback;

    /**
     * Kept by requestCommunity until handleCommunityResult delivers one answer and clears it; a
     * newer request replaces one that is still unanswered.
     */
    private VivoCommunityCallback communityCallback;
    /**
     * Stored by queryFaceVerify only after all its checks pass. handleFaceVerifyResult calls it
     * without clearing it, so it stays until clearFaceVerifyState runs.
     */
    private FaceVerifyCallback  faceVerifyCallback;
    /**
     * Created lazily on the main thread by addAccountCallback. Because it is a set, adding the
     * same listener twice keeps one copy, and handleAccountResult notifies every non-null entry.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    /**
     * Login plugin stored by sendLoginPluginCommand; notifyPayState forwards states to it while it
     * is set, and clearPluginLoader drops it.
     */
    private LoginPlugin accountHelper;
    /**
     * Copied from VivoConfigInfo.isSelfCheck in init2; isAutoLoginEnabled and isMsChannel both
     * return this same value.
     */
    private boolean autoLoginEnabled = true;
    /**
     * openId and accessToken also carry deferred registerLogin arguments: accessToken holds the
     * type and openId holds channelData until onLoginResult replays them. accessToken is also the
     * token passed to requestOrderData.
     */
    private String openId;
    private String accessToken;

    /**
     * Shutdown hook thread built once by onLoginResult; when the JVM exits, it asks the service
     * app to hide the assist view with no delay.
     */
    private Thread listenerThread = null;

    /** 客户端是否注册过Secretary */
    private boolean secretarySent = false;

    /**
     * Pending phone-number query listener set by queryPhoneNumber. deliverResult answers it once
     * and clears it, and recoverPendingOrders also answers it through deliverResult.
     */
    private SdkCallback sdkCallback;

    /**
     * Pending channel query listener set by queryMsChannel; handleSdkResult answers it once and
     * then clears it.
     */
    private SdkCallback msChannelCallback;

    /**
     * Set by getRealNameInfo; notifyRealNameInfo reports success or failure once and clears it.
     */
    private VivoRealNameInfoCallback realNameInfoCallback;

    /**
     * Handler given to requestSecretary. It receives the enable results and, after registration,
     * the message counts.
     */
    private SecretaryHandler secretaryHandler;

    /**
     * The game's lost-order listener from init3; registerMissOrderHandler hands it to a new
     * MissOrderManager.
     */
    private MissOrderEventHandler missOrderEventHandler;

    /**
     * Callbacks of sendUnionCommand keyed by method name. A second call with the same name
     * replaces the first listener before any answer arrives, and dispatchCallbackResult removes
     * the entry.
     */
    private Map<String, VivoCallback> callbacks = new HashMap<String, VivoCallback>();
    /**
     * Counts the assist-view refreshes done by recoverPendingOrders. Nothing in this class resets
     * it, so at most five such refreshes happen over the object's life.
     */
    private int retryCount;
    /**
     * Tags which request is parked while the session is not ready: -1 none, 0 login jump, 1 pay, 2
     * pay with request code, 3 recharge, 4 registerLogin, 5 sign pay, 6 miss-order handler
     * registration. onLoginResult switches on it, and most requests set it back to -1 once they
     * find the session ready.
     */
    private int lastErrorCode = -1;

    /**
     * True only after registerMissOrderHandler has run; init3 sets it false when the new SDK is
     * not supported. requestMissOrders and handleMissOrders check it before doing anything.
     */
    private boolean initialized;

    /**
     * Created by registerMissOrderHandler; it serves lost-order queries, order data requests and
     * completion reports.
     */
    private MissOrderManager missOrderHandler;

    /**
     * pendingParam2, pendingActivity and pendingAppId store the rest of a deferred request. Every
     * kind of parked request shares pendingActivity, so a newer one overwrites it.
     */
    private String pendingParam2;

    private Activity pendingActivity;

    private String pendingAppId;

    /**
     * Recharge request held while lastErrorCode is 3.
     */
    private VivoRechargeInfo pendingRechargeInfo;

    /**
     * Sign-pay request and callback held while lastErrorCode is 5; the replay in onLoginResult
     * clears them.
     */
    private SignPayInfo  pendingSignPayInfo;
    private SignPayResultCallback pendingSignPayCallback;
    /**
     * Sign-pay callbacks keyed by the agreement number from SignPayInfo.getCpAgreementNo;
     * handleSignPayResult removes the one matching its clientTranData.
     */
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<String, SignPayResultCallback>();

    /**
     * Gatekeeper created in init2. It decides whether a jump, pay, vibrate or secretary request
     * may go ahead, and it is told of results, releases and resets.
     */
    private PayFlowController activityGuard;

    /**
     * Static counter that supplies recharge order numbers: the first recharge in the process gets
     * "0", the next "1", and so on.
     */
    private static int sessionCount;

    /**
     * Request code of a deferred payWithRequestCode, used again when lastErrorCode is 2.
     */
    private int launchMode;
    /**
     * Assist view x and y, either loaded lazily from AppInfoProvider or set by
     * setAssistViewPosition; index 0 is x and index 1 is y.
     */
    private int[] assistViewPosition;

    /**
     * Reset to true by init2. updateAssistView stops early when it is false and the registry has
     * no entry for this package.
     */
    private boolean assistViewEnabled = true;
    /**
     * App type from VivoConfigInfo. Types 0 and 1 use the float window, type 1 takes pay identity
     * from the registry, type 2 uses extUid as uid, and for types 0 and 2 requestLogout only
     * resets flags.
     */
    private int appType;

    /**
     * Only one loading dialog exists at a time; showLoadingDialog dismisses a showing one before
     * creating another.
     */
    private ProgressDialog progressDialog;

    /**
     * Session controller built in init2. Its getState drives checkSdkReady, and its getTask is the
     * current connector.
     */
    private SessionController channelProvider;

    /**
     * One-shot listener for queryVibrateStatus, cleared by notifyVibrateStatus after use.
     */
    private VibrateStatusCallback vibrateStatusCallback;

    /**
     * Main-looper handler from init2. Before init2 it is null, and postToMainThread silently drops
     * tasks.
     */
    private Handler handler;

    /**
     * Login flag last passed to updateDynamicShortcuts; it stays null until that method first runs
     * on the UI thread.
     */
    public Boolean isLogin = null;

    /**
     * Private so that the only instance comes from getInstance.
     */
    private UnionSdkManager() {}

    /** 注册秘书 */
    private void registerSecretary() {
        // 注册秘书
        RegisterSecretaryCommand cmd = new RegisterSecretaryCommand();
        // The registration is sent to the service app first. The flag set next lets
        // notifySecretaryMessageCount deliver counts from then on.
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);

        secretarySent = true;
    }

    /**
     * Sends the handler command, then builds MissOrderManager with whatever listener init3 stored,
     * and only then marks the SDK initialized, which requestMissOrders and handleMissOrders
     * require. init3 calls it directly when the session is ready, and the lastErrorCode 6 replay
     * calls it otherwise.
     */
    private void registerMissOrderHandler() {
        MissOrderHandlerCommand cmd = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        //保存监听
        missOrderHandler = new MissOrderManager(this.context, missOrderEventHandler);

        initialized = true;
    }

    /**
     * 1。注册当前Activity状态的监听器。 <br/>
     * 2。注册配置变化的回调。 <br/>
     */
    private void registerCallbacks() {
        // Handles activity states 4 to 7 reported by ActivityStateManager; any other value does
        // nothing.
        ActivityListener listener = new ActivityListener() {

            @Override
            public void onStateChanged(int lastState) {
                switch (lastState) {
                // State 4: app types 0 and 1 hide a showing float window, the assist view is
                // refreshed (updateAssistView shows it only in this state), and type 0 also
                // refreshes the float window.
                case 4:
                    if (appType == 0 || appType == 1) {
                        if (floatWindowManager.isShowing()) {
                            floatWindowManager.hide();
                        }
                    }
                    updateAssistView(decrypt_string.decrypt(new int[]{23264, 187, 161, 131, 148, 137, 150, 137, 148,
                            153, 192, 178, 133, 147, 149, 141, 133, 189}));
                    if (appType == 0) {
                        floatWindowManager.refresh();
                    }
                    break;

                // State 5: asks for the assist view to hide after 200 ms, but
                // hideAssistViewIfNeeded skips this if the state is already back at 4; type 0 also
                // detaches the float window.
                case 5:
                    hideAssistViewIfNeeded(200L, decrypt_string.decrypt(new int[]{18475, 112, 106, 72, 95, 66, 93, 66,
                            95, 82, 11, 123, 74, 94, 88, 78, 118}));
                    if (appType == 0) {
                        floatWindowManager.detach();
                    }
                    break;

                // State 6 waits 200 ms and reads the state again. Only if it is still 6 is logout
                // type 20001 requested and, for types 0 and 1, a hidden float window shown.
                case 6:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ActivityStateManager.getInstance().getState() == 6) {
                                requestLogout(20001);
                                if ((appType == 0 || appType == 1)
                                        && !floatWindowManager.isShowing()) {
                                    floatWindowManager.show();
                                }
                            }
                        }
                    }, 200L);
                    break;

                // State 7 works like state 5 but hides the assist view with no delay.
                case 7:
                    hideAssistViewIfNeeded(0L, decrypt_string.decrypt(new int[]{41927, 156, 134, 164, 179, 174, 177,
                            174, 179, 190, 231, 148, 179, 168, 183, 154}));
                    if (appType == 0) {
                        floatWindowManager.detach();
                    }

                default:
                    break;
                }
            }
        };

        // 注册当前Activity页面状态监听器
        ActivityStateManager.getInstance().addListener(listener);

        // 配置变化时通知服务端
        context.registerComponentCallbacks(new ComponentCallbacks() {

            @Override
            public void onLowMemory() {}

            // Configuration changes are forwarded only while checkSdkReady(false) is true. That
            // call shows no toast, but it may restart the session, and it throws if the context is
            // gone or is not the host package.
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (checkSdkReady(false)) {
                    // 发送配置变化的cmd
                    ConfigurationChangedCommand cmd = new ConfigurationChangedCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
            }
        });
    }

    /**
     * Passes a fixed info string to updateAssistView; nothing is shown unless the activity state
     * is 4.
     */
    public void handleLogout() {
        updateAssistView(decrypt_string.decrypt(new int[]{57162, 17, 11, 57, 57, 35, 62, 106, 24, 47, 38, 47, 43, 57,
                47, 23}));
    }

    /**
     * 对所有未完成的支付回调返回失败并清空，通知已注册的回调，
     * 在有当前Activity时最多重试5次未完成的流程。
     */
    public void recoverPendingOrders() {
        // The flag is true whenever ActivityStateManager has a current activity; only then may the
        // assist-view retry below run.
        boolean isLoggedInOrExtend = (ActivityStateManager.getInstance().getCurrentActivity() != null) ? true
                : false;
        final String tag = decrypt_string.decrypt(new int[]{62046, 11, 48, 55, 49, 48, 19, 63, 48, 63, 57, 59, 44});
        LOG.i(tag, decrypt_string.decrypt(new int[]{20334, 1, 0, 60, 11, 3, 1, 26, 11, 61, 11, 28, 24, 7, 13, 11, 42,
                7, 29, 13, 1, 0, 0, 11, 13, 26, 66, 78, 26, 1, 78, 13, 15, 2, 2, 12, 15, 13, 5, 78, 30, 15, 23, 78, 59,
                32, 37, 32, 33, 57, 32, 66, 78, 7, 29, 60, 11, 29, 27, 3, 11, 78, 83, 78}) + isLoggedInOrExtend);
        // All steps share one try block. An exception, for example from a null channelProvider
        // before init2, is only logged, and the later steps, including the recovery notice, are
        // skipped.
        try {
            // Each pending pay fails with -100 and an OrderResultInfo that carries only its
            // transNo; notifyPayResult skips entries whose callback is null. The loop only reads
            // the map, and clear empties it afterwards.
            for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback cb = entry.getValue();

                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(transNo).build(), cb);
            }

            payCallbacks.clear();

            final String resultDesc = decrypt_string.decrypt(new int[]{27121, 130, 148, 131, 135, 152, 146, 148, 209,
                    149, 152, 130, 146, 158, 159, 159, 148, 146, 133});
            final String resultType = decrypt_string.decrypt(new int[]{42355, 94, 66});
            // The pending phone-number and channel queries get the same two fixed strings. Each
            // answer method clears its own listener, so each query is answered once.
            if (sdkCallback != null) {
                deliverResult(resultType, resultDesc, null, null);
            }
            if (msChannelCallback != null) {
                handleSdkResult(resultType, resultDesc, null);
            }

            AccountInfo account = channelProvider.getTask();

            // Only a PluginServiceConnector that is not a legacy version gets the assist-view
            // refresh, and retryCount caps this at five.
            if (account instanceof PluginServiceConnector) {
                if (isLoggedInOrExtend) {
                    PluginServiceConnector pluginServiceConnector = (PluginServiceConnector) account;
                    if (!pluginServiceConnector.isLegacyVersion() && retryCount < 5) {
                        retryCount ++;
                        final String logMsg = decrypt_string.decrypt(new int[]{61360, 223, 222, 226, 213, 221, 223,
                                196, 213, 227, 213, 194, 198, 217, 211, 213, 244, 217, 195, 211, 223, 222, 222, 213,
                                211, 196, 156, 144, 217, 195, 226, 213, 195, 197, 221, 217, 222, 215, 144, 217, 195,
                                144, 196, 194, 197, 213, 156, 144, 196, 223, 144, 195, 216, 223, 199, 144, 241, 195,
                                195, 217, 196, 230, 217, 213, 199});
                        LOG.d(tag, logMsg);
                        final String assistViewMsg = decrypt_string.decrypt(new int[]{19975, 92, 68, 107, 110, 98,
                                105, 115, 39, 85, 98, 116, 114, 106, 98, 39, 83, 111, 98, 105, 39, 67, 110, 116, 100,
                                104, 105, 105, 98, 100, 115, 90});
                        updateAssistView(assistViewMsg);
                    }
                }
            }

            // Runs last, so listeners learn of the recovery only after every pending callback
            // above has been answered.
            RecoveryNotifier.getInstance().notifyRecovered(packageName);
        } catch (Exception e) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{15148, 67, 66, 126, 73, 65, 67, 88, 73, 127, 73, 94, 90, 69,
                    79, 73, 104, 69, 95, 79, 67, 66, 66, 73, 79, 88, 12, 73, 94, 94, 67, 94, 12}) + e);
        }
    }

    /**
     * Clears the context. Afterwards checkSdkReady throws, and init2 can run again because its
     * duplicate check only tests for a non-null context.
     */
    public void releaseContext() {
        this.context = null;
    }

    /**
     * Lazy creation under the class lock; every later call returns the same instance.
     */
    public static synchronized UnionSdkManager getInstance() {
        if (instance == null) {
            instance = new UnionSdkManager();
        }
        return instance;
    }

    /**
     * 移除指定订单的支付回调
     * @param key 订单的transNo
     */
    private void removePendingPay(String key) {
        // Logs the key and drops its callback; removing a key that is absent does nothing.
        final String logMsg = decrypt_string.decrypt(new int[]{3602, 125, 124, 68, 123, 100, 125, 66, 115, 107, 84,
                123, 124, 123, 97, 122, 62, 50, 113, 115, 126, 126, 80, 115, 113, 121, 89, 119, 107, 50, 47, 50}) + key;
        LOG.d(decrypt_string.decrypt(new int[]{38903, 162, 153, 158, 152, 153, 186, 150, 153, 150, 144, 146, 133}),
                logMsg);
        payCallbacks.remove(key);
    }

    /**
     * Reports a pay-start event whose second parameter is the value passed in. pay and
     * payWithRequestCode pass the order's extUid, which may be null.
     */
    private void sendSdkEvent(String pkgName) {
        String[] params = {decrypt_string.decrypt(new int[]{11135, 79}), pkgName};
        ReportHelper.reportEvent(context, decrypt_string.decrypt(new int[]{57792, 241, 249, 248}), params);
    }

    /**
     * 根据是否已注册以及所取得的版本号，选择不同的方式跳转到论坛页面
     */
    private void openCommunityPage() {
        // Version code of the client package; the branches below compare it with 600, 1500 and
        // 1540.
        int pluginVer = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{41316, 7, 11, 9, 74, 18,
                13, 18, 11, 74, 23, 0, 15, 20, 8, 17, 3, 13, 10}));
        boolean isPluginInstalled = (SdkRegistry.getInstance().getInfoByPackage(packageName) != null);

        // With a registry entry, versions 600 to 1539 use the old URL jump and 1540 or more sends
        // an indirect forum jump command. Without an entry, version 1500 or more makes a type 2
        // jump. Every other case, such as an entry with version 500 or no entry with version 1400,
        // opens the client activity.
        if (isPluginInstalled && pluginVer >= 600) {
            if (pluginVer < 1540) {
                // 旧的跳转方式
                HashMap<String, String> extraData = new HashMap<String, String>();
                String key = decrypt_string.decrypt(new int[]{36083, 131, 146, 148, 150, 160, 154, 137, 150});
                String value = decrypt_string.decrypt(new int[]{11968, 241});
                extraData.put(key, value);
                key = decrypt_string.decrypt(new int[]{12286, 150, 151, 154, 155, 176, 159, 136, 188, 159, 140});
                extraData.put(key, value);

                // The URL template holds a placeholder that replace swaps for the game's package
                // name before the jump.
                final String jumpUrl = decrypt_string.decrypt(new int[]{61632, 182, 169, 182, 175, 181, 174, 169, 175,
                        174, 250, 239, 239, 181, 174, 169, 175, 174, 238, 182, 169, 182, 175, 238, 163, 175, 173, 239,
                        175, 176, 165, 174, 170, 181, 173, 176, 255, 170, 159, 180, 185, 176, 165, 253, 241, 230, 180,
                        169, 180, 172, 165, 253, 229, 133, 248, 229, 129, 133, 229, 130, 129, 229, 133, 245, 229, 249,
                        132, 229, 249, 130, 230, 168, 245, 159, 172, 169, 174, 171, 253, 168, 180, 180, 176, 179, 229,
                        243, 129, 229, 242, 134, 229, 242, 134, 167, 161, 173, 165, 173, 162, 162, 179, 238, 182, 169,
                        182, 175, 238, 163, 175, 173, 238, 163, 174, 229, 242, 134, 173, 182, 163, 229, 242, 134, 173,
                        175, 164, 181, 172, 165, 162, 162, 179, 229, 243, 134, 175, 178, 169, 167, 169, 174, 229, 243,
                        132, 245, 245, 245, 229, 242, 246, 176, 161, 163, 171, 142, 161, 173, 165, 229, 243, 132, 164,
                        165, 166, 161, 181, 172, 180, 144, 161, 163, 171, 161, 167, 165, 142, 161, 173, 165, 230, 166,
                        175, 178, 163, 165, 144, 175, 178, 180, 178, 161, 169, 180, 253, 180, 178, 181, 165})
                        .replace(decrypt_string.decrypt(new int[]{47785, 205, 204, 207, 200, 220, 197, 221, 249, 200,
                        202, 194, 200, 206, 204, 231, 200, 196, 204}), packageName);
                JumpUtils.jumpTo(getActivity(), jumpUrl, packageName, extraData);
            } else {
                JumpIndirectCommand cmd = new JumpIndirectCommand();
                cmd.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, cmd);
            }
        } else if (!isPluginInstalled && pluginVer >= 1500) {

            HashMap<String, String> extraData = new HashMap<String, String>();
            String key = decrypt_string.decrypt(new int[]{36106, 102, 101, 109, 99, 100, 76, 120, 101, 103, 75, 121,
                    121, 99, 121, 126});
            String value = String.valueOf(true);
            extraData.put(key, value);
            JumpUtils.jumpTo(getActivity(), 2, packageName, extraData);
        } else {
            HashMap<String, String> extraParams = new HashMap<String, String>();
            String key = decrypt_string.decrypt(new int[]{63723, 129, 180, 159, 146, 155, 142});
            String value = String.valueOf(26);
            extraParams.put(key, value);
            key = decrypt_string.decrypt(new int[]{25398, 80, 89, 68, 85, 83, 127, 88, 69, 66, 87, 90, 90});
            value = String.valueOf(true);
            extraParams.put(key, value);
            JumpUtils.jumpToClientActivity(getActivity(), decrypt_string.decrypt(new int[]{15850, 156, 131, 156, 133,
                    159, 132, 131, 133, 132, 208, 197, 197, 159, 132, 131, 133, 132, 196, 156, 131, 156, 133, 196, 137,
                    133, 135, 197, 133, 154, 143, 132, 128, 159, 135, 154}), context.getPackageName(), extraParams);
        }
    }

    /**
     * 带签约协议号的代扣支付
     */
    public void startWithholdPay(Activity activity, VivoPayInfo orderInfo, VivoPayCallback cb) {
        // 检查参数
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.getCpAgreementNo())) {
            // Without an agreement number the withhold request fails at once with -1. Otherwise it
            // is flagged, so pay builds a type 45 jump from buildPayParams.
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(orderInfo), cb);
        } else {
            orderInfo.setWithHoldPay(true);
            startPay(activity, orderInfo, cb);
        }
    }

    // ---- members that the pieces call under these names ----

    public Activity getActivity() {
        // getActivity and getCurrentActivity both return ActivityStateManager's current activity,
        // which may be null.
        return getTopActivity();
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** The session with the service app that commands go through. */
    public AccountInfo getCurrentConnector() {
        // Null before init2 creates the session controller.
        return channelProvider == null ? null : channelProvider.getTask();
    }

    public String getHostPackageName() {
        return packageName;
    }

    /** Whether the game asked for the integration self-check (VivoConfigInfo.isSelfCheck). */
    public boolean isMsChannel() {
        // Returns the same field as isAutoLoginEnabled.
        return autoLoginEnabled;
    }

    /** The session's state (0 connected, 3 and 4 not served, 5 not supported) is the connect result. */
    public void notifyConnectState(int state) {
        // Hands the state to onLoginResult. There, 0 starts the session work, and any value is
        // only recorded through setPushMode while ShortcutInitializer is disabled.
        onLoginResult(state);
    }

    public void notifyAccountResult(int resultCode, AppInfo info, int originCode) {
        // Forwards to the private handleAccountResult so that other classes can report a login,
        // logout or cancel.
        handleAccountResult(resultCode, info, originCode);
    }

    /** The service app ended an account flow without a login (cancelled, or update cancelled). */
    public void requestRealName(String detail) {
        // Through handleAccountChange, every account listener gets a login cancel (result 1), and
        // an event carrying the detail is reported.
        handleAccountChange(detail);
    }

    /** The game's login from an activity: the client page opens now, or once the session is up. */
    public void login(Activity activity) {
        jumpOrDefer(activity);
    }

    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // startPay, payWithCallback and pay2 all end in pay with the same arguments.
        pay(activity, payInfo, callback);
    }

    public void payWithCallback(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        pay(activity, payInfo, callback);
    }

    public void openSecretaryPage() {
        showSecretary();
    }

    void clearDynamicShortcuts(Context context) {
        // Removes only the dynamic shortcuts whose id has the fixed prefix; the rule-based
        // removeDynamicShortcuts is a separate path.
        removeDynamicShortcuts2(context);
    }

    /** A failed shortcut-rule request leaves no shortcuts of old rules behind. */
    void handleShortcutsFailure(ApiResponse response) {
        // Uses the manager's own context, not anything from the response; with no context, nothing
        // is removed.
        if (context != null) {
            removeDynamicShortcuts2(context);
        }
    }

    /** Asks for the result of one order; it comes back as a lost order to the miss-order handler. */
    public void queryOrderResult(String transNo) {
        // Does nothing until registerMissOrderHandler has created the handler. The stored
        // accessToken is passed as is; in this class only a deferred registerLogin sets it.
        if (missOrderHandler != null) {
            missOrderHandler.requestOrderData(accessToken, transNo);
        }
    }

    /** Forgets the face verification listener, so a later result is dropped. */
    public void clearFaceVerifyState() {
        faceVerifyCallback = null;
    }

    /**
     * Central start-up step after the session answers. With ShortcutInitializer disabled it only
     * records the code through setPushMode. With it enabled and code 0, it initializes the
     * registry and CommandClient, points CommandClient at the current connector, sends the
     * commands, resumes the guard, starts reporting and the float window, installs the shutdown
     * hook, refreshes the assist view and replays the parked request. Other codes do nothing here.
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
            // The session can answer after releaseContext; with no context there is nothing to
            // send through, so it stops here.
            if (this.context == null) {
                return;
            }
            SdkRegistry.getInstance().init(this.context);
            CommandClient.getInstance().init(this.context);
            // The connector must be set before the sends below, so that they go through the
            // session that has just connected.
            CommandClient.getInstance().onInvokerChanged(this.channelProvider.getTask());
            // Launch is sent first, then reconnect, then the optional restore, then the commands
            // kept before the session, so the server receives them in that order.
            ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
            clientLaunchCommand.setParams(ChannelManager.getInstance().getChannel(), Helpers.formatPackageVersion(this.context));
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientLaunchCommand);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new ClientReconnectRemoteCommand());
            // A restore is sent only when the registry holds this package. If that entry has a
            // token that maps to another entry, the other entry is attached as the parent.
            AppInfo appInfoByPkg = SdkRegistry.getInstance().getInfoByPackage(this.context.getPackageName());
            if (appInfoByPkg != null) {
                LOG.d(tag, decrypt_string.decrypt(new int[]{52057, 54, 55, 10, 61, 50, 16, 55, 48, 45, 31, 48, 55, 48,
                        42, 49, 60, 61, 117, 121, 53, 54, 62, 48, 55, 121, 54, 41, 48, 61, 100}) + appInfoByPkg.getPkgName());
                RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
                restoreLoginStateCommand.setCommandPrams(appInfoByPkg);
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
            // Commands kept while the session was down are flushed after the restore, so the
            // server sees the restored login before them.
            CommandClient.getInstance().sendKeptCommands();
            this.activityGuard.onResumeState();
            ReportHelper.init(this.context);
            // Only app types 0 and 1 use the float window.
            if (this.appType == 0 || this.appType == 1) {
                this.floatWindowManager.onLaunch();
            }
            // The hook thread is built once and reused on later successful connects.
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
            // Runtime rejects a hook thread that is already registered by throwing
            // IllegalArgumentException, so on a later connect this call throws and the exception
            // is only logged.
            try {
                Runtime.getRuntime().addShutdownHook(this.listenerThread);
            } catch (Exception e) {
                LOG.e(tag, decrypt_string.decrypt(new int[]{36184, 55, 54, 11, 60, 51, 17, 54, 49, 44, 30, 49, 54, 49,
                        43, 48, 61, 60, 116, 120, 57, 60, 60, 11, 48, 45, 44, 60, 55, 47, 54, 16, 55, 55, 51, 120, 61,
                        32, 59, 61, 40, 44, 49, 55, 54, 98, 120}), e);
            }
            // The parked request is replayed after this refresh. Cases 0 to 5 close the loading
            // dialog and call the original method, which now finds the session ready and resets
            // lastErrorCode to -1. Example: a pay made before connecting sets code 1; a later
            // result 0 calls pay again and clears the pay fields. Cases 0, 2, 3 and 4 leave their
            // fields in place, and case 6 only registers the lost-order handler.
            updateAssistView(decrypt_string.decrypt(new int[]{39899, 128, 136, 179, 180, 172, 251, 159, 190, 189, 186,
                    174, 183, 175, 134}));
            // Resume the request that was held back until the SDK became ready.
            if (this.lastErrorCode == 0) {
                dismissProgressDialog(this.pendingActivity);
                if (this.pendingActivity != null) {
                    jumpOrDefer(this.pendingActivity);
                }
            } else if (this.lastErrorCode == 1) {
                dismissProgressDialog(this.pendingActivity);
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
                    // registerLogin gets its arguments back in the positions they were stored in:
                    // accessToken as type, pendingAppId as channelId, openId as channelData and
                    // pendingParam2 as oauthScene.
                    registerLogin(this.pendingActivity, this.accessToken, this.pendingAppId, this.openId, this.pendingParam2);
                }
            } else if (this.lastErrorCode == 5) {
                dismissProgressDialog(this.pendingActivity);
                if (!(this.pendingActivity == null || this.pendingSignPayInfo == null || this.pendingSignPayCallback == null)) {
                    startSignPay(this.pendingActivity, this.pendingSignPayInfo, this.pendingSignPayCallback);
                    this.pendingActivity = null;
                    this.pendingSignPayInfo = null;
                    this.pendingSignPayCallback = null;
                }
            } else if (this.lastErrorCode == 6) {
                registerMissOrderHandler();
            }
        }
    }

    /**
     * Needs registerMissOrderHandler to have run; if initialized is true but no handler exists, it
     * throws. The query runs later on the main thread, while the event is reported right away.
     * When not initialized, it only logs an error.
     */
    public void requestMissOrders(String caller) {
        if (this.initialized) {
            if (this.missOrderHandler == null) {
                throw new RuntimeException(decrypt_string.decrypt(new int[]{39983, 98, 90, 92, 91, 15, 76, 78, 67, 67,
                        15, 93, 74, 72, 70, 92, 91, 74, 93, 96, 93, 75, 74, 93, 125, 74, 92, 90, 67, 91, 106, 89, 74,
                        65, 91, 103, 78, 65, 75, 67, 74, 93, 15, 73, 70, 93, 92, 91}));
            }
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
        return this.channelProvider == null ? null : this.channelProvider.getTask();
    }

    public Activity getTopActivity() {
        return ActivityStateManager.getInstance().getCurrentActivity();
    }

    /**
     * Starts the session unless its state is already 0, the only state checkSdkReady treats as
     * ready; before init2 it does nothing.
     */
    public void startSession() {
        if (this.channelProvider != null) {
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
     * Posted to the main thread; it silently does nothing unless the session is ready and the
     * guard reports protocol ability.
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

    /**
     * Sends logout type 20002 through requestLogout, which for app types 0 and 2 only resets the
     * guard's flags.
     */
    public void logout() {
        requestLogout(20002);
    }

    /**
     * The same refresh as handleLogout, with a different info string.
     */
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

    /**
     * Requires a CP order number and fails with -1 without one; otherwise the order is flagged
     * pushBySdk before the regular pay flow runs.
     */
    public void payBySdk(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        payInfo.setPushBySdk(true);
        pay(activity, payInfo, callback);
    }

    /**
     * Codes 0 and 1 become a logout notification (result 2) that passes the code on as originCode;
     * any other code releases the guard. In both cases the assist view is asked to hide, which
     * does nothing unless the session is ready.
     */
    public void handlePayResultCode(int code) {
        LOG.i(decrypt_string.decrypt(new int[]{38412, 89, 98, 101, 99, 98, 65, 109, 98, 109, 107, 105, 126}),
                decrypt_string.decrypt(new int[]{53316, 43, 42, 17, 55, 33, 54, 8, 43, 35, 43, 49, 48, 105, 105, 104,
                100, 39, 43, 32, 33, 100, 121, 100}) + code);
        if (code == 0 || code == 1) {
            handleAccountResult(2, null, code);
        } else if (this.activityGuard != null) {
            this.activityGuard.release();
        }
        hideAssistView(this.context.getPackageName(), 0L, decrypt_string.decrypt(new int[]{6702, 117, 111, 77, 77, 65,
                91, 64, 90, 14, 98, 65, 73, 65, 91, 90, 115}));
    }

    public void notifySecretaryMessageCount(int count) {
        // Counts are delivered only after registerSecretary has sent the registration; before that
        // they are logged and dropped.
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
     * Posted to the main thread. isInitialized may show the not-ready toast, and without jump
     * ability the request is only logged as a warning.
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

    /**
     * The URL is only logged. If an exit is pending, logout type 20000 is requested before the
     * game's confirm callback fires, and the callback is then cleared so it fires once; the guard
     * is released in every case.
     */
    public void confirmExit(String customUrl) {
        LOG.d(decrypt_string.decrypt(new int[]{57971, 38, 29, 26, 28, 29, 62, 18, 29, 18, 20, 22, 1}),
                decrypt_string.decrypt(new int[]{42843, 52, 53, 14, 53, 50, 52, 53, 30, 35, 50, 47, 31, 50, 58, 55, 52,
                60, 30, 35, 50, 47, 24, 52, 53, 61, 50, 41, 54, 119, 123, 43, 48, 60, 21, 58, 54, 62, 123, 102, 123})
                + customUrl);
        if (this.exitCallback != null) {
            requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }
        if (this.activityGuard != null) {
            this.activityGuard.release();
        }
    }

    /**
     * Ignores a null activity. On the main thread, if the session is ready it reloads the channel,
     * clears any parked code and asks the guard for permission before sending a type 2 jump with
     * its parameters. If not ready, it parks the activity under code 0 and shows the loading
     * dialog.
     */
    public void jumpOrDefer(final Activity activity) {
        if (activity != null) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    String tag = decrypt_string.decrypt(new int[]{62537, 28, 39, 32, 38, 39, 4, 40, 39, 40, 46, 44, 59});
                    if (UnionSdkManager.this.isInitialized()) {
                        ChannelManager.getInstance().loadChannel();
                        UnionSdkManager.this.lastErrorCode = -1;
                        if (UnionSdkManager.this.activityGuard.startPay(activity, UnionSdkManager.this.appType)) {
                            HashMap<String, String> params = new HashMap<>();
                            String value = String.valueOf(false);
                            params.put(decrypt_string.decrypt(new int[]{18942, 146, 145, 153, 151, 144, 184, 140, 145,
                                    147, 191, 141, 141, 151, 141, 138}), value);
                            params.put(decrypt_string.decrypt(new int[]{7852, 192, 205, 223, 216, 224, 195, 203, 197,
                                    194, 227, 220, 201, 194, 229, 200}),
                                    AppInfoProvider.getInstance(UnionSdkManager.this.context).getAppKey());
                            // The extra flag is added only when ConfigPrefs marks this package as
                            // enabled; otherwise the map holds just the two entries above.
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
                            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new JumpCommand(activity, 2, params));
                        }
                        return;
                    }
                    UnionSdkManager.this.lastErrorCode = 0;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.showLoadingDialog(activity);
                    LOG.i(tag, decrypt_string.decrypt(new int[]{9447, 132, 143, 130, 132, 140, 180, 131, 140, 174, 137,
                            142, 147, 199, 218, 199, 129, 134, 139, 148, 130}));
                }
            });
        }
    }

   /**
    * Fills identity fields by app type before the map is built. Type 1 copies from the registry
    * entry: payInfo's uid becomes the entry's key, its extUid the entry's uid, and its token the
    * entry's token. Example: extUid "a", entry uid "u" and key "k" give map uid "u" plus an extra
    * extUid entry "a". Type 2 uses extUid as uid; other types only log. The uid placed in the map
    * is null except for type 1 with an entry.
    */
   private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
      String uid = null;
      String extUid = null;
      if (this.appType == 1) {
         extUid = payInfo.getExtUid();
         AppInfo appInfo = SdkRegistry.getInstance().getInfoByPackage(this.packageName);
         if (appInfo != null) {
            uid = appInfo.getUid();
            payInfo.setUid(appInfo.getKey());
            payInfo.setExtUid(appInfo.getUid());
            payInfo.setToken(appInfo.getToken());
         }
      } else if (this.appType == 2) {
         payInfo.setUid(payInfo.getExtUid());
      } else {
         LOG.e(decrypt_string.decrypt(new int[]{31488, 85, 110, 105, 111, 110, 77, 97, 110, 97, 103, 101, 114}), decrypt_string.decrypt(new int[]{14267, 203, 218, 194, 151, 155, 214, 250, 203, 203, 239, 194, 203, 222, 155, 210, 200, 155, 210, 213, 205, 218, 215, 210, 223, 155, 207, 194, 203, 222}));
      }

      // The changes above happen first, so toMapParams sees them.
      Map<String, String> params = payInfo.toMapParams();
      params.put(decrypt_string.decrypt(new int[]{23202, 209, 198, 201, 237, 210, 199, 204, 203, 198}), uid);
      // Only app type 1 sets extUid here, so for other types this key is never added.
      if (extUid != null && !TextUtils.isEmpty(extUid)) {
         params.put(decrypt_string.decrypt(new int[]{42228, 151, 132, 189, 154, 132, 129, 128, 177, 140, 128, 187, 132, 145, 154, 157, 144}), extUid);
      }

      return params;
   }

   public void pay2(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
      this.payWithCallback(activity, payInfo, payCallback);
   }

   /**
    * Same checks as payBySdk, but it continues in payWithRequestCode so that the request code
    * reaches the jump.
    */
   public void payWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int requestCode) {
      if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
         payInfo.setPushBySdk(true);
         this.payWithRequestCode(activity, payInfo, payCallback, requestCode);
      } else {
         this.notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
      }
   }

   /**
    * Ignored until the lost-order handler exists.
    */
   public void dispatchPluginEvent(String code) {
      if (this.missOrderHandler != null) {
         this.missOrderHandler.processQueryResult(code);
      }
   }

   /**
    * One-shot: the stored listener is cleared after one status, so later statuses are dropped.
    */
   public void notifyVibrateStatus(int status) {
      if (this.vibrateStatusCallback != null) {
         this.vibrateStatusCallback.onReceivedVibrateStatus(status);
         this.vibrateStatusCallback = null;
      }
   }

   private void logPayInfo(VivoPayInfo payInfo) {
      StringBuilder info = new StringBuilder();
      info.append(decrypt_string.decrypt(new int[]{61058, 237, 236, 212, 235, 244, 237, 210, 227, 251, 209, 246, 227, 240, 246, 174, 162, 242, 227, 251, 203, 236, 228, 237, 162, 191, 162})).append(payInfo);
      LOG.d(decrypt_string.decrypt(new int[]{35229, 200, 243, 244, 242, 243, 208, 252, 243, 252, 250, 248, 239}), info.toString());
   }

   /**
    * False before init2 because packageName is still empty; checkSdkReady throws when this returns
    * false.
    */
   private static boolean isHostPackage(Context context) {
      String hostPackage = getInstance().getHostPackageName();
      return !TextUtils.isEmpty(hostPackage) && hostPackage.equals(context.getPackageName());
   }

   public void clearPluginLoader() {
      this.accountHelper = null;
   }

   /**
    * App types 0 and 2 only reset the guard's flags. Other types need a context, and they skip the
    * command when the client version is below 1500 and the registry lacks this package. Example:
    * version 1400 with no entry returns early; version 1400 with an entry sends the logout.
    */
   public void requestLogout(int logoutType) {
      if (this.appType != 0 && this.appType != 2) {
         if (this.context == null) {
            return;
         }

         boolean isInGlobalRegistry = SdkRegistry.getInstance().getInfoByPackage(this.context.getPackageName()) != null;
         StringBuilder logBuilder = new StringBuilder();
         logBuilder.append(decrypt_string.decrypt(new int[]{54203, 201, 222, 202, 206, 222, 200, 207, 247, 212, 220, 212, 206, 207, 151, 155, 201, 222, 202, 206, 222, 200, 207, 248, 212, 223, 222, 155, 134, 155}));
         logBuilder.append(logoutType);
         logBuilder.append(decrypt_string.decrypt(new int[]{3246, 130, 142, 199, 221, 226, 193, 201, 199, 192, 142, 147, 142}));
         logBuilder.append(isInGlobalRegistry);
         LOG.i(decrypt_string.decrypt(new int[]{7385, 140, 183, 176, 182, 183, 148, 184, 183, 184, 190, 188, 171}), logBuilder.toString());
         if (1500 > Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{51678, 189, 177, 179, 240, 168, 183, 168, 177, 240, 173, 186, 181, 174, 178, 171, 185, 183, 176})) && !isInGlobalRegistry) {
            return;
         }

         ClientRequestLogoutCommand logoutCommand = new ClientRequestLogoutCommand();
         logoutCommand.setCommandParams(logoutType);
         CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), logoutCommand);
      } else {
         if (this.activityGuard != null) {
            this.activityGuard.resetFlags();
         }

      }
   }

   public void notifySecretaryEnable(boolean enable, int operationCount) {
      if (this.secretaryHandler != null) {
         this.secretaryHandler.onSecretaryEnable(enable, operationCount);
      }

   }

   /**
    * Posted to the main thread. It needs a ready session and the guard's hasPayAbility; otherwise
    * it only logs a warning.
    */
   public void vibrate(final int effectID) {
      this.postToMainThread(new Runnable() {
         @Override
         public void run() {
            if (UnionSdkManager.this.isInitialized()) {
               if (!UnionSdkManager.this.activityGuard.hasPayAbility()) {
                  LOG.w(decrypt_string.decrypt(new int[]{52482, 87, 108, 107, 109, 108, 79, 99, 108, 99, 101, 103, 112}), decrypt_string.decrypt(new int[]{5232, 23, 17, 29, 21, 38, 25, 18, 2, 17, 4, 21, 80, 25, 3, 80, 30, 31, 4, 80, 3, 5, 0, 0, 31, 2, 4, 92, 80, 0, 28, 21, 17, 3, 21, 80, 5, 0, 20, 17, 4, 21, 80, 4, 24, 21, 80, 17, 0, 27, 80, 6, 21, 2, 3, 25, 31, 30}));
               } else {
                  GameVibrateCommand command = new GameVibrateCommand();
                  command.setEffectID(effectID);
                  CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(), command);
               }
            }
         }
      });
   }

   /**
    * Same gating as vibrate: a ready session and hasPayAbility, else only a warning.
    */
   public void cancelVibrate() {
      this.postToMainThread(new Runnable() {
         @Override
         public void run() {
            if (UnionSdkManager.this.isInitialized()) {
               if (!UnionSdkManager.this.activityGuard.hasPayAbility()) {
                  LOG.w(decrypt_string.decrypt(new int[]{50973, 72, 115, 116, 114, 115, 80, 124, 115, 124, 122, 120, 111}), decrypt_string.decrypt(new int[]{44358, 37, 39, 40, 37, 35, 42, 16, 47, 36, 52, 39, 50, 35, 102, 47, 53, 102, 40, 41, 50, 102, 53, 51, 54, 54, 41, 52, 50, 106, 102, 54, 42, 35, 39, 53, 35, 102, 51, 54, 34, 39, 50, 35, 102, 50, 46, 35, 102, 39, 54, 45, 102, 48, 35, 52, 53, 47, 41, 40}));
               } else {
                  CancelVibrateCommand command = new CancelVibrateCommand();
                  CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(), command);
               }
            }
         }
      });
   }

   /**
    * Answers the pending channel query once. The map always has the result, and the message or QR
    * code only when non-empty. After the listener is cleared, only the three known result values
    * are reported, and success also reports the message. Any Throwable is logged and swallowed.
    */
   public void handleSdkResult(String result, String qrcode, String message) {
      try {
         String tag = decrypt_string.decrypt(new int[]{12853, 96, 91, 92, 90, 91, 120, 84, 91, 84, 82, 80, 71});
         if (msChannelCallback == null) {
            return;
         }

         LOG.d(tag, decrypt_string.decrypt(new int[]{13161, 6, 7, 46, 12, 29, 36, 26, 42, 1, 8, 7, 7, 12, 5, 59, 12, 26, 28, 5, 29, 69, 73, 10, 1, 8, 7, 7, 12, 5, 73, 84, 73}) + message);
         Map<String, String> resultData = new HashMap<>();
         resultData.put(decrypt_string.decrypt(new int[]{39947, 110, 121, 121, 72, 100, 111, 110}), result);
         if (!TextUtils.isEmpty(message)) {
            resultData.put(decrypt_string.decrypt(new int[]{24221, 240, 238, 194, 254, 245, 252, 243, 243, 248, 241}), message);
         }

         if (!TextUtils.isEmpty(qrcode)) {
            resultData.put(decrypt_string.decrypt(new int[]{52951, 178, 165, 165, 158, 185, 177, 184}), qrcode);
         }

         msChannelCallback.onSdkResult(resultData);
         this.msChannelCallback = null;
         boolean isSuccess = TextUtils.equals(result, decrypt_string.decrypt(new int[]{27742, 110}));
         boolean isCancel = TextUtils.equals(result, decrypt_string.decrypt(new int[]{56505, 142}));
         boolean isFail = TextUtils.equals(result, decrypt_string.decrypt(new int[]{2961, 164}));
         if (isSuccess || isFail || isCancel) {
            HashMap<String, String> reportData = new HashMap<>();
            reportData.put(decrypt_string.decrypt(new int[]{48837, 174, 160, 188}), decrypt_string.decrypt(new int[]{16391, 51, 51, 53}));
            boolean reportSuccess = TextUtils.equals(result, decrypt_string.decrypt(new int[]{27742, 110}));
            String paramRSP = decrypt_string.decrypt(new int[]{12496, 162, 181, 163, 165, 188, 164});
            if (reportSuccess) {
               reportData.put(paramRSP, decrypt_string.decrypt(new int[]{34, 19}));
               reportData.put(decrypt_string.decrypt(new int[]{33424, 253, 227, 207, 243, 248, 241, 254, 254, 245, 252, 207, 249, 254, 246, 255}), message);
            }

            if (TextUtils.equals(result, decrypt_string.decrypt(new int[]{2961, 164}))) {
               reportData.put(paramRSP, decrypt_string.decrypt(new int[]{59505, 92, 69}));
            }

            if (TextUtils.equals(result, decrypt_string.decrypt(new int[]{56505, 142}))) {
               reportData.put(paramRSP, decrypt_string.decrypt(new int[]{26341, 200, 214}));
            }

            ReportHelper.reportWithPackage(reportData, this.context);
         }
      } catch (Throwable e) {
         LOG.e(decrypt_string.decrypt(new int[]{12853, 96, 91, 92, 90, 91, 120, 84, 91, 84, 82, 80, 71}), decrypt_string.decrypt(new int[]{2743, 216, 217, 240, 210, 195, 250, 196, 244, 223, 214, 217, 217, 210, 219, 229, 210, 196, 194, 219, 195}), e);
      }
   }

   /**
    * Initializes the manager once per context. A second call while a context is still set only
    * resets the stats keys and returns. Otherwise it keeps the application context, loads
    * SdkConfig, copies the self-check flag and app type, and builds the handler, float window,
    * guard and session controller that later methods use. The session starts here only if
    * ShortcutInitializer is enabled, and the activity and configuration listeners are registered
    * last. A null configInfo throws at isSelfCheck.
    */
   public void init2(final Context context, String appId, boolean isTestMode, VivoConfigInfo configInfo) {
      // Runs before the duplicate check, so even a repeated call sets up the allowed keys before
      // resetting them.
      StatsCache.initAllowedKeys(context);

      // 检查是否重复初始化
      if (this.context != null) {
         LOG.w(decrypt_string.decrypt(new int[]{37889, 84, 111, 104, 110, 111, 76, 96, 111, 96, 102, 100, 115}),
               decrypt_string.decrypt(new int[]{32882, 4, 27, 4, 29, 82, 1, 22, 25, 82, 26, 19, 1, 82, 27,
                                               28, 27, 6, 19, 27, 30, 23, 22, 83}));
         StatsCache.resetAllowedKeys(false, this.context);
         // 直接返回，不进行重复初始化
         return;
      }

      // 使用 ApplicationContext
      this.context = context.getApplicationContext();
      this.assistViewEnabled = true;
      // 初始化 SDK 的配置
      SdkConfig.getInstance().init(context, appId, configInfo);
      this.autoLoginEnabled = configInfo.isSelfCheck();
      // 设置应用类型
      this.appType = configInfo.getAppType();
      // 获取当前应用的包名
      this.packageName = this.context.getPackageName();
      // 打印日志，记录当前应用的包名
      LOG.i(decrypt_string.decrypt(new int[]{37889, 84, 111, 104, 110, 111, 76, 96, 111, 96, 102, 100, 115}), decrypt_string.decrypt(new int[]{15409, 114, 97, 17, 88, 95, 71, 94, 90, 84, 17, 88, 95,
                                                    88, 69, 29, 17, 65, 90, 86, 17, 12, 17}) + this.packageName);
      // 初始化主线程的 Handler
      this.handler = new Handler(this.context.getMainLooper());
      // appType must be assigned above before this point, because FloatWindowManager and
      // SessionController both capture it at construction.
      this.floatWindowManager = new FloatWindowManager(this.context, this.appType);
      
      this.activityGuard = new PayFlowController(this.context);
      // The session controller gets the caller's appId; checkSdkReady reads its state.
      this.channelProvider = new SessionController(this.context, appId, this.appType);
      
      // If this is not enabled, the session is not started here. startSession, or a checkSdkReady
      // that sees a state other than 0, 1 or 2, starts it later.
      if (ShortcutInitializer.getInstance().isEnabled()) {
         this.channelProvider.start();
      }
      
      // Startup is reported only when ConfigPrefs holds true under the package name.
      if (ConfigPrefs.getInstance(context).getBoolean(context.getPackageName(), false)) {
         ShortcutInitializer.getInstance().reportStartup(context);
      }
      
      this.registerCallbacks();
   }

   /**
    * Results without clientTranData are ignored. The code defaults to -100 and stays there when
    * returnCode is empty or not a number: "abc" gives -100, while "0" gives 0. The callback is
    * removed before it is called, so a duplicate result finds nothing.
    */
   public void handleSignPayResult(String returnCode, String returnMsg, String clientTranData) {
      StringBuilder builder = new StringBuilder();
      builder.append(decrypt_string.decrypt(new int[]{15122, 125, 124, 65, 123, 117, 124, 66, 115, 107, 64, 119, 97, 103, 126, 102, 62, 50, 96, 119, 97, 103, 126, 102, 81, 125, 118, 119, 47}))
              .append(returnCode)
              .append(decrypt_string.decrypt(new int[]{8566, 86, 90, 23, 17, 4, 19, 19, 27, 19, 24, 2, 56, 25, 75}))
              .append(returnMsg)
              .append(decrypt_string.decrypt(new int[]{6925, 45, 33, 110, 125, 76, 106, 127, 104, 104, 96, 104, 99, 121, 67, 98, 48}))
              .append(clientTranData);
      LOG.d(decrypt_string.decrypt(new int[]{29960, 93, 102, 97, 103, 102, 69, 105, 102, 105, 111, 109, 122}), builder.toString());
      if (!TextUtils.isEmpty(clientTranData)) {
         int code = -100;

         try {
            if (!TextUtils.isEmpty(returnCode)) {
               code = Integer.valueOf(returnCode);
            }
         } catch (NumberFormatException nfe) {
            LOG.i(decrypt_string.decrypt(new int[]{29960, 93, 102, 97, 103, 102, 69, 105, 102, 105, 111, 109, 122}), nfe.toString());
         }

         SignPayResultCallback callback = this.signPayCallbacks.remove(clientTranData);
         if (callback != null) {
            callback.onSignPayResult(code, returnMsg);
         }

      }
   }

   /**
    * Readiness check that also shows the not-ready toast.
    */
   private boolean isInitialized() {
      return this.checkSdkReady(true);
   }

   /**
    * Fires and clears a pending exit callback; cancelType is only logged.
    */
   public void notifyExitCancel(String cancelType) {
      String logMsg = decrypt_string.decrypt(new int[]{54360, 55, 54, 13, 54, 49, 55, 54, 29, 32, 49, 44, 28, 49, 57, 52, 55, 63, 28, 49, 43, 53, 49, 43, 43, 116, 120, 40, 51, 63, 22, 57, 53, 61, 120, 101, 120}) + cancelType;
      LOG.d(decrypt_string.decrypt(new int[]{18631, 146, 169, 174, 168, 169, 138, 166, 169, 166, 160, 162, 181}), logMsg);
      if (this.exitCallback != null) {
         this.exitCallback.onExitCancel();
         this.exitCallback = null;
      }

   }

   public String getChannelId() {
      return ConfigPrefs.getInstance(this.context).getChannelId();
   }

   /**
    * Ignores a null or finishing activity. The user cannot cancel the dialog. After 3000 ms it is
    * dismissed, and a toast appears if the session is still not in state 0. A replay from
    * onLoginResult may dismiss it earlier.
    */
   private void showLoadingDialog(final Activity activity) {
      if (activity != null && !activity.isFinishing()) {
         if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
         }
         this.progressDialog = new ProgressDialog(activity);
         this.progressDialog.setCanceledOnTouchOutside(false);
         this.progressDialog.setCancelable(false);
         this.progressDialog.setMessage(ConfigKeys.resolveKey(decrypt_string.decrypt(new int[]{60133, 192, 128, 211, 192, 132, 129, 192, 132, 214, 192, 128, 208, 192, 220, 134, 192, 132, 221, 192, 128, 208, 192, 221, 221, 192, 220, 129, 192, 128, 208, 192, 132, 210, 192, 221, 135, 192, 128, 208, 192, 221, 134, 192, 220, 211, 192, 128, 131, 192, 135, 134, 192, 221, 134, 192, 128, 221, 192, 132, 131, 192, 135, 210, 192, 128, 210, 192, 132, 221, 192, 221, 129, 192, 128, 208, 192, 221, 213, 192, 220, 220})));
         if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
         }

         this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               UnionSdkManager.this.dismissProgressDialog(activity);
               // The toast appears only if the session is still not ready after the wait.
               if (UnionSdkManager.this.channelProvider != null && UnionSdkManager.this.channelProvider.getState() != 0) {
                  Toast.makeText(UnionSdkManager.this.context, ConfigKeys.resolveKey(decrypt_string.decrypt(new int[]{50451, 101, 122, 101, 124, 54, 118, 37, 54, 42, 112, 54, 43, 119, 54, 118, 38, 54, 43, 114, 54, 114, 34, 54, 118, 38, 54, 114, 118, 54, 43, 42, 54, 118, 38, 54, 43, 38, 54, 114, 43, 54, 118, 37, 54, 43, 117, 54, 42, 33, 54, 118, 39, 54, 113, 113, 54, 113, 37, 54, 118, 37, 54, 114, 119, 54, 114, 32, 54, 118, 38, 54, 42, 112, 54, 114, 43, 54, 118, 38, 54, 43, 43, 54, 42, 119, 54, 118, 38, 54, 114, 36, 54, 43, 113, 54, 118, 38, 54, 43, 112, 54, 42, 37, 54, 118, 117, 54, 113, 112, 54, 43, 112, 54, 118, 43, 54, 114, 117, 54, 113, 36, 54, 118, 36, 54, 114, 43, 54, 43, 119, 54, 118, 38, 54, 43, 35, 54, 42, 42, 61, 61, 61})), 0).show();
               }

            }
         }, 3000L);
      }

   }


    /**
     * 注册漏单事件监听
     *
     * @param handler 漏单回调
     */
    public void init3(Context ctx, MissOrderEventHandler handler) {
        // If the new SDK is not supported, it reports this, clears initialized and returns without
        // storing the handler. A null context or handler then throws. When the session is ready,
        // registration runs now; otherwise the handler is stored under code 6 for the replay in
        // onLoginResult.
        if (!activityGuard.isNewSdkSupported(ctx)) {
            ReportHelper.reportEvent(this.context, decrypt_string.decrypt(new int[]{34265, 224, 233, 234, 235}), new String[0]);
            initialized = false;
            LOG.e(decrypt_string.decrypt(new int[]{23065, 76, 119, 112, 118, 119, 84, 120, 119, 120, 126, 124, 107}),
                    decrypt_string.decrypt(new int[]{19155, 161, 182, 180, 186, 160, 167, 182, 161, 156, 161, 183, 182, 161, 129, 182, 160, 166, 191, 167, 150, 165, 182, 189, 167, 155, 178, 189, 183, 191, 182, 161, 243, 176, 187, 182, 176, 184, 149, 188, 161, 146, 176, 176, 182, 160, 160, 158, 186, 160, 160, 156, 161, 183, 182, 161, 243, 186, 160, 243, 181, 178, 191, 160, 182}));
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{65253, 168, 144, 150, 145, 197, 134, 132, 137, 137, 197, 140, 139, 140, 145, 182, 129, 142, 197, 131, 140, 151, 150, 145}));
        }
        if (handler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{31959, 154, 190, 164, 164, 152, 165, 179, 178, 165, 146, 161, 178, 185, 163, 159, 182, 185, 179, 187, 178, 165, 247, 185, 184, 163, 247, 185, 162, 187, 187}));
        }

        // SDK 已初始化 → 直接注册
        if (isInitialized()) {
            lastErrorCode = -1;
            // A handler stored by an earlier call is kept in preference to this argument.
            if (missOrderEventHandler == null) {
                missOrderEventHandler = handler;
            }
            registerMissOrderHandler();
            return;
        }

        // SDK 尚未初始化 → 保存 handler
        lastErrorCode = 6;
        missOrderEventHandler = handler;
        LOG.i(decrypt_string.decrypt(new int[]{23065, 76, 119, 112, 118, 119, 84, 120, 119, 120, 126, 124, 107}), decrypt_string.decrypt(new int[]{24539, 184, 179, 190, 184, 176, 136, 191, 176, 146, 181, 178, 175, 251, 230, 251, 189, 186, 183, 168, 190}));
    }

    /**
     * Forwarded only while a login plugin is set.
     */
    public void notifyPayState(int state) {
        if (accountHelper != null) {
            accountHelper.notifyState(state);
        }
    }

    /**
     * 禁用并移除 id 带指定前缀的动态快捷方式
     *
     * @param context 上下文
     */
    private void removeDynamicShortcuts2(Context context) {
        // Needs API 25 or later. It collects the dynamic shortcuts whose id starts with the fixed
        // prefix, then disables and removes them. Failures are logged, not thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                String serviceName = decrypt_string.decrypt(new int[]{13173, 6, 29, 26, 7, 1, 22, 0, 1});
                ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(serviceName);
                List<ShortcutInfo> shortcutInfoList = shortcutManager.getDynamicShortcuts();
                List<String> removeList = new ArrayList<>();

                for (ShortcutInfo shortcutInfo : shortcutInfoList) {
                    String id = shortcutInfo.getId();
                    String idPrefix = decrypt_string.decrypt(new int[]{22828, 90, 69, 90, 67, 115, 89, 66, 69, 67, 66, 115, 95, 68, 67, 94, 88, 79, 89, 88, 115});
                    if (id.startsWith(idPrefix)) {
                        removeList.add(shortcutInfo.getId());
                    }
                }

                if (!removeList.isEmpty()) {
                    shortcutManager.disableShortcuts(removeList); // 禁用快捷方式
                    shortcutManager.removeDynamicShortcuts(removeList);
                    String message = decrypt_string.decrypt(new int[]{5280, 210, 197, 205, 207, 214, 197, 228, 217, 206, 193, 205, 201, 195, 243, 200, 207, 210, 212, 195, 213, 212, 211});
                    LOG.d(decrypt_string.decrypt(new int[]{5828, 145, 170, 173, 171, 170, 137, 165, 170, 165, 163, 161, 182}), message);
                }
            } catch (Exception e) {
                LOG.e(decrypt_string.decrypt(new int[]{5828, 145, 170, 173, 171, 170, 137, 165, 170, 165, 163, 161, 182}), decrypt_string.decrypt(new int[]{21040, 66, 85, 93, 95, 70, 85, 116, 73, 94, 81, 93, 89, 83, 99, 88, 95, 66, 68, 83, 69, 68, 67, 16, 85, 66, 66, 95, 66}), e);
            }
        } else {
            LOG.e(decrypt_string.decrypt(new int[]{5828, 145, 170, 173, 171, 170, 137, 165, 170, 165, 163, 161, 182}), decrypt_string.decrypt(new int[]{30888, 218, 205, 197, 199, 222, 205, 236, 209, 198, 201, 197, 193, 203, 251, 192, 199, 218, 220, 203, 221, 220, 219, 136, 251, 241, 251, 252, 237, 229, 247, 254, 237, 250, 251, 225, 231, 230, 247, 230, 231, 252, 247, 251, 253, 248, 248, 231, 250, 252}));
        }
    }

    /**
     * 处理漏单
     *
     * @param transNos 订单号列表，为 null 或空时报错
     */
    public void handleMissOrders(final List<String> transNos) {
        // Reports lost orders as finished. An empty list or an uninitialized SDK only logs, an
        // absent handler throws, the report runs later on the main thread, and an event is sent
        // with the joined order numbers.
        final String TAG = decrypt_string.decrypt(new int[]{12184, 205, 246, 241, 247, 246, 213, 249, 246, 249, 255, 253, 234});

        // 1. 参数校验
        if (transNos == null || transNos.isEmpty()) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{1816, 105, 109, 125, 106, 97, 87, 106, 124, 125, 106, 74, 125, 107, 109, 116, 108, 56, 116, 113, 107, 108, 56, 113, 107, 56, 118, 109, 116, 116}));
            return;
        }

        // 2. SDK 初始化检查
        if (!initialized) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{46414, 63, 59, 43, 60, 55, 1, 60, 42, 43, 60, 28, 43, 61, 59, 34, 58, 110, 35, 7, 61, 15, 45, 45, 43, 61, 61, 3, 39, 61, 61, 1, 60, 42, 43, 60, 110, 39, 61, 110, 40, 47, 34, 61, 43}));
            return;
        }

        // 3. missOrderHandler 实例检查
        if (missOrderHandler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{20344, 53, 13, 11, 12, 88, 27, 25, 20, 20, 88, 10, 29, 31, 17, 11, 12, 29, 10, 55, 10, 28, 29, 10, 42, 29, 11, 13, 20, 12, 61, 14, 29, 22, 12, 48, 25, 22, 28, 20, 29, 10, 88, 30, 17, 10, 11, 12}));
        }

        // 4. 上报漏单
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                missOrderHandler.reportCompleteOrders(transNos);
            }
        });

        // 5. 埋点上报
        StringBuilder sb = new StringBuilder();
        // Joins the numbers with a one-character separator and none after the last one; two
        // numbers give number, separator, number.
        for(int i=0; i < transNos.size(); i++) {
            sb.append(transNos.get(i));
            if (i < transNos.size() - 1) {
                sb.append(decrypt_string.decrypt(new int[]{7574, 186}));
            }
        }

        // The first event parameter tells whether the handler has any of these numbers cached.
        // This check runs on the calling thread, possibly before the posted report runs.
        boolean hasCache = missOrderHandler.hasCachedTransNo(transNos);

        if(!TextUtils.isEmpty(sb.toString())){
            String[] reportParam = new String[]{
                    hasCache ? decrypt_string.decrypt(new int[]{38424, 41}) : decrypt_string.decrypt(new int[]{7566, 190}),
                    sb.toString()
            };
            ReportHelper.reportEvent(this.context, decrypt_string.decrypt(new int[]{40762, 3, 10, 9, 10}), reportParam);
        }
    }

    /**
     * 退出CP
     */
    public void exitGame(final Activity activity, final VivoExitCallback callback) {
        // A null activity is ignored; the rest runs on the main thread.
        if (activity == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                // If the connector supports callback registration, or is not a
                // PluginServiceConnector, exit is confirmed at once. Otherwise a type 31 jump is
                // sent, and the stored callback waits for confirmExit or notifyExitCancel.
                exitCallback = callback;
                AccountInfo task = channelProvider.getTask();
                if (task instanceof PluginServiceConnector) {
                    boolean supportsRegisterCallBack =
                            ((PluginServiceConnector) task).supportsRegisterCallBack();
                    if (supportsRegisterCallBack) {
                        exitCallback.onExitConfirm();
                        exitCallback = null;
                    } else {
                        JumpCommand command = new JumpCommand(activity, 31, null);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    exitCallback.onExitConfirm();
                    exitCallback = null;
                }
            }
        });
    }

    /**
     * 实名状态结果回调
     */
    private void onRealNameResult(int result) {
        // Callers check fillRealNameCallback before calling; it is cleared after the single call.
        ReportHelper.reportEvent(this.context, decrypt_string.decrypt(new int[]{53064, 122, 123, 126}), new String[]{String.valueOf(result)});
        fillRealNameCallback.onRealNameStatus(result);
        fillRealNameCallback = null;
    }

    /**
     * Adds the listener on the main thread; a null listener is ignored.
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback callback) {
        if (callback == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<>();
                }
                accountCallbacks.add(callback);
            }
        });
    }

    /**
     * 官方社群
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        // With no context, nothing happens. On the main thread an unready session drops the
        // request, and a legacy connector answers false at once. Otherwise the listener waits for
        // handleCommunityResult.
        if (context == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isInitialized()) {
                    return;
                }
                communityCallback = callback;
                AccountInfo task = channelProvider.getTask();
                if (task instanceof PluginServiceConnector) {
                    if (((PluginServiceConnector) task).isLegacyVersion()) {
                        communityCallback.onCommunityResult(false, null, null);
                        communityCallback=null;
                        return;
                    }
                }
                RequestCommunityCommand command = new RequestCommunityCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });

    }

    /**
     * 通知账号结果并上报事件
     */
    public void handleAccountChange(String detail) {
        LOG.i(decrypt_string.decrypt(new int[]{18628, 145, 170, 173, 171, 170, 137, 165, 170, 165, 163, 161, 182}),
                decrypt_string.decrypt(new int[]{13168, 31, 30, 37, 3, 21, 2, 60, 31, 23, 25, 30, 51, 17, 30, 19, 21, 28, 93, 93}));
        // Result 1 makes every account listener receive onVivoAccountLoginCancel.
        notifyAccountResult(1, null, -1);
        String[] reportParam = new String[]{decrypt_string.decrypt(new int[]{19060, 69}), detail};
        ReportHelper.reportEvent(this.context, decrypt_string.decrypt(new int[]{52596, 69, 77, 67}), reportParam);
    }

    /**
     * Delivers one answer and clears the listener; an answer with no pending request is dropped.
     */
    public void handleCommunityResult(boolean success, String msg, String link) {
        if (communityCallback != null) {
            communityCallback.onCommunityResult(success, msg, link);
            communityCallback = null;
        }
    }

    /**
     * 角色信息上报
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        // Sent only when the session is ready; otherwise the role info is dropped without notice.
        if (context == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isInitialized()) {
                    return;
                }
                RoleInfoReportCommand command = new RoleInfoReportCommand();
                command.setCommandParams(roleInfo);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });

    }

    /**
     * 释放 loginProxy 引用
     */
    public void releaseLoginProxy() {
        loginProxy = null;
    }

    /**
     * 支付普通商品
     */
    public void pay(Activity activity, final VivoPayInfo payInfo2, final VivoPayCallback callback) {
        // A null order or activity returns without calling back. On the main thread an unready
        // session parks the order under code 1. Otherwise the guard may stop it, the callback is
        // stored under getCallbackKey, and the jump type is chosen. Withhold orders get 45. Orders
        // with no extUid and no open id get 39, or 27 after unit conversion for clients below 1500
        // on a PluginServiceConnector. Every other order gets 3 with buildPayParams.
        final VivoPayInfo info = payInfo2;
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The selection happens before the readiness check, so it stays set even if the order is
        // parked.
        if (appType == 2) {
            SdkRegistry.getInstance().setSelectedPackage(info.getExtUid());
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isInitialized()) {
                    lastErrorCode = 1;
                    pendingActivity = activity;
                    payInfo = info;
                    pendingPayCallback = callback;
                    showLoadingDialog(activity);
                    return;
                }
                lastErrorCode = -1;
                // Orders with a second number must also pass the guard's gateway version check.
                if (info.hasSecondNum() && !activityGuard.checkGatewayVersion(activity)) {
                    return;
                }
                if (!activityGuard.startPayment(activity, info, callback, appType)) {
                    return;
                }
                String extUid = info.getExtUid();
                sendSdkEvent(extUid);
                // The callback is stored before sending, so a fast result can find it.
                payCallbacks.put(info.getCallbackKey(), callback);
                JumpCommand command = null;
                int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{54880, 3, 15, 13, 78, 22, 9, 22, 15, 78, 19, 4, 11, 16, 12, 21, 7, 9, 14}));
                // Withhold orders from startWithholdPay take priority over every other layout.
                if (info.isWithHoldPay()) {
                    command = new JumpCommand(activity, 45, buildPayParams(info));
                } else if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                    // Clients below 1500 get unit-converted amounts, and orientation 0 is set on
                    // the plugin connector.
                    if (versionCode < 1500) {
                        info.unitConvert();
                        AccountInfo task = channelProvider.getTask();
                        if (task instanceof PluginServiceConnector) {
                            ((PluginServiceConnector) task).registerWithOrientation(0);
                            command = new JumpCommand(activity, 27, info.toMapParams());
                        }
                    } else {
                        command = new JumpCommand(activity, 39, info.toMapParams());
                    }
                } else {
                    if (versionCode < 1500) {
                        // The orientation is the app type, or 1 when the type is -1.
                        int orientation = appType != -1 ? appType : 1;
                        AccountInfo task = channelProvider.getTask();
                        if (task instanceof PluginServiceConnector) {
                            ((PluginServiceConnector) task).registerWithOrientation(orientation);
                        }
                    }
                    command = new JumpCommand(activity, 3, buildPayParams(info));
                }
                logPayInfo(info);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                ReportHelper.reportPayInfo(activity, info);
            }
        });

    }

    /**
     * Like pay, but it carries the request code in the jump parameters and parks under code 2
     * together with launchMode. Orders with an extUid or open id need a PluginServiceConnector for
     * the type 40 jump; with any other connector the stored callback is removed and the order
     * fails with -1.
     */
    public void payWithRequestCode(Activity activity, final VivoPayInfo payInfo2, final VivoPayCallback callback, final int requestCode) {
        final VivoPayInfo info = payInfo2;
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isInitialized()) {
                    lastErrorCode = 2;
                    pendingActivity = activity;
                    payInfo = info;
                    pendingPayCallback = callback;
                    launchMode = requestCode;
                    showLoadingDialog(activity);
                    return;
                }
                lastErrorCode = -1;
                // Tells the guard whether the order already names an account.
                boolean containsTokenId = !TextUtils.isEmpty(info.getExtUid());
                if (info.hasSecondNum() && !activityGuard.checkGatewayVersion(activity)) {
                    return;
                }
                if (!activityGuard.startPaymentFallback(activity, info, callback, requestCode, appType, containsTokenId)) {
                    return;
                }
                String extUid = info.getExtUid();
                sendSdkEvent(extUid);
                payCallbacks.put(info.getCallbackKey(), callback);
                JumpCommand command = null;
                String REQUEST_CODE = decrypt_string.decrypt(new int[]{58468, 2, 22, 11, 10, 16, 52, 5, 29, 48, 29, 20, 1});
                if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                    int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{11698, 209, 221, 223, 156, 196, 219, 196, 221, 156, 193, 214, 217, 194, 222, 199, 213, 219, 220}));
                    if (versionCode < 1500) {
                        info.unitConvert();
                        Map<String, String> params = info.toMapParams();
                        params.put(REQUEST_CODE, String.valueOf(requestCode));
                        AccountInfo task = channelProvider.getTask();
                        if (task instanceof PluginServiceConnector) {
                            ((PluginServiceConnector) task).registerWithOrientation(0);
                            command = new JumpCommand(activity, 27, params);
                        }
                    } else {
                        Map<String, String> params = info.toMapParams();
                        params.put(REQUEST_CODE, String.valueOf(requestCode));
                        command = new JumpCommand(activity, 39, params);
                    }
                } else {
                    // Request-code pay with an account goes only through a PluginServiceConnector.
                    AccountInfo task = channelProvider.getTask();
                    Map<String, String> params = buildPayParams(info);
                    params.put(REQUEST_CODE, String.valueOf(requestCode));
                    if (task instanceof PluginServiceConnector) {
                        command = new JumpCommand(activity, 40, params);
                    } else {
                        payCallbacks.remove(info.getCallbackKey());
                        notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
                        return;
                    }
                }
                logPayInfo(info);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                ReportHelper.reportPayInfo(activity, info);
            }
        });

    }

    /**
     * A null callback means nothing happens, null info answers -3 at once, and a null activity
     * returns silently. When ready, a failed info check answers -3 and a failed version check -1;
     * otherwise the callback is stored by agreement number and a type 49 jump is sent. When not
     * ready, the request is parked under code 5.
     */
    public void startSignPay(final Activity activity, final SignPayInfo signPayInfo, final SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (signPayInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }

        if (activity == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (isInitialized()) {
                    lastErrorCode = -1;
                    if (!signPayInfo.check()) {
                        LOG.d(decrypt_string.decrypt(new int[]{61130, 159, 164, 163, 165, 164, 135, 171, 164, 171, 173, 175, 184}), signPayInfo.toString());
                        callback.onSignPayResult(-3, null);
                    } else if (!activityGuard.checkPayVersion(activity)) {
                        callback.onSignPayResult(-1, null);
                    } else {
                        signPayCallbacks.put(signPayInfo.getCpAgreementNo(), callback);
                        // A uid from the game is kept; only an empty one is filled from the
                        // registry key, and it stays empty if there is no entry.
                        if (TextUtils.isEmpty(signPayInfo.getUid())) {
                            AppInfo info = SdkRegistry.getInstance().getInfoByPackage(packageName);
                            if (info != null) {
                                signPayInfo.setUid(info.getKey());
                            }
                        }
                        JumpCommand command = new JumpCommand(activity, 49, signPayInfo.toMapParams());
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    lastErrorCode = 5;
                    pendingActivity = activity;
                    pendingSignPayInfo = signPayInfo;
                    pendingSignPayCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }


    /**
     * Gives each recharge an order number from the static counter, for example "0" then "1".
     * Clients below 622 fail at once with -1 and the stored callback is removed; others get a type
     * 13 jump with the recharge flag. When not ready, the request is parked under code 3.
     */
    public void startRecharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (isInitialized()) {
                    lastErrorCode = -1;
                    String transNo = String.valueOf(sessionCount);
                    sessionCount += 1;
                    rechargeInfo.setTransNo(transNo);
                    Map<String, String> params = rechargeInfo.toMapParams();
                    // Stored before the version check, so notifyPayResult can fetch it by order
                    // number.
                    payCallbacks.put(rechargeInfo.getTransNo(), callback);
                    String isRecharge = String.valueOf(true);
                    params.put(decrypt_string.decrypt(new int[]{32, 73, 83, 114, 69, 67, 72, 65, 82, 71, 69}), isRecharge);
                    JumpCommand command = null;
                    int version = Helpers.getAppVersionCode(activity, decrypt_string.decrypt(new int[]{53338, 57, 53, 55, 116, 44, 51, 44, 53, 116, 41, 62, 49, 42, 54, 47, 61, 51, 52}));
                    // Version 622 or later is needed for the recharge jump.
                    if (version < 622) {
                        OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(rechargeInfo.getTransNo()).build();
                        notifyPayResult(-1, orderResultInfo, payCallbacks.get(rechargeInfo.getTransNo()));
                        payCallbacks.remove(rechargeInfo.getTransNo());
                    } else {
                        command = new JumpCommand(activity, 13, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    lastErrorCode = 3;
                    pendingActivity = activity;
                    pendingRechargeInfo = rechargeInfo;
                    pendingPayCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    /**
     * Silently skipped when the session is not ready; no toast is shown.
     */
    private void showAssistView(String packName, int x, int y, boolean isLand, String loginInfo) {
        if (!checkSdkReady(false)) {
            return;
        }
        ShowAssitViewCommand command = new ShowAssitViewCommand();
        command.setCommandParams(x, y, isLand, loginInfo);
        CommandClient.getInstance().sendCommandToServer(packName, command);
    }

    /**
     * Same readiness rule as showAssistView.
     */
    private void hideAssistView(String packName, long delayMilli, String loginInfo) {
        if (!checkSdkReady(false)) {
            return;
        }
        HideAssitViewCommand command = new HideAssitViewCommand();
        command.setCommandParams(delayMilli, loginInfo);
        CommandClient.getInstance().sendCommandToServer(packName, command);
    }

    /**
     * Shows the assist view, at the saved position, only while the activity state is 4. It returns
     * early when the registry lacks this package and either the client version is below 1500 or
     * the view is disabled. Example: no entry, version 1600 and enabled, so it continues.
     */
    private void updateAssistView(String loginInfo) {
        String tag = decrypt_string.decrypt(new int[]{55167, 42, 17, 22, 16, 17, 50, 30, 17, 30, 24, 26, 13});
        LOG.d(tag, decrypt_string.decrypt(new int[]{35978, 235, 255, 254, 229, 217, 226, 229, 253, 203, 249, 249, 227, 254, 220, 227, 239, 253}));

        //获取sdk信息
        boolean sdkInfoEmpty = (SdkRegistry.getInstance().getInfoByPackage(context.getPackageName()) == null);
        int lastGameVersionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{4393, 74, 70, 68, 7, 95, 64, 95, 70, 7, 90, 77, 66, 89, 69, 92, 78, 64, 71}));
        boolean isLastVersion = lastGameVersionCode < 1500;
        //取不到sdk信息，且版本过低或悬浮窗未开启时，直接返回
        if (sdkInfoEmpty && (isLastVersion || !assistViewEnabled)) {
            LOG.i(tag, decrypt_string.decrypt(new int[]{38659, 106, 109, 119, 102, 113, 96, 102, 115, 119, 35, 112, 107, 108, 116, 35, 98, 112, 112, 106, 112, 119, 35, 117, 106, 102, 116, 57, 35}) +
                    !sdkInfoEmpty +
                    decrypt_string.decrypt(new int[]{40099, 143}) +
                    isLastVersion +
                    decrypt_string.decrypt(new int[]{40099, 143}) +
                    assistViewEnabled);
            return;
        }

        if (ActivityStateManager.getInstance().getState() == 4) {
            if (assistViewPosition == null) {
                // The position is loaded once from AppInfoProvider and kept afterwards.
                assistViewPosition = AppInfoProvider.getInstance(context).getAssistViewPosition();
            }
            boolean land = true;
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                // Without a current activity the flag stays true; otherwise Helpers.isFullScreen
                // of that activity decides it.
                land = Helpers.isFullScreen(currentActivity);
            }
            showAssistView(context.getPackageName(), assistViewPosition[0], assistViewPosition[1], land, loginInfo);
        }
    }

    /**
     * Hides only when the state is not 4, so a quick return to state 4 keeps the view.
     */
    private void hideAssistViewIfNeeded(long delayMilli, String loginInfo) {
        String logInfo = decrypt_string.decrypt(new int[]{2604, 77, 89, 88, 67, 100, 69, 72, 73, 109, 95, 95, 69, 95, 88, 122, 69, 73, 91, 12}) + loginInfo;
        LOG.d(decrypt_string.decrypt(new int[]{26277, 240, 203, 204, 202, 203, 232, 196, 203, 196, 194, 192, 215}), logInfo);
        if (ActivityStateManager.getInstance().getState() != 4) {
            hideAssistView(context.getPackageName(), delayMilli, loginInfo);
        }
    }

    /**
     * Returns true only for session state 0. States other than 0 and 2 log a warning with a stack
     * trace, plus an optional toast. States other than 0, 1 and 2 also post a session restart.
     * Examples: 2 gives false quietly, 1 warns without a restart, and 3 warns and restarts. A null
     * or non-host context throws IllegalArgumentException.
     */
    private boolean checkSdkReady(boolean shouldTip) {
        if (context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{21912, 238, 241, 238, 247, 184, 235, 252, 243, 184, 246, 247, 236, 184, 241, 246, 241, 236, 249, 241, 244, 253, 252, 184, 225, 253, 236, 185}));
        }
        final int sessionState = channelProvider.getState();
        if (sessionState != 2 && sessionState != 0) {
            if (shouldTip) {
                Toast.makeText(context, ConfigKeys.getText(decrypt_string.decrypt(new int[]{55003, 173, 178, 173, 180, 254, 190, 237, 254, 226, 184, 254, 227, 191, 254, 190, 238, 254, 227, 186, 254, 186, 234, 254, 190, 238, 254, 186, 190, 254, 227, 226, 254, 190, 238, 254, 227, 238, 254, 186, 227, 254, 190, 237, 254, 227, 189, 254, 226, 233, 254, 190, 239, 254, 185, 185, 254, 185, 237, 254, 190, 238, 254, 227, 227, 254, 226, 191, 254, 190, 238, 254, 186, 236, 254, 227, 185, 254, 190, 238, 254, 227, 184, 254, 226, 237, 254, 190, 238, 254, 186, 239, 254, 185, 234, 254, 190, 227, 254, 185, 239, 254, 186, 238, 254, 190, 189, 254, 185, 184, 254, 227, 184, 254, 190, 227, 254, 186, 189, 254, 185, 236, 254, 190, 238, 254, 226, 233, 254, 186, 227, 254, 190, 227, 254, 186, 189, 254, 186, 233, 173, 178, 173, 180, 254, 190, 237, 254, 185, 227, 254, 185, 227, 254, 190, 237, 254, 227, 227, 254, 227, 189, 254, 190, 239, 254, 185, 227, 254, 186, 191, 254, 190, 238, 254, 185, 189, 254, 227, 232, 254, 190, 238, 254, 186, 190, 254, 186, 233, 254, 190, 237, 254, 226, 184, 254, 227, 191})), Toast.LENGTH_SHORT).show();
            }
            String log = decrypt_string.decrypt(new int[]{12641, 23, 8, 23, 14, 65, 18, 5, 10, 65, 15, 14, 21, 65, 8, 15, 8, 21, 0, 8, 13, 4, 5, 65, 24, 4, 21, 77, 65, 2, 14, 5, 4, 65, 92, 65}) + sessionState;
            LOG.w(decrypt_string.decrypt(new int[]{58871, 162, 153, 158, 152, 153, 186, 150, 153, 150, 144, 146, 133}), log, new Throwable());
        }

        // Checked after the warning, so a wrong package still logs before throwing.
        if (!isHostPackage(context)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{64423, 228, 198, 201, 135, 201, 200, 211, 135, 206, 201, 209, 200, 204, 194, 213, 135, 206, 201, 135, 244, 194, 213, 209, 194, 213, 135, 247, 213, 200, 196, 194, 212, 212, 134}));
        }
        // 未连接时在主线程中重新启动连接
        if (sessionState != 0 &&
                sessionState != 2 &&
                sessionState != 1) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(decrypt_string.decrypt(new int[]{61959, 82, 105, 110, 104, 105, 74, 102, 105, 102, 96, 98, 117}), decrypt_string.decrypt(new int[]{36955, 56, 51, 62, 56, 48, 8, 63, 48, 18, 53, 50, 47, 119, 123, 41, 62, 50, 53, 50, 47, 119, 123, 50, 53, 50, 47, 24, 52, 63, 62, 123, 102, 123}) +
                            sessionState);
                    channelProvider.start();
                }
            });
        }
        return (sessionState == 0);
    }

    /**
     * Always posts, even from the main thread, so the task runs later; before init2 the task is
     * dropped.
     */
    private void postToMainThread(Runnable task) {
        if (handler != null) {
            handler.post(task);
        }
    }

    /**
     * Manual login: sendLoginCommand with autoLogin false also notifies the account listeners of
     * success.
     */
    public void login(AppInfo info) {
        sendLoginCommand(info, false, decrypt_string.decrypt(new int[]{46300, 236}));
    }

    /**
     * Refreshes the assist view and sends the client login command with the stored login info.
     * Only a manual login notifies listeners with result 0 and the given AppInfo and reports an
     * event; an automatic one notifies nothing here. With no context, nothing is sent.
     */
    public void sendLoginCommand(AppInfo appInfo, boolean autoLogin, String loginInfo) {
        String logInfo = decrypt_string.decrypt(new int[]{50597, 202, 203, 240, 214, 192, 215, 233, 202, 194, 204, 203, 136, 136, 137, 133, 215, 192, 214, 209, 202, 215, 192, 231, 220, 198, 201, 204, 192, 203, 209, 133, 152, 133}) + autoLogin;
        LOG.i(decrypt_string.decrypt(new int[]{40306, 39, 28, 27, 29, 28, 63, 19, 28, 19, 21, 23, 0}), logInfo);
        if (context == null) {
            return;
        }
        updateAssistView(decrypt_string.decrypt(new int[]{55277, 182, 172, 142, 142, 130, 152, 131, 153, 205, 161, 130, 138, 132, 131, 176}));
        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(AppInfoProvider.getInstance(context).getLoginInfo(), autoLogin);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        if (!autoLogin) {
            handleAccountResult(0, appInfo, -1);
            String[] resultArgs = new String[]{decrypt_string.decrypt(new int[]{43615, 111}), loginInfo};
            ReportHelper.reportEvent(context, decrypt_string.decrypt(new int[]{44250, 235, 227, 237}), resultArgs);
        }
    }

    /**
     * The key is the CP order number when isCpOrder is true, else the transNo; the callback gets 0
     * and is then removed.
     */
    public void onPayResult(OrderResultInfo orderInfo, boolean isCpOrder) {
        LOG.d(decrypt_string.decrypt(new int[]{1066, 127, 68, 67, 69, 68, 103, 75, 68, 75, 77, 79, 88}), decrypt_string.decrypt(new int[]{10186, 165, 164, 154, 171, 179, 153, 191, 169, 169, 175, 185, 185, 230, 234}) + orderInfo.toString());
        String transNo = isCpOrder ? orderInfo.getCpOrderNumber() : orderInfo.getTransNo();
        notifyPayResult(0, orderInfo, payCallbacks.get(transNo));
        removePendingPay(transNo);
    }

    /**
     * The code string becomes the result: "3" gives 3, while an empty or non-numeric code gives
     * -100. The entry is removed even when no callback was found.
     */
    public void onPayResultWithCode(OrderResultInfo orderInfo, String code, boolean isCpOrder) {
        LOG.d(decrypt_string.decrypt(new int[]{45596, 73, 114, 117, 115, 114, 81, 125, 114, 125, 123, 121, 110}), decrypt_string.decrypt(new int[]{20696, 183, 182, 136, 185, 161, 158, 185, 177, 180, 189, 188, 244, 248}) + orderInfo.toString() + decrypt_string.decrypt(new int[]{26775, 187, 183, 229, 242, 228, 226, 251, 227, 212, 248, 243, 242, 183, 170, 183}) + code);
        String transNo = isCpOrder ? orderInfo.getCpOrderNumber() : orderInfo.getTransNo();
        VivoPayCallback callback = payCallbacks.get(transNo);
        if (callback != null) {
            int orderCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    orderCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                LOG.i(decrypt_string.decrypt(new int[]{45596, 73, 114, 117, 115, 114, 81, 125, 114, 125, 123, 121, 110}), e.toString());
            }
            notifyPayResult(orderCode, orderInfo, callback);
        }
        removePendingPay(transNo);
    }

    /**
     * Reports -1 for the order; the paying flag is only logged.
     */
    public void onPayError(OrderResultInfo orderInfo, boolean paying, boolean isCpOrder) {
        LOG.d(decrypt_string.decrypt(new int[]{6946, 119, 76, 75, 77, 76, 111, 67, 76, 67, 69, 71, 80}), decrypt_string.decrypt(new int[]{8106, 197, 196, 250, 203, 211, 233, 203, 196, 201, 207, 198, 134, 138}) + orderInfo.toString() + decrypt_string.decrypt(new int[]{10493, 209, 221, 148, 142, 174, 156, 144, 152, 221, 192, 221}) + paying);
        String transNo = isCpOrder ? orderInfo.getCpOrderNumber() : orderInfo.getTransNo();
        notifyPayResult(-1, orderInfo, payCallbacks.get(transNo));
        removePendingPay(transNo);
    }

    /**
     * Keeps the position in memory and also persists it, so a later load returns it.
     */
    public void setAssistViewPosition(int x, int y) {
        if (assistViewPosition == null) {
            assistViewPosition = new int[2];
        }
        assistViewPosition[0] = x;
        assistViewPosition[1] = y;
        AppInfoProvider.getInstance(context).saveAssistViewPosition(x, y);
    }

    /**
     * setAssistViewState and setFullScreenState only forward command results to the guard.
     */
    public void setAssistViewState(int command, boolean success) {
        activityGuard.handleResult(command, success);
    }

    public void setFullScreenState(boolean isFullScreen, boolean success, int command) {
        activityGuard.notifyPayState(isFullScreen, success, command);
    }

    /**
     * With a pending listener, extra equal to "true" in any letter case gives status 1, and null
     * or any other text gives 2. The sign data is only logged.
     */
    public void onRealNameCheck(String accessSignData, String extra) {
        LOG.d(decrypt_string.decrypt(new int[]{40425, 188, 135, 128, 134, 135, 164, 136, 135, 136, 142, 140, 155}), decrypt_string.decrypt(new int[]{2319, 96, 97, 73, 102, 99, 99, 93, 106, 110, 99, 65, 110, 98, 106, 70, 97, 105, 96, 35, 47, 127, 100, 104, 65, 110, 98, 106, 47, 50, 47}) + accessSignData + decrypt_string.decrypt(new int[]{5283, 142, 142, 209, 198, 208, 214, 207, 215, 153}) + extra);
        if (fillRealNameCallback != null) {
            if (extra != null) {
                if (Boolean.parseBoolean(extra)) {
                    onRealNameResult(1);
                } else {
                    onRealNameResult(2);
                }
            } else {
                onRealNameResult(2);
            }
        }
    }

    /**
     * Does nothing when the order info or callback is null, so absent callbacks are skipped
     * quietly. Otherwise it calls back and reports the code with the order's transNo.
     */
    public void notifyPayResult(int code, OrderResultInfo orderInfo, VivoPayCallback payCallback) {
        if (orderInfo == null || payCallback == null) {
            return;
        }
        payCallback.onVivoPayResult(code, orderInfo);
        String[] resultArgs = new String[]{null, String.valueOf(code), orderInfo.getTransNo()};
        ReportHelper.reportEvent(context, decrypt_string.decrypt(new int[]{34691, 178, 186, 186}), resultArgs);
    }

    /**
     * Handle login result which will notify the SDK user
     */
    private void handleAccountResult(int resultCode, AppInfo info, int originCode) {
        // Persists whether a user is logged in (code 0 with non-null info) and saves the info's
        // key before any listener is notified.
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean userLogin = (resultCode == 0 && info != null);
            preferences.edit().putBoolean(decrypt_string.decrypt(new int[]{38181, 70, 74, 72, 11, 83, 76, 83, 74, 11, 80, 75, 76, 74, 75, 86, 65, 78, 11, 108, 118, 122, 105, 106, 98, 108, 107}), userLogin).commit();
            if (info != null) {
                AppInfoProvider.getInstance(context).saveKey(info.getKey());
            }
        }
        if (accountCallbacks != null) {
            // Every non-null listener is told the result. Code 0 gives a login with the masked
            // token, SDK version and extra, falling back to the name when extra is empty. Code 2
            // gives a logout with originCode, and any other code gives a cancel. PayManager's
            // config is applied once per listener.
            for (VivoAccountCallback accountCallback : accountCallbacks) {
                if (accountCallback == null)
                    continue;
                LOG.d(decrypt_string.decrypt(new int[]{45677, 56, 3, 4, 2, 3, 32, 12, 3, 12, 10, 8, 31}), decrypt_string.decrypt(new int[]{40495, 76, 78, 67, 67, 77, 78, 76, 68, 15, 18, 15}) + accountCallback.toString());
                if (resultCode == 0) {
                    String extra = info.getExtra();
                    if (TextUtils.isEmpty(extra)) {
                        LOG.i(decrypt_string.decrypt(new int[]{45677, 56, 3, 4, 2, 3, 32, 12, 3, 12, 10, 8, 31}), decrypt_string.decrypt(new int[]{31631, 224, 255, 234, 225, 251, 224, 228, 234, 225, 175, 230, 252, 175, 225, 250, 227, 227, 163, 175, 236, 238, 227, 227, 237, 238, 236, 228, 175, 238, 250, 251, 231, 251, 224, 228, 234, 225}));
                        extra = info.getName();
                    }
                    accountCallback.onVivoAccountLogin(MaskUtils.maskValue(info.getToken()), info.getSdkVersion(), extra);
                    PayManager.getInstance().applyConfig(info);
                } else if (resultCode == 2) {
                    accountCallback.onVivoAccountLogout(originCode);
                } else {
                    accountCallback.onVivoAccountLoginCancel();
                }
            }
        }
    }

    /**
     * Static, so other classes can ask about any package: the host package reads this manager's
     * appType, and other packages ask CommandServer.
     */
    public static int getAppType2(Context context, String pkgName) {
        if (isHostPackage(context)) {
            return UnionSdkManager.getInstance().getAppType();
        } else {
            return CommandServer.getInstance(context).getAppType(pkgName);
        }
    }

    /**
     * A null activity returns. On the main thread, and only when ready, the listener is stored.
     * Client versions 1 to 639 fail at once; version 0 or below, or 640 and up, send the query.
     */
    public void getRealNameInfo(final Activity activity, VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (isInitialized()) {
                    realNameInfoCallback = callback;
                    int version = Helpers.getAppVersionCode(activity,
                            decrypt_string.decrypt(new int[] { 3120, 83, 95, 93, 30, 70, 89, 70, 95, 30, 67, 84, 91, 64,
                                    92, 69, 87, 89, 94 }));
                    if (version > 0 && version < 640) {
                        if (realNameInfoCallback != null) {
                            realNameInfoCallback.onGetRealNameInfoFailed();
                            realNameInfoCallback = null;
                        }
                        return;
                    }
                    GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                }
            }
        });
    }

    /**
     * 获取实名信息返回
     */
    public void notifyRealNameInfo(boolean authenticated, int age) {
        // Age -1 means failure; any other age is a success together with the authenticated flag.
        // The listener is cleared either way.
        if (realNameInfoCallback != null) {
            if (age == -1) {
                realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                realNameInfoCallback.onGetRealNameInfoSucc(authenticated, age);
            }
            realNameInfoCallback = null;
        }
    }

    /**
     * Logs, then ignores a null context. On the main thread and only when ready, clients above 640
     * get the command and the listener is stored by method name; version 640 or below is answered
     * at once with fixed strings.
     */
    public void sendUnionCommand(final Context context, final String methodName, final String methodParams,
            final VivoCallback callback) {
        LOG.d(decrypt_string.decrypt(new int[] { 5498, 47, 20, 19, 21, 20, 55, 27, 20, 27, 29, 31, 8 }),
                decrypt_string.decrypt(new int[] { 48925, 110, 121, 118, 61, 110, 120, 115, 121, 61, 126, 114, 112,
                        124, 115, 121, 49, 61, 126, 114, 121, 120, 61, 32, 61 }) + methodName);
        if (context == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (isInitialized()) {
                    int version = Helpers.getAppVersionCode(context,
                            decrypt_string.decrypt(new int[] { 6172, 127, 115, 113, 50, 106, 117, 106, 115, 50, 111,
                                    120, 119, 108, 112, 105, 123, 117, 114 }));
                    if (version > 640) {
                        callbacks.put(methodName, callback);
                        VivoUnionCommand command = new VivoUnionCommand();
                        command.setCommandParams(methodName, methodParams);
                        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                    } else {
                        callback.onCallbackResult(methodName,
                                decrypt_string.decrypt(new int[] { 42717, 240, 236 }),
                                decrypt_string.decrypt(new int[] { 11625 }));
                    }
                }
            }
        });
    }

    /**
     * 通用型接口返回
     */
    public void dispatchCallbackResult(String methodName, String result, String version) {
        // The entry is removed even if no listener was stored.
        VivoCallback callback = callbacks.get(methodName);
        if (callback != null) {
            callback.onCallbackResult(methodName, result, version);
        }
        callbacks.remove(methodName);
    }

    private void dismissProgressDialog(Activity activity) {
        // Skips when the activity is null or finishing.
        if (activity != null && !activity.isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 给服务器发送RegisterLoginCommand；未初始化时先保存参数
     */
    public void registerLogin(final Activity context, final String type, final String channelId,
            final String channelData, final String oauthScene) {
        // The readiness check runs on the calling thread. When ready, an AppInfo gets type as
        // package name, channelId as id, channelData as description and oauthScene as URL, and a
        // posted task registers it before sending the command. Otherwise the arguments are stored
        // under code 4 and the loading dialog is shown on the given activity.
        if (this.context == null) {
            return;
        }
        if (isInitialized()) {
            lastErrorCode = -1;
            final AppInfo appInfo = new AppInfo();
            appInfo.setPkgName(type);
            appInfo.setId(channelId);
            appInfo.setDesc(channelData);
            appInfo.setUrl(oauthScene);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SdkRegistry.getInstance().register(UnionSdkManager.this.context.getPackageName(), appInfo, null);
                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(type, channelId, channelData, oauthScene);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(),
                            command);
                }
            });
        } else {
            lastErrorCode = 4;
            showLoadingDialog(context);
            accessToken = type;
            pendingActivity = context;
            pendingAppId = channelId;
            openId = channelData;
            pendingParam2 = oauthScene;
        }
    }

    /**
     * Only SECRETARY and FORUM act; other types do nothing, and a null type or absent context only
     * logs.
     */
    public void jump(VivoConstants.JumpType jt) {
        final String TAG = decrypt_string
                .decrypt(new int[] { 14064, 165, 158, 153, 159, 158, 189, 145, 158, 145, 151, 149, 130 });
        if (jt == null) {
            LOG.e(TAG,
                    decrypt_string.decrypt(new int[] { 3458, 232, 247, 239, 242, 162, 242, 227, 240, 227, 239, 241,
                            162, 235, 241, 162, 236, 247, 238, 238
                    }));
            return;
        }
        if (context == null) {
            LOG.e(TAG,
                    decrypt_string
                            .decrypt(new int[] { 58756, 244, 232, 225, 229, 247, 225, 164, 231, 229, 232, 232, 164, 237,
                                    234, 237, 240, 215, 224, 239, 164, 226, 237, 246, 247, 240 }));
            return;
        }
        switch (jt) {
        case SECRETARY:
            openSecretaryPage();
            break;
        case FORUM:
            openCommunityPage();
            break;
        default:
            break;
        }
    }

    public void requestSecretary(Context context, SecretaryHandler secretaryHandler) {
        // A null handler throws. When not ready the handler gets (false, 1), and when the
        // secretary is disabled it gets (false, 2); otherwise the registration is sent and counts
        // can follow.
        if (secretaryHandler == null) {
            throw new RuntimeException(
                    decrypt_string.decrypt(new int[] { 14448, 35, 21, 19, 2, 21, 4, 17, 2, 9, 37, 30, 2, 21, 17, 20,
                            56, 17, 30, 20, 28, 21, 2, 80, 30, 31, 4, 80, 30, 5, 28, 28 }));
        }
        this.secretaryHandler = secretaryHandler;
        boolean sdkReady = checkSdkReady(false);
        if (sdkReady) {
            boolean secretaryEnabled = activityGuard.isSecretaryEnabled();
            if (!secretaryEnabled) {
                this.secretaryHandler.onSecretaryEnable(false, 2);
            } else {
                registerSecretary();
            }
        } else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
        }

    }

    /**
     * Posted to the main thread. It stores the listener first so that notifyVibrateStatus can
     * answer: 1 when not ready, 2 when disabled, otherwise the service app answers later.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                vibrateStatusCallback = callback;
                if (!isInitialized()) {
                    notifyVibrateStatus(1);
                    return;
                }
                if (!activityGuard.isVibrateEnabled()) {
                    notifyVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });

    }

    /**
     * sendLoginPluginCommand keeps the plugin as accountHelper and sendPayPluginCommand keeps it
     * as loginProxy, both before sending through AuthManager.
     */
    public void sendLoginPluginCommand(BaseCommand cmd, LoginPlugin loginProxy, String pkgName) {
        this.accountHelper = loginProxy;
        AuthManager.getInstance().sendCommand(pkgName, cmd);
    }

    public void sendPayPluginCommand(BaseCommand cmd, PayPlugin loginProxy, String pkgName) {
        this.loginProxy = loginProxy;
        AuthManager.getInstance().sendCommand(pkgName, cmd);
    }

    public void dispatchPayInfo(VivoPayInfo vivoPayInfo) {
        if (loginProxy != null) {
            loginProxy.dispatchPay(vivoPayInfo);
        }

    }

    /**
     * Runs on the UI thread and answers the callback with a status: -1 null context, -9
     * ShortcutInitializer disabled, -3 device check failed, -2 below API 25, -4 config value
     * matched (shortcuts removed), -5 no free slots (shortcuts removed), and 1 after a logout
     * clears the shortcuts. With free slots the rule request starts, and later steps answer.
     */
    public void updateDynamicShortcuts(final Context appContext, final boolean isLogin,
            final DynamicShortcutsCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                UnionSdkManager.this.isLogin = isLogin;
                final String TAG = decrypt_string
                        .decrypt(new int[] { 41558, 3, 56, 63, 57, 56, 27, 55, 56, 55, 49, 51, 36 });
                if (appContext == null) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[] { 40137, 186, 172, 189, 141, 176, 167, 168, 164, 160,
                            170, 154, 161, 166, 187, 189, 170, 188, 189, 186, 243, 233, 154, 141, 130, 233, 160, 186, 233,
                            167, 166, 189, 233, 160, 167, 160, 189 }));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-1);
                    }
                    return;
                }
                if (!(ShortcutInitializer.getInstance().isEnabled())) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[] { 26879, 140, 154, 139, 187, 134, 145, 158, 146, 150,
                            156, 172, 151, 144, 141, 139, 156, 138, 139, 140, 197, 223, 177, 176, 171, 223, 158,
                            152, 141, 154, 154, 223, 152, 158, 146, 154, 223, 143, 144, 147, 150, 156, 134, 211, 223,
                            140, 151, 144, 138, 147, 155, 223, 156, 158, 147, 147, 223, 158, 153, 139, 154, 141, 223,
                            169, 150, 137, 144, 170, 145, 150, 144, 145, 172, 187, 180, 209, 144, 145, 175, 141, 150,
                            137, 158, 156, 134, 190, 152, 141, 154, 154, 155, 215, 214 }));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-9);
                    }
                    return;
                }
                if (!Helpers.isVivoMobile()) {
                    LOG.e(TAG,
                            decrypt_string.decrypt(new int[] { 2985, 218, 204, 221, 237, 208, 199, 200, 196, 192, 202,
                                    250, 193, 198, 219, 221, 202, 220, 221, 218, 147, 137, 192, 218, 137, 199, 198,
                                    221, 137, 223, 192, 223, 198, 137, 217, 193, 198, 199, 204 }));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-3);
                    }
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    LOG.e(TAG,
                            decrypt_string.decrypt(new int[] { 35290, 169, 191, 174, 158, 163, 180, 187, 183, 179, 185,
                                    137, 178, 181, 168, 174, 185, 175, 174, 169, 224, 250, 137, 158, 145, 133, 147,
                                    148, 142, 250, 230, 250, 232, 239 }));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-2);
                    }
                    return;
                }
                String disiniteSwitch = ConfigManager.getInstance().getConfig(
                        decrypt_string.decrypt(new int[] { 54688, 195, 207, 206, 212, 197, 216, 212, 237, 197, 206, 213,
                                243, 215, 201, 212, 195, 200 }), decrypt_string.decrypt(new int[] { 58973, 108 }));
                // A matching config value removes the prefixed shortcuts and answers -4.
                if (decrypt_string.decrypt(new int[] { 3469, 189 }).equals(disiniteSwitch)) {
                    LOG.e(TAG,
                            decrypt_string.decrypt(new int[] { 54542, 125, 107, 122, 74, 119, 96, 111, 99, 103, 109, 93,
                                    102, 97, 124, 122, 109, 123, 122, 125, 52, 46, 109, 98, 97, 125, 107, 46, 74, 119, 96,
                                    111, 99, 103, 109, 93, 102, 97, 124, 122, 109, 123, 122, 125 }));
                    clearDynamicShortcuts(appContext);
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-4);
                    }
                    return;
                }
                int NEW_DYNAMIC_SHORTCUTS_COUNT = 0;
                if (isLogin) {
                    try {
                        ShortcutManager shortcutManager = (ShortcutManager) appContext
                                .getSystemService(decrypt_string.decrypt(
                                        new int[] { 18997, 70, 93, 90, 71, 65, 86, 64, 65 }));
                        // Manifest shortcuts also take slots, so their count is subtracted below.
                        int REQUESTED_MANIFEST_SHORTCUTS_COUNT = shortcutManager.getManifestShortcuts().size();
                        List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();
                        ArrayList<ShortcutInfo> oldDynamicShortcuts = new ArrayList<>();
                        for (ShortcutInfo dynamicShortcutInfo : dynamicShortcuts) {
                            // Counts the dynamic shortcuts whose id lacks the fixed prefix; these
                            // are kept and also take slots.
                            if (!(dynamicShortcutInfo.getId().startsWith(
                                    decrypt_string.decrypt(new int[] { 55206, 208, 207, 208, 201, 249, 211, 200, 207,
                                            201, 200, 249, 213, 206, 201, 212, 210, 197, 211, 210, 249 })))) {
                                oldDynamicShortcuts.add(dynamicShortcutInfo);
                            }
                        }
                        int OLD_DYNAMIC_SHORTCUTS_COUNT = oldDynamicShortcuts.size();
                        LOG.d(TAG, decrypt_string.decrypt(new int[] { 3188, 19, 21, 25, 17, 84, 21, 24, 6, 17, 21, 16,
                                13, 84, 21, 16, 16, 84, 25, 21, 26, 29, 18, 17, 7, 0, 39, 28, 27, 6, 0, 23, 1, 0, 7, 58,
                                1, 25, 84 }) + REQUESTED_MANIFEST_SHORTCUTS_COUNT
                                + decrypt_string.decrypt(new int[] { 10011, 59, 127, 98, 117, 122, 118, 114, 120, 72,
                                        115, 116, 105, 111, 120, 110, 111, 104, 85, 110, 118, 59 })
                                + OLD_DYNAMIC_SHORTCUTS_COUNT);

                        // Free slots = min(4, system maximum) minus manifest shortcuts minus kept
                        // dynamic ones. Example: maximum 5, one manifest and one kept gives 4 - 1
                        // - 1 = 2.
                        int DYNAMIC_SHORTCUTS_MAX_COUNT = shortcutManager.getMaxShortcutCountPerActivity();

                        // 可新增数量 = min(4, 系统上限) - 清单快捷方式数 - 保留的动态快捷方式数
                        NEW_DYNAMIC_SHORTCUTS_COUNT = Math.min(4, DYNAMIC_SHORTCUTS_MAX_COUNT)
                                - REQUESTED_MANIFEST_SHORTCUTS_COUNT - OLD_DYNAMIC_SHORTCUTS_COUNT;

                        LOG.d(TAG, decrypt_string.decrypt(new int[] { 20052, 57, 53, 44, 21, 48, 48, 7, 60, 59, 38,
                                32, 55, 33, 32, 23, 59, 33, 58, 32, 116 }) + DYNAMIC_SHORTCUTS_MAX_COUNT
                                + decrypt_string.decrypt(new int[] { 61337, 185, 235, 252, 244, 248, 240, 247, 202,
                                        241, 246, 235, 237, 250, 236, 237, 218, 246, 236, 247, 237, 185 })
                                + NEW_DYNAMIC_SHORTCUTS_COUNT);
                    } catch (Exception e) {
                        LOG.e(TAG, decrypt_string
                                .decrypt(new int[] { 1374, 57, 59, 42, 126, 44, 59, 51, 63, 55, 48, 13, 54, 49, 44, 42,
                                        61, 43, 42, 29, 49, 43, 48, 42, 126, 59, 44, 44, 49, 44 }), e);
                    }
                    // Zero or fewer slots, including after an exception above left the count at 0,
                    // removes the prefixed shortcuts and answers -5.
                    if (NEW_DYNAMIC_SHORTCUTS_COUNT <= 0) {
                        LOG.e(TAG,
                                decrypt_string
                                        .decrypt(new int[] { 46939, 41, 62, 54, 58, 50, 53, 8, 51, 52, 41, 47, 56, 46,
                                                47, 24, 52, 46, 53, 47, 123, 103, 102, 123, 107 }));
                        clearDynamicShortcuts(appContext);
                        if (callback != null) {
                            callback.onDynamicShortcutsStatus(-5);
                        }
                        return;
                    }
                    // The slot count travels to the rule request as requestType.
                    reportAppInfo(appContext, NEW_DYNAMIC_SHORTCUTS_COUNT, callback);
                } else {
                    // On logout, the prefixed shortcuts are removed and the callback gets 1.
                    clearDynamicShortcuts(appContext);
                    LOG.d(TAG,
                            decrypt_string.decrypt(new int[] { 35379, 65, 86, 94, 92, 69, 86, 119, 74, 93, 82, 94, 90,
                                    80, 96, 91, 92, 65, 71, 80, 70, 71, 64, 19, 119, 106, 125, 114, 126, 122, 112, 108, 96,
                                    123, 124, 97, 103, 112, 102, 103, 96, 108, 124, 99, 118, 97, 114, 103, 122, 124, 125,
                                    108, 96, 102, 112, 112, 118, 96, 96 }));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(1);
                    }
                }
            }
        });
    }


    /**
     * Builds the rule request parameters: package, a fixed SDK version, the client version, the
     * channel id and, where Device.isSupportVaid holds, two stored identifiers. Within the request
     * interval it returns without calling back; otherwise DataLoader fetches the rules and
     * AppInfoReportCallback receives the slot count.
     */
    private void reportAppInfo(final Context context, final int requestType, final DynamicShortcutsCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        String appPkg = context.getPackageName();
        params.put(decrypt_string.decrypt(new int[]{3554,146,131,129,137,131,133,135,172,131,143,135}), appPkg);
        params.put(decrypt_string.decrypt(new int[]{34713,234,253,242,207,252,235,234,240,246,247}), String.valueOf(4870));
        params.put(decrypt_string.decrypt(new int[]{27688,79,73,69,77,107,77,70,92,77,90,126,77,90,91,65,71,70,107,71,76,77}), String.valueOf(Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{12505,186,182,180,247,175,176,175,182,247,190,184,180,188}))));
        String channelId = AppInfoProvider.getInstance(context).getChannelId();
        params.put(decrypt_string.decrypt(new int[]{58519,248,231,242,249,254,243}), channelId);

        if (Device.isSupportVaid()) {
            ConfigStore configStore = new ConfigStore(this.context);
            params.put(decrypt_string.decrypt(new int[]{64123,13,26,18,31}), configStore.getValue(decrypt_string.decrypt(new int[]{64123,13,26,18,31}), decrypt_string.decrypt(new int[]{7216})));
            params.put(decrypt_string.decrypt(new int[]{44924,19,29,21,24}), configStore.getValue(decrypt_string.decrypt(new int[]{44924,19,29,21,24}), decrypt_string.decrypt(new int[]{7216})));
        }

        if (RuleFilter.isWithinRequestInterval(context)) {
            return;
        }
        LOG.d(decrypt_string.decrypt(new int[]{8281,12,55,48,54,55,20,56,55,56,62,60,43}), decrypt_string.decrypt(new int[]{3697,22,20,5,53,8,31,16,28,24,18,34,25,30,3,5,18,4,5,2,53,16,5,16}));
        DataLoader.loadData(ConfigKeys.DYNAMIC_SHORTCUTS_URL, params,
                new AppInfoReportCallback(this, context, callback, requestType), new RuleListParser());
    }

    /**
     * Builds one shortcut per usable rule. Mode 1 rules need a compatible environment, and rules
     * without a name or id are skipped. Each shortcut opens ShortcutsRouterActivity with the
     * rule's data as extras, uses the rule bitmap or a default icon, and takes its list index as
     * rank, so skipped rules leave gaps. An empty list or a rejected add returns without calling
     * back; success answers 1.
     */
    void pushDynamicShortcuts(final Context context, List<RuleItem> ruleItems, final DynamicShortcutsCallback dynamicShortcutsCallback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            LOG.e(decrypt_string.decrypt(new int[]{23512,141,182,177,183,182,149,185,182,185,191,189,170}), decrypt_string.decrypt(new int[]{22279,102,99,99,67,126,105,102,106,110,100,84,111,104,117,115,100,114,115,116,39,84,94,84,83,66,74,88,81,66,85,84,78,72,73,88,73,72,83,88,84,82,87,87,72,85,83}));
            return;
        }

        final List<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
        for (int i = 0; i < ruleItems.size(); i++) {
            RuleItem ruleItem = ruleItems.get(i);

            if (1 == ruleItem.getMode() && !RuleFilter.isCompatibleEnvironment(context)) {
                continue;
            }

            if (TextUtils.isEmpty(ruleItem.getRuleName()) || TextUtils.isEmpty(ruleItem.getRuleId())) {
                continue;
            }

            Intent intent = new Intent(context, ShortcutsRouterActivity.class);
            intent.setAction(decrypt_string.decrypt(new int[]{56817,144,159,149,131,158,152,149,223,152,159,133,148,159,133,223,144,146,133,152,158,159,223,167,184,180,166}));
            // NEW_TASK together with CLEAR_TASK starts the router in a fresh task, clearing any
            // existing one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setPackage(context.getPackageName());
            String ruleId = ruleItem.getRuleId();
            intent.putExtra(decrypt_string.decrypt(new int[]{12761,181,176,183,178,152,189,189,171}), ruleId);
            String ruleType = ruleItem.getRuleType();
            intent.putExtra(decrypt_string.decrypt(new int[]{9544,47,41,37,45,11,45,38,60,45,58,30,45,58,59,33,39,38,26,41,38,47,45}), ruleType);
            String deepLinks = ruleItem.getDeepLinks();
            intent.putExtra(decrypt_string.decrypt(new int[]{59925,114,116,120,112,86,112,123,97,112,103,67,112,103,102,124,122,123,80,109,118,121,96,113,112}), deepLinks);
            long mIlive = ruleItem.getLiveTime();
            intent.putExtra(decrypt_string.decrypt(new int[]{42076,57,58,58,57,63,40,53,42,57,29,58,40,57,46}), mIlive);
            long nowTime = ruleItem.getNowTime();
            intent.putExtra(decrypt_string.decrypt(new int[]{29940,145,146,146,145,151,128,157,130,145,182,145,146,155,134,145}), nowTime);

            Icon icon;
            String ruleName = ruleItem.getRuleName();
            if (ruleItem.getIconBitmap() != null) {
                icon = Icon.createWithBitmap(ruleItem.getIconBitmap());
            } else {
                icon = Icon.createWithResource(context, ResourceUtils.getIconDefaultResId(context, ruleName));
            }

            shortcuts.add(new ShortcutInfo.Builder(context, decrypt_string.decrypt(new int[]{51701,131,156,131,154,170,128,155,156,154,155,170,134,157,154,135,129,150,128,129,170}) + (ruleItem.getKey()))
                    .setShortLabel(ruleName)
                    .setLongLabel(ruleName)
                    .setRank(i)
                    .setIcon(icon)
                    .setIntent(intent)
                    .build());
        }

        try {
            if (shortcuts.isEmpty()) {
                return;
            }

            final ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(decrypt_string.decrypt(new int[]{47553,178,169,174,179,181,162,180,181}));
            // A false result schedules one more attempt 3000 ms later, whose outcome is not
            // checked.
            if (!shortcutManager.addDynamicShortcuts(shortcuts)) {
                // Retry once after a delay if the system rejected the shortcuts
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shortcutManager.addDynamicShortcuts(shortcuts);
                    }
                }, 3000L);
                return;
            } else {
                LOG.d(decrypt_string.decrypt(new int[]{23512,141,182,177,183,182,149,185,182,185,191,189,170}), decrypt_string.decrypt(new int[]{34789,132,129,129,161,156,139,132,136,140,134,182,141,138,151,145,134,144,145,150,197,182,144,134,134,128,150,150,197}) + shortcuts.size());
            }
            if (dynamicShortcutsCallback != null) {
                dynamicShortcutsCallback.onDynamicShortcutsStatus(1);
            }
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{23512,141,182,177,183,182,149,185,182,185,191,189,170}), decrypt_string.decrypt(new int[]{19788,45,40,40,8,53,34,45,33,37,47,31,36,35,62,56,47,57,56,63,108,41,62,62,35,62}), e);
        }
    }

    /**
     * Disables and then removes the dynamic shortcuts that RuleFilter.filterShortcutIds selects.
     * Below API 25, or with nothing selected, it returns early, and failures are logged.
     */
    private void removeDynamicShortcuts(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }

        try {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(decrypt_string.decrypt(new int[]{35902,77,86,81,76,74,93,75,74}));
            List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();
            List<String> filterShortcutIds = RuleFilter.filterShortcutIds(context, dynamicShortcuts);

            if (filterShortcutIds.isEmpty()) {
                return;
            }

            shortcutManager.disableShortcuts(filterShortcutIds);
            shortcutManager.removeDynamicShortcuts(filterShortcutIds);
            LOG.d(decrypt_string.decrypt(new int[]{51876,241,202,205,203,202,233,197,202,197,195,193,214}), decrypt_string.decrypt(new int[]{422,192,207,202,210,195,212,234,199,213,210,226,223,200,199,203,207,197,245,206,201,212,210,197,211,210,213,134,245,243,229,229,227,245,245}));
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{51876,241,202,205,203,202,233,197,202,197,195,193,214}), decrypt_string.decrypt(new int[]{48298,204,195,198,222,207,216,230,203,217,222,238,211,196,203,199,195,201,249,194,197,216,222,201,223,222,217,138,207,216,216,197,216}), e);
        }
    }

    /**
     * Registers the game task callback on the UI thread. The first callback wins, and later calls
     * return silently. The callback is stored before the checks run, so even a failed init blocks
     * any later registration. Failure codes: -1 null context, -2 PollManager not ready, -3
     * Helpers.isVivoMobile() false, -4 version code of the checked package below 0. Success only
     * logs and calls nothing.
     */
    public void initGameTask(final Context context, final GameTaskCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                if (UnionSdkManager.this.gameTaskCallback != null) {
                    return;
                }
                UnionSdkManager.this.gameTaskCallback = callback;
                if (context == null) {
                    LOG.e(decrypt_string.decrypt(new int[]{44068,113,74,77,75,74,105,69,74,69,67,65,86}), decrypt_string.decrypt(new int[]{29674,152,143,141,131,153,158,143,152,173,139,135,143,190,139,153,129,169,139,134,134,136,139,137,129,208,202,185,174,161,202,131,153,202,132,133,158,202,131,132,131,158}));
                    UnionSdkManager.this.gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{12273}), -1);
                    return;
                } else if (!PollManager.getInstance().isReady()) {
                    LOG.e(decrypt_string.decrypt(new int[]{44068,113,74,77,75,74,105,69,74,69,67,65,86}), decrypt_string.decrypt(new int[]{3231,237,250,248,246,236,235,250,237,216,254,242,250,203,254,236,244,220,254,243,243,253,254,252,244,165,191,209,208,203,191,254,248,237,250,250,191,248,254,242,250,191,239,240,243,246,252,230,179,191,236,247,240,234,243,251,191,252,254,243,243,191,254,249,235,250,237,191,201,246,233,240,202,241,246,240,241,204,219,212,177,240,241,207,237,246,233,254,252,230,222,248,237,250,250,251,183,182}));
                    UnionSdkManager.this.gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{12273}), -2);
                    return;
                } else if (!Helpers.isVivoMobile()) {
                    LOG.e(decrypt_string.decrypt(new int[]{44068,113,74,77,75,74,105,69,74,69,67,65,86}), decrypt_string.decrypt(new int[]{52509,111,120,122,116,110,105,120,111,90,124,112,120,73,124,110,118,94,124,113,113,127,124,126,118,39,61,116,110,61,115,114,105,61,107,116,107,114,61,109,117,114,115,120}));
                    UnionSdkManager.this.gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{12273}), -3);
                    return;
                } else if (Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{41801,42,38,36,103,63,32,63,38,103,58,45,34,57,37,60,46,32,39})) < 0) {
                    UnionSdkManager.this.gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{12273}), -4);
                    return;
                } else {
                    LOG.d(decrypt_string.decrypt(new int[]{44068,113,74,77,75,74,105,69,74,69,67,65,86}), decrypt_string.decrypt(new int[]{29636,182,161,163,173,183,176,161,182,131,165,169,161,144,165,183,175,135,165,168,168,166,165,167,175,254,228,179,165,173,176,173,170,163,228,162,171,182,228,163,165,169,161,228,176,165,183,175,228,167,165,168,168,166,165,167,175,228,162,182,171,169,228,177,170,173,171,170,228,165,180,175}));
                }
            }
        });
    }

    /**
     * Routes by event name to start, fail or end. Unknown names, or no stored listener, drop the
     * event.
     */
    public void dispatchGameTaskEvent(String eventType, String id, int errorCode) {
        if (gameTaskCallback != null) {
            if (TextUtils.equals(eventType, decrypt_string.decrypt(new int[]{45375,80,81,120,94,82,90,107,94,76,84,108,75,94,77,75}))) {
                gameTaskCallback.onGameTaskStart(id);
            } else if (TextUtils.equals(eventType, decrypt_string.decrypt(new int[]{24827,148,149,188,154,150,158,175,154,136,144,189,154,146,151}))) {
                gameTaskCallback.onGameTaskFail(id, errorCode);
            } else if (TextUtils.equals(eventType, decrypt_string.decrypt(new int[]{31537,94,95,118,80,92,84,101,80,66,90,116,95,85}))) {
                gameTaskCallback.onGameTaskEnd(id, errorCode);
            }
        }
    }

    /**
     * Rapid repeat calls return silently. When not ready the listener gets -6, and when the client
     * lacks the task ability it gets -5; otherwise the task info is sent as a command.
     */
    public void notifyGameTask(Context context, GameTaskInfo gameTaskInfo) {
        if (UIUtils.isFastClick()) {
            return;
        }

        if (!checkSdkReady(false)) {
            LOG.e(decrypt_string.decrypt(new int[]{3657,28,39,32,38,39,4,40,39,40,46,44,59}), decrypt_string.decrypt(new int[]{1032,103,102,79,105,101,109,92,105,123,99,70,103,124,97,110,113,40,109,122,122,103,122,50,40,91,76,67,40,97,123,40,102,103,124,40,97,102,97,124}));
            if (this.gameTaskCallback != null) {
                this.gameTaskCallback.onGameTaskFail(gameTaskInfo.getId(), -6);
            }
            return;
        }

        if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{18141,186,188,176,184,137,188,174,182}))) {
            GameTaskNotifyCommand command = new GameTaskNotifyCommand();
            command.setCommandParams(gameTaskInfo);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            return;
        }

        LOG.e(decrypt_string.decrypt(new int[]{3657,28,39,32,38,39,4,40,39,40,46,44,59}), decrypt_string.decrypt(new int[]{41552,63,62,23,49,61,53,4,49,35,59,30,63,36,57,54,41,112,53,34,34,63,34,106,112,37,62,57,63,62,112,49,32,59,112,38,53,34,35,57,63,62,112,62,63,36,112,35,37,32,32,63,34,36}));

        if (this.gameTaskCallback != null) {
            this.gameTaskCallback.onGameTaskFail(gameTaskInfo.getId(), -5);
        }
    }

    /**
     * UI-thread checks in order: null context, device check, readiness, client ability. Each
     * failure answers 2 with record 0. The listener is stored only after all pass, and then the
     * query is sent.
     */
    public void queryFaceVerify(final Context context, final FaceVerifyCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                if (context == null) {
                    LOG.e(decrypt_string.decrypt(new int[]{28413,168,147,148,146,147,176,156,147,156,154,152,143}), decrypt_string.decrypt(new int[]{28180,101,97,113,102,109,82,117,119,113,66,113,102,125,114,109,70,113,103,97,120,96,46,52,119,123,122,96,113,108,96,52,125,103,52,122,97,120,120}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                } else if (!Helpers.isVivoMobile()) {
                    LOG.e(decrypt_string.decrypt(new int[]{28413,168,147,148,146,147,176,156,147,156,154,152,143}), decrypt_string.decrypt(new int[]{8593,224,228,244,227,232,215,240,242,244,199,244,227,248,247,232,195,244,226,228,253,229,171,177,248,226,177,255,254,229,177,231,248,231,254,177,225,249,254,255,244}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                } else if (!UnionSdkManager.this.checkSdkReady(false)) {
                    LOG.e(decrypt_string.decrypt(new int[]{28413,168,147,148,146,147,176,156,147,156,154,152,143}), decrypt_string.decrypt(new int[]{31946,187,191,175,184,179,140,171,169,175,156,175,184,163,172,179,152,175,185,191,166,190,240,234,163,185,234,164,165,190,234,163,164,163,190}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                } else if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{46894,72,79,77,75,127,91,75,92,87}))) {
                    LOG.e(decrypt_string.decrypt(new int[]{28413,168,147,148,146,147,176,156,147,156,154,152,143}), decrypt_string.decrypt(new int[]{63574,39,35,51,36,47,16,55,53,51,0,51,36,63,48,47,4,51,37,35,58,34,108,118,53,35,36,36,51,56,34,118,35,56,63,57,56,118,55,38,61,118,56,57,34,118,37,35,38,38,57,36,34}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }
                UnionSdkManager.this.faceVerifyCallback = callback;
                QueryFaceVerifyCommand command = new QueryFaceVerifyCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    /**
     * Passes the result on without clearing the listener; any Throwable from the listener is
     * logged.
     */
    public void handleFaceVerifyResult(int errorCode, long recordId) {
        String tag = decrypt_string.decrypt(new int[]{18182, 83, 104, 111, 105, 104, 75, 103, 104, 103, 97, 99, 116});
        try {
            if (faceVerifyCallback == null) {
                return;
            }

            LOG.d(tag, decrypt_string.decrypt(new int[]{43547, 116, 117, 92, 126, 111, 93, 122, 120, 126, 77, 126, 105, 114, 125, 98, 73, 126, 104, 110, 119, 111, 55, 59, 120, 116, 127, 126, 59, 38, 59}) + errorCode + decrypt_string.decrypt(new int[]{39824, 188, 176, 228, 249, 253, 245, 176, 173, 176}) + recordId);
            faceVerifyCallback.onGetFaceVerifyResult(errorCode, recordId);
        } catch (Throwable e) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{47325, 178, 179, 154, 184, 169, 155, 188, 190, 184, 139, 184, 175, 180, 187, 164, 143, 184, 174, 168, 177, 169}), e);
        }
    }

    /**
     * UI-thread channel query. A null context, failed readiness, a client without the ability and
     * a failed device check each answer at once with a code and message, and the last two also
     * report an event. When all checks pass, the listener waits for handleSdkResult.
     */
    public void queryMsChannel(Context context, SdkCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                Map<String, String> resultMap = new HashMap<String, String>();
                String msgKey = decrypt_string.decrypt(new int[]{59488, 5, 18, 18, 41, 14, 6, 15});
                String codeKey = decrypt_string.decrypt(new int[]{2015, 186, 173, 173, 156, 176, 187, 186});
                String tag = decrypt_string.decrypt(new int[]{44870, 19, 40, 47, 41, 40, 11, 39, 40, 39, 33, 35, 52});
                if (context == null) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{59422, 111, 107, 123, 108, 103, 83, 109, 93, 118, 127, 112, 112, 123, 114, 76, 123, 109, 107, 114, 106, 36, 62, 125, 113, 112, 106, 123, 102, 106, 62, 119, 109, 62, 112, 107, 114, 114}));
                    if (callback != null) {
                        resultMap.put(codeKey, decrypt_string.decrypt(new int[]{29956, 54}));
                        resultMap.put(msgKey, decrypt_string.decrypt(new int[]{58903, 116, 120, 121, 99, 114, 111, 99, 55, 126, 100, 55, 121, 98, 123, 123}));
                        callback.onSdkResult(resultMap);
                    }
                    return;
                }
                boolean vivoMobile = Helpers.isVivoMobile();
                String detailKey = decrypt_string.decrypt(new int[]{18758, 52, 35, 53, 51, 42, 50});
                String reportValue = decrypt_string.decrypt(new int[]{34125, 121, 121, 127});
                String reportKey = decrypt_string.decrypt(new int[]{54617, 50, 60, 32});
                if (vivoMobile) {
                    // SDK 是否加载成功
                    if (UnionSdkManager.this.checkSdkReady(false)) {
                        if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{47743, 18, 12, 60, 23, 30, 17, 17, 26, 19, 46, 10, 26, 13, 6}))) {
                            msChannelCallback = callback;
                            QueryMsChannelCommand command = new QueryMsChannelCommand();
                            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                        } else {
                            LOG.e(tag, decrypt_string.decrypt(new int[]{15115, 122, 126, 110, 121, 114, 70, 120, 72, 99, 106, 101, 101, 110, 103, 89, 110, 120, 126, 103, 127, 49, 43, 104, 126, 121, 121, 110, 101, 127, 43, 126, 101, 98, 100, 101, 43, 106, 123, 96, 43, 101, 100, 127, 43, 120, 126, 123, 123, 100, 121, 127}));
                            if (callback != null) {
                                resultMap.put(codeKey, decrypt_string.decrypt(new int[]{25964, 88}));
                                resultMap.put(msgKey, decrypt_string.decrypt(new int[]{62386, 209, 199, 192, 192, 215, 220, 198, 146, 199, 220, 219, 221, 220, 146, 211, 194, 217, 146, 220, 221, 198, 146, 193, 199, 194, 194, 221, 192, 198}));
                                callback.onSdkResult(resultMap);
                            }

                            HashMap<String, String> params = new HashMap<>();
                            params.put(reportKey, reportValue);
                            params.put(detailKey, decrypt_string.decrypt(new int[]{16621, 192, 223}));
                            ReportHelper.reportWithPackage(params, context);
                        }
                    } else {
                        LOG.e(tag, decrypt_string.decrypt(new int[]{2892, 61, 57, 41, 62, 53, 1, 63, 15, 36, 45, 34, 34, 41, 32, 30, 41, 63, 57, 32, 56, 118, 108, 37, 63, 108, 34, 35, 56, 108, 37, 34, 37, 56}));
                        if (callback != null) {
                            resultMap.put(codeKey, decrypt_string.decrypt(new int[]{55961, 170}));
                            resultMap.put(msgKey, decrypt_string.decrypt(new int[]{52570, 52, 53, 46, 122, 51, 52, 51, 46}));
                            callback.onSdkResult(resultMap);
                        }
                    }
                } else {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{33529, 136, 140, 156, 139, 128, 180, 138, 186, 145, 152, 151, 151, 156, 149, 171, 156, 138, 140, 149, 141, 195, 217, 144, 138, 217, 151, 150, 141, 217, 143, 144, 143, 150, 217, 137, 145, 150, 151, 156}));
                    if (callback != null) {
                        resultMap.put(codeKey, decrypt_string.decrypt(new int[]{38634, 219}));
                        resultMap.put(msgKey, decrypt_string.decrypt(new int[]{43517, 147, 146, 137, 221, 139, 148, 139, 146, 221, 141, 149, 146, 147, 152}));
                        callback.onSdkResult(resultMap);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put(reportKey, reportValue);
                    params.put(detailKey, decrypt_string.decrypt(new int[]{50103, 154, 134}));
                    ReportHelper.reportWithPackage(params, context);
                }
            }
        });
    }

    /**
     * Works like queryMsChannel, but also needs an open id and a registry entry for the package. A
     * client without the ability answers failure and also calls jumpToClient with the same code
     * that a failed device check receives. On success the listener waits for deliverResult.
     */
    public void queryPhoneNumber(Context activityContext, String openId, SdkCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                Map<String, String> resultMap = new HashMap<String, String>();
                String msgKey = decrypt_string.decrypt(new int[]{1652, 17, 6, 6, 61, 26, 18, 27});
                String codeKey = decrypt_string.decrypt(new int[]{29718, 115, 100, 100, 85, 121, 114, 115});
                String tag = decrypt_string.decrypt(new int[]{46392, 109, 86, 81, 87, 86, 117, 89, 86, 89, 95, 93, 74});
                if (activityContext == null || TextUtils.isEmpty(openId)) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{25188, 21, 17, 1, 22, 29, 52, 12, 11, 10, 1, 42, 17, 9, 54, 1, 23, 17, 8, 16, 94, 68, 7, 11, 10, 16, 1, 28, 16, 68, 11, 22, 68, 11, 20, 1, 10, 45, 0, 68, 13, 23, 68, 10, 17, 8, 8}));
                    if (callback != null) {
                        resultMap.put(codeKey, decrypt_string.decrypt(new int[]{64457, 251}));
                        resultMap.put(msgKey, decrypt_string.decrypt(new int[]{4725, 22, 26, 27, 1, 16, 13, 1, 85, 28, 6, 85, 27, 0, 25, 25}));
                        callback.onSdkResult(resultMap);
                    }
                    return;
                }

                boolean vivoMobile = Helpers.isVivoMobile();
                String resultCode = decrypt_string.decrypt(new int[]{32644, 181});
                if (vivoMobile) {
                    // SDK init 是否成功
                    if (UnionSdkManager.this.checkSdkReady(false)) {
                        if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{1403, 11, 19, 20, 21, 30, 53, 14, 22, 42, 14, 30, 9, 2}))) {
                            // A phone number is asked for only when the registry knows this
                            // package; otherwise the listener gets a failure at once.
                            if (SdkRegistry.getInstance().getInfoByPackage(activityContext.getPackageName()) == null) {
                                LOG.e(tag, decrypt_string.decrypt(new int[]{65424, 225, 229, 245, 226, 233, 192, 248, 255, 254, 245, 222, 229, 253, 194, 245, 227, 229, 252, 228, 170, 176, 249, 227, 176, 254, 255, 228, 176, 252, 255, 247, 249, 254}));
                                if (callback != null) {
                                    resultMap.put(codeKey, decrypt_string.decrypt(new int[]{62967, 194}));
                                    resultMap.put(msgKey, decrypt_string.decrypt(new int[]{5884, 149, 143, 220, 146, 147, 136, 220, 144, 147, 155, 149, 146}));
                                    callback.onSdkResult(resultMap);
                                }
                                return;
                            }
                            sdkCallback = callback;
                            QueryPhoneNumCommand command = new QueryPhoneNumCommand();
                            command.setOpenId(openId);
                            CommandClient.getInstance().sendCommandToServer(activityContext.getPackageName(), command);
                        } else {
                            LOG.e(tag, decrypt_string.decrypt(new int[]{34124, 61, 57, 41, 62, 53, 28, 36, 35, 34, 41, 2, 57, 33, 30, 41, 63, 57, 32, 56, 118, 108, 47, 57, 62, 62, 41, 34, 56, 108, 57, 34, 37, 35, 34, 108, 45, 60, 39, 108, 34, 35, 56, 108, 63, 57, 60, 60, 35, 62, 56}));
                            if (callback != null) {
                                resultMap.put(codeKey, decrypt_string.decrypt(new int[]{56304, 196}));
                                resultMap.put(msgKey, decrypt_string.decrypt(new int[]{21465, 186, 172, 171, 171, 188, 183, 173, 249, 172, 183, 176, 182, 183, 249, 184, 169, 178, 249, 183, 182, 173, 249, 170, 172, 169, 169, 182, 171, 173}));
                                callback.onSdkResult(resultMap);
                            }
                            // Passing null makes jumpToClient use the top activity.
                            jumpToClient(null, resultCode);
                        }
                    } else {
                        LOG.e(tag, decrypt_string.decrypt(new int[]{10195, 162, 166, 182, 161, 170, 131, 187, 188, 189, 182, 157, 166, 190, 129, 182, 160, 166, 191, 167, 233, 243, 186, 160, 243, 189, 188, 167, 243, 186, 189, 186, 167}));
                        if (callback != null) {
                            resultMap.put(codeKey, decrypt_string.decrypt(new int[]{39804, 79}));
                            resultMap.put(msgKey, decrypt_string.decrypt(new int[]{50114, 172, 173, 182, 226, 171, 172, 171, 182}));
                            callback.onSdkResult(resultMap);
                        }
                    }
                } else {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{57081, 136, 140, 156, 139, 128, 169, 145, 150, 151, 156, 183, 140, 148, 171, 156, 138, 140, 149, 141, 195, 217, 144, 138, 217, 151, 150, 141, 217, 143, 144, 143, 150, 217, 137, 145, 150, 151, 156}));
                    if (callback != null) {
                        resultMap.put(codeKey, resultCode);
                        resultMap.put(msgKey, decrypt_string.decrypt(new int[]{64181, 219, 218, 193, 149, 195, 220, 195, 218, 149, 197, 221, 218, 219, 208}));
                        callback.onSdkResult(resultMap);
                    }
                }
            }
        });
    }

    // Hands the phone number query result to the pending callback once, then clears it.
    public void deliverResult(String status, String token, String budApiToken, String url) {
        try {
            if (sdkCallback == null) {
                return;
            }
            // Status is always set; the token, API token and URL keys are added only when
            // non-empty. Any Throwable is logged and swallowed.
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put(decrypt_string.decrypt(new int[]{45521, 180, 163, 163, 146, 190, 181, 180}), status);
            if (!TextUtils.isEmpty(budApiToken)) {
                resultMap.put(decrypt_string.decrypt(new int[]{8570, 10, 18, 21, 20, 31, 37, 20, 15, 23}), budApiToken);
            }
            if (!TextUtils.isEmpty(url)) {
                resultMap.put(decrypt_string.decrypt(new int[]{27909, 117, 109, 106, 107, 96, 90, 100, 112, 113, 109}), url);
            }

            if (!TextUtils.isEmpty(token)) {
                resultMap.put(decrypt_string.decrypt(new int[]{31216, 149, 130, 130, 185, 158, 150, 159}), token);
            }
            sdkCallback.onSdkResult(resultMap);
            sdkCallback = null;
        } catch (Throwable e) {
            LOG.e(decrypt_string.decrypt(new int[]{386, 215, 236, 235, 237, 236, 207, 227, 236, 227, 229, 231, 240}), decrypt_string.decrypt(new int[]{33274, 149, 148, 189, 159, 142, 170, 146, 149, 148, 159, 180, 143, 151, 168, 159, 137, 143, 150, 142}), e);
        }
    }

    public void onIgnored(String rpkPath) {
    }

    /**
     * Falls back to the top activity and stops when there is none or it is finishing. The
     * parameters are appended to the client URL and also passed again as extras.
     */
    private void jumpToClient(Activity activity, String uniqueId) {
        if (activity == null) {
            activity = UnionSdkManager.getInstance().getTopActivity();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        String keyValue = String.valueOf(1006);
        map.put(decrypt_string.decrypt(new int[]{51450, 144, 165, 142, 131, 138, 159}), keyValue);
        map.put(decrypt_string.decrypt(new int[]{59444, 64, 77, 68, 81}), uniqueId);
        String jumpActivity = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{28578, 212, 203, 212, 205, 215, 204, 203, 205, 204, 152, 141, 141, 215, 204, 203, 205, 204, 140, 212, 203, 212, 205, 140, 193, 205, 207, 141, 205, 210, 199, 204, 200, 215, 207, 210}), map);
        JumpUtils.jumpToClientActivity(activity, jumpActivity, activity.getPackageName(), map);
    }

}
