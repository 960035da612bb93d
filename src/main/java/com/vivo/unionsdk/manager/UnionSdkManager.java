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
import com.vivo.unionsdk.ActionHandler;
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

/**
 * Process-wide singleton that holds the game's callbacks and pending order state, sends commands
 * to the server through CommandClient and reacts to activity state changes.
 */
public class UnionSdkManager {

    /**
     * 上下文
     */
    Context context;
    private PayPlugin loginProxy;

    /** 存储当前游戏包名 */
    private String packageName;

    private static UnionSdkManager instance;

    private ActionHandler floatWindowManager;
    /** 客户端调用sdk时的回调，通过transNo唯一确定是哪个订单 */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();

    private VivoPayCallback pendingPayCallback;
    private VivoPayInfo payInfo;

    private FillRealNameCallback fillRealNameCallback;

    private VivoExitCallback exitCallback;

    private GameTaskCallback gameTaskCallback;

    private VivoCommunityCallback communityCallback;
    private FaceVerifyCallback  faceVerifyCallback;
    private HashSet<VivoAccountCallback> accountCallbacks;
    private LoginPlugin accountHelper;
    private boolean autoLoginEnabled = true;
    private String openId;
    private String accessToken;

    private Thread listenerThread = null;

    /** 客户端是否注册过Secretary */
    private boolean secretarySent = false;

    private SdkCallback sdkCallback;

    private SdkCallback msChannelCallback;

    private VivoRealNameInfoCallback realNameInfoCallback;

    private SecretaryHandler secretaryHandler;

    private MissOrderEventHandler missOrderEventHandler;

    private Map<String, VivoCallback> callbacks = new HashMap<String, VivoCallback>();
    private int retryCount;
    private int lastErrorCode = -1;

    private boolean initialized;

    private MissOrderManager missOrderHandler;

    private String pendingParam2;

    private Activity pendingActivity;

    private String pendingAppId;

    private VivoRechargeInfo pendingRechargeInfo;

    private SignPayInfo  pendingSignPayInfo;
    private SignPayResultCallback pendingSignPayCallback;
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<String, SignPayResultCallback>();

    private AdEventReporter activityGuard;

    private static int sessionCount;

    private int launchMode;
    private int[] assistViewPosition;

    private boolean assistViewEnabled = true;
    private int appType;

    private ProgressDialog progressDialog;

    private SessionController channelProvider;

    private VibrateStatusCallback vibrateStatusCallback;

    private Handler handler;

    /**
     * Boxed so it can hold null as a third state besides true and false. It starts as null.
     */
    public Boolean isLogin = null;

    private UnionSdkManager() {}

    /** 注册秘书 */
    private void registerSecretary() {
        // 注册秘书
        RegisterSecretaryCommand cmd = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);

        // Set only after sendCommandToServer returns, so the flag stays false if sending throws.
        secretarySent = true;
    }

    private void registerMissOrderHandler() {
        MissOrderHandlerCommand cmd = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        //保存监听
        missOrderHandler = new MissOrderManager(this.context, missOrderEventHandler);

        // Set only after the miss-order handler has been stored, so a true flag means
        // missOrderHandler is non-null.
        initialized = true;
    }

    /**
     * 1。注册当前Activity状态的监听器。 <br/>
     * 2。注册配置变化的回调。 <br/>
     */
    private void registerCallbacks() {
        ActivityListener listener = new ActivityListener() {

            @Override
            public void onStateChanged(int lastState) {
                // Only states 4 to 7 have handling. Any other state value is ignored.
                switch (lastState) {
                case 4:
                    // The float window is hidden for appType 0 and 1, but refreshed only for
                    // appType 0.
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

                case 5:
                    // State 5 hides the assist view after 200 ms, while state 7 hides it at once.
                    hideAssistViewIfNeeded(200L, decrypt_string.decrypt(new int[]{18475, 112, 106, 72, 95, 66, 93, 66,
                            95, 82, 11, 123, 74, 94, 88, 78, 118}));
                    if (appType == 0) {
                        floatWindowManager.detach();
                    }
                    break;

                case 6:
                    // The 200 ms delay lets a quick move out of state 6 cancel the logout.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The state is read again when the runnable runs. If it is no longer
                            // 6, neither the logout nor the float window change happens.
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

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // When the SDK is not ready, the configuration change is dropped. It is not queued
                // for later.
                if (checkSdkReady(false)) {
                    // 发送配置变化的cmd
                    ConfigurationChangedCommand cmd = new ConfigurationChangedCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
            }
        });
    }

    public void handleLogout() {
        updateAssistView(decrypt_string.decrypt(new int[]{57162, 17, 11, 57, 57, 35, 62, 106, 24, 47, 38, 47, 43, 57,
                47, 23}));
    }

    /**
     * 对所有未完成的支付回调返回失败并清空，通知已注册的回调，
     * 在有当前Activity时最多重试5次未完成的流程。
     */
    public void recoverPendingOrders() {
        // True exactly when ActivityStateManager reports a current activity, whatever the login
        // state.
        boolean isLoggedInOrExtend = (ActivityStateManager.getInstance().getCurrentActivity() != null) ? true
                : false;
        final String tag = decrypt_string.decrypt(new int[]{62046, 11, 48, 55, 49, 48, 19, 63, 48, 63, 57, 59, 44});
        LOG.i(tag, decrypt_string.decrypt(new int[]{20334, 1, 0, 60, 11, 3, 1, 26, 11, 61, 11, 28, 24, 7, 13, 11, 42,
                7, 29, 13, 1, 0, 0, 11, 13, 26, 66, 78, 26, 1, 78, 13, 15, 2, 2, 12, 15, 13, 5, 78, 30, 15, 23, 78, 59,
                32, 37, 32, 33, 57, 32, 66, 78, 7, 29, 60, 11, 29, 27, 3, 11, 78, 83, 78}) + isLoggedInOrExtend);
        try {
            // Every pending order fails with code -100. The result carries only its transNo.
            for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback cb = entry.getValue();

                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(transNo).build(), cb);
            }

            // The map is cleared after the loop, because removing entries while iterating entrySet
            // would throw ConcurrentModificationException.
            payCallbacks.clear();

            final String resultDesc = decrypt_string.decrypt(new int[]{27121, 130, 148, 131, 135, 152, 146, 148, 209,
                    149, 152, 130, 146, 158, 159, 159, 148, 146, 133});
            final String resultType = decrypt_string.decrypt(new int[]{42355, 94, 66});
            // Each channel callback is notified only if it has been registered.
            if (sdkCallback != null) {
                deliverResult(resultType, resultDesc, null, null);
            }
            if (msChannelCallback != null) {
                handleSdkResult(resultType, resultDesc, null);
            }

            // A null channelProvider throws here. The catch below then logs it, and
            // notifyRecovered is skipped.
            AccountInfo account = channelProvider.getTask();

            if (account instanceof PluginServiceConnector) {
                if (isLoggedInOrExtend) {
                    PluginServiceConnector pluginServiceConnector = (PluginServiceConnector) account;
                    // Legacy connectors never retry. Each retry increments retryCount, and once it
                    // reaches 5 this branch is skipped.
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

            // Reached only if no step above threw. Observers are told after all pending pay
            // callbacks have failed.
            RecoveryNotifier.getInstance().notifyRecovered(packageName);
        } catch (Exception e) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{15148, 67, 66, 126, 73, 65, 67, 88, 73, 127, 73, 94, 90, 69,
                    79, 73, 104, 69, 95, 79, 67, 66, 66, 73, 79, 88, 12, 73, 94, 94, 67, 94, 12}) + e);
        }
    }

    /**
     * After this, methods that read context, such as registerSecretary, sendSdkEvent and the
     * configuration listener, throw NullPointerException until context is set again.
     */
    public void releaseContext() {
        this.context = null;
    }

    /**
     * The constructor is private, so this is the only way to get an instance. Synchronization
     * keeps concurrent first calls from creating two instances.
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
        final String logMsg = decrypt_string.decrypt(new int[]{3602, 125, 124, 68, 123, 100, 125, 66, 115, 107, 84,
                123, 124, 123, 97, 122, 62, 50, 113, 115, 126, 126, 80, 115, 113, 121, 89, 119, 107, 50, 47, 50}) + key;
        LOG.d(decrypt_string.decrypt(new int[]{38903, 162, 153, 158, 152, 153, 186, 150, 153, 150, 144, 146, 133}),
                logMsg);
        // Removing a transNo that is not present has no effect.
        payCallbacks.remove(key);
    }

    private void sendSdkEvent(String pkgName) {
        String[] params = {decrypt_string.decrypt(new int[]{11135, 79}), pkgName};
        ReportHelper.reportEvent(context, decrypt_string.decrypt(new int[]{57792, 241, 249, 248}), params);
    }

    /**
     * 根据是否已注册以及所取得的版本号，选择不同的方式跳转到论坛页面
     */
    private void openCommunityPage() {
        int pluginVer = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{41316, 7, 11, 9, 74, 18,
                13, 18, 11, 74, 23, 0, 15, 20, 8, 17, 3, 13, 10}));
        // Installation is judged by the registry entry for the game's packageName, not by
        // pluginVer.
        boolean isPluginInstalled = (SdkRegistry.getInstance().getInfoByPackage(packageName) != null);

        // Three routes. Registered with version 600 or higher uses the plugin. Not registered with
        // version 1500 or higher uses jump type 2. Every other case, including registered below
        // 600, opens the client activity. For example, 1520 registered takes the URL route, 1520
        // unregistered takes jump type 2, and 500 registered takes the client activity.
        if (isPluginInstalled && pluginVer >= 600) {
            // From version 1540 the forum jump is delegated to the server as a JumpIndirectCommand
            // instead of a built URL.
            if (pluginVer < 1540) {
                // 旧的跳转方式
                HashMap<String, String> extraData = new HashMap<String, String>();
                String key = decrypt_string.decrypt(new int[]{36083, 131, 146, 148, 150, 160, 154, 137, 150});
                // Both extra keys get this same value.
                String value = decrypt_string.decrypt(new int[]{11968, 241});
                extraData.put(key, value);
                key = decrypt_string.decrypt(new int[]{12286, 150, 151, 154, 155, 176, 159, 136, 188, 159, 140});
                extraData.put(key, value);

                // String.replace substitutes every occurrence of the placeholder with packageName,
                // and throws NullPointerException if packageName is null.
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
            // Missing order info or an empty agreement number fails at once with -1, and no
            // payment is started. orderInfo may be null here.
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(orderInfo), cb);
        } else {
            // The withhold flag must be set before startPay so the order goes through the
            // signed-agreement path.
            orderInfo.setWithHoldPay(true);
            startPay(activity, orderInfo, cb);
        }
    }
}
