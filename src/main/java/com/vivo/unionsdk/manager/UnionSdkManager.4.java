package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.cmd.LoginPlugin;
import com.vivo.sdkplugin.cmd.PayPlugin;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.connect.AccountInfo;
import com.vivo.unionsdk.connect.PluginServiceConnector;
import com.vivo.unionsdk.connect.SessionController;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Front controller for init, pay, account, exit, community and miss-order calls. Most callbacks
 * live in single fields and are cleared after one use. Most work is posted through
 * postToMainThread, so those fields are touched from the posted tasks.
 */
public class UnionSdkManager {

    Context context;

    private boolean initialized;
    private SessionController channelProvider;

    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    /**
     * These three fields, plus launchMode, hold one deferred pay request made before
     * initialization.
     */
    private VivoPayCallback pendingPayCallback;
    private VivoPayInfo payInfo;
    private Activity pendingActivity;

    private LoginPlugin accountHelper;
    private PayPlugin loginProxy;
    private HashSet<VivoAccountCallback> accountCallbacks;

    private VivoRealNameInfoCallback realNameInfoCallback;
    private FillRealNameCallback fillRealNameCallback;

    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;

    private int launchMode;

    private PayFlowController activityGuard;

    private Handler handler;

    private MissOrderEventHandler missOrderEventHandler;
    private MissOrderManager missOrderHandler;

    private int appType;

    /** 记录最近一次 init3/pay 调用的状态码。 */
    private int lastErrorCode = -1;

    private Thread listenerThread = null;

    /**
     * 注册漏单事件监听
     *
     * @param handler 漏单回调
     */
    public void init3(Context ctx, MissOrderEventHandler handler) {
        // An unsupported SDK returns before the context and handler checks, and the handler is not
        // stored.
        if (!activityGuard.isNewSdkSupported(ctx)) {
            ReportHelper.reportEvent(this.context, decrypt_string.decrypt(new int[]{34265, 224, 233, 234, 235}), new String[0]);
            initialized = false;
            LOG.e(decrypt_string.decrypt(new int[]{23065, 76, 119, 112, 118, 119, 84, 120, 119, 120, 126, 124, 107}),
                    decrypt_string.decrypt(new int[]{19155, 161, 182, 180, 186, 160, 167, 182, 161, 156, 161, 183, 182, 161, 129, 182, 160, 166, 191, 167, 150, 165, 182, 189, 167, 155, 178, 189, 183, 191, 182, 161, 243, 176, 187, 182, 176, 184, 149, 188, 161, 146, 176, 176, 182, 160, 160, 158, 186, 160, 160, 156, 161, 183, 182, 161, 243, 186, 160, 243, 181, 178, 191, 160, 182}));
            return;
        }
        // The context must be set before init3. A missing context or a null handler is a hard
        // failure, not a logged return.
        if (this.context == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{65253, 168, 144, 150, 145, 197, 134, 132, 137, 137, 197, 140, 139, 140, 145, 182, 129, 142, 197, 131, 140, 151, 150, 145}));
        }
        if (handler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{31959, 154, 190, 164, 164, 152, 165, 179, 178, 165, 146, 161, 178, 185, 163, 159, 182, 185, 179, 187, 178, 165, 247, 185, 184, 163, 247, 185, 162, 187, 187}));
        }

        // SDK 已初始化 → 直接注册
        if (isInitialized()) {
            lastErrorCode = -1;
            // An already registered handler wins: a later init3 after initialization does not
            // replace it, but registration is still redone.
            if (missOrderEventHandler == null) {
                missOrderEventHandler = handler;
            }
            registerMissOrderHandler();
            return;
        }

        // SDK 尚未初始化 → 保存 handler
        lastErrorCode = 6;
        // Before initialization the handler is overwritten on every call, so the last one passed
        // before init is the one kept.
        missOrderEventHandler = handler;
        LOG.i(decrypt_string.decrypt(new int[]{23065, 76, 119, 112, 118, 119, 84, 120, 119, 120, 126, 124, 107}), decrypt_string.decrypt(new int[]{24539, 184, 179, 190, 184, 176, 136, 191, 176, 146, 181, 178, 175, 251, 230, 251, 189, 186, 183, 168, 190}));
    }

    public void notifyPayState(int state) {
        // State changes are ignored while no accountHelper is set.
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
        // ShortcutManager exists only from API 25, so older devices just log.
        if (Build.VERSION.SDK_INT >= 25) {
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
                    // Disabling before removing also covers copies the user pinned, which removing
                    // dynamic shortcuts alone leaves on the launcher.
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
        // The separator goes only between entries, so three numbers give "a", separator, "b",
        // separator, "c" with none at the end.
        for(int i=0; i < transNos.size(); i++) {
            sb.append(transNos.get(i));
            if (i < transNos.size() - 1) {
                sb.append(decrypt_string.decrypt(new int[]{7574, 186}));
            }
        }

        boolean hasCache = missOrderHandler.hasCachedTransNo(transNos);

        // The list is known to be non-empty here. The event is skipped only when every order
        // number is an empty string.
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
        // A null activity returns without ever calling the exit callback.
        if (activity == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The callback is stored before branching. On the path that sends command 31 it
                // stays set until a later exit result uses it. On the other paths it fires at once
                // and is cleared.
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
        ReportHelper.reportEvent(this.context, decrypt_string.decrypt(new int[]{53064, 122, 123, 126}), new String[]{String.valueOf(result)});
        // This is a one-time callback and is cleared after it fires.
        fillRealNameCallback.onRealNameStatus(result);
        fillRealNameCallback = null;
    }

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
                // Being a HashSet, registering the same callback twice keeps a single entry. The
                // set is created lazily inside the posted task.
                accountCallbacks.add(callback);
            }
        });
    }

    /**
     * 官方社群
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (context == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                // When not initialized, the community callback is neither stored nor called, so
                // the caller gets no result.
                if (!isInitialized()) {
                    return;
                }
                // Only one pending community callback is kept, so a newer request replaces an
                // older one still waiting.
                communityCallback = callback;
                AccountInfo task = channelProvider.getTask();
                if (task instanceof PluginServiceConnector) {
                    // Legacy connectors get an immediate failure result with null message and
                    // link, and no command is sent.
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
        // Account changes are reported as result 1 with no account info and code -1, before the
        // event is logged.
        notifyAccountResult(1, null, -1);
        String[] reportParam = new String[]{decrypt_string.decrypt(new int[]{19060, 69}), detail};
        ReportHelper.reportEvent(this.context, decrypt_string.decrypt(new int[]{52596, 69, 77, 67}), reportParam);
    }

    public void handleCommunityResult(boolean success, String msg, String link) {
        // Each callback fires once: a second result, or one with no request pending, is dropped.
        if (communityCallback != null) {
            communityCallback.onCommunityResult(success, msg, link);
            communityCallback = null;
        }
    }

    /**
     * 角色信息上报
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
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
        final VivoPayInfo info = payInfo2;
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // This runs on the calling thread, so the selected package is set even if the posted pay
        // later stops at a check.
        if (appType == 2) {
            SdkRegistry.getInstance().setSelectedPackage(info.getExtUid());
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Before init, only the latest request is kept: a second pay in this state
                // overwrites the stored activity, info and callback. The callback is not invoked
                // here.
                if (!isInitialized()) {
                    lastErrorCode = 1;
                    pendingActivity = activity;
                    payInfo = info;
                    pendingPayCallback = callback;
                    showLoadingDialog(activity);
                    return;
                }
                lastErrorCode = -1;
                // pay() records status 1 and payWithRequestCode() records 2, so lastErrorCode
                // tells which entry point left a pay waiting. Both reset it to -1 once
                // initialized. init3 uses 6.
                if (info.hasSecondNum() && !activityGuard.checkGatewayVersion(activity)) {
                    return;
                }
                if (!activityGuard.startPayment(activity, info, callback, appType)) {
                    return;
                }
                String extUid = info.getExtUid();
                sendSdkEvent(extUid);
                // The callback is stored only after the gateway and startPayment checks pass.
                // Requests that share a callback key replace the earlier callback.
                payCallbacks.put(info.getCallbackKey(), callback);
                JumpCommand command = null;
                int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{54880, 3, 15, 13, 78, 22, 9, 22, 15, 78, 19, 4, 11, 16, 12, 21, 7, 9, 14}));
                if (info.isWithHoldPay()) {
                    command = new JumpCommand(activity, 45, buildPayParams(info));
                } else if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                    // 1500 is compared against the installed version code of the package named
                    // above. Below it, amounts go through unitConvert and the orientation is
                    // registered before the command is built.
                    if (versionCode < 1500) {
                        // unitConvert changes info itself, so toMapParams on the next lines and
                        // reportPayInfo at the end both see the converted values.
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
                        // appType -1 falls back to orientation 1; any other value is passed as is,
                        // for example appType 0 gives orientation 0.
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
                    // Also stores requestCode in launchMode so the deferred pay can be resumed
                    // with it.
                    lastErrorCode = 2;
                    pendingActivity = activity;
                    payInfo = info;
                    pendingPayCallback = callback;
                    launchMode = requestCode;
                    showLoadingDialog(activity);
                    return;
                }
                lastErrorCode = -1;
                // Computed before any checks because startPaymentFallback needs it.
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
                // Unlike pay(), the version threshold applies only when both extUid and openid are
                // empty. Every branch adds the request code to the params.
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
                    AccountInfo task = channelProvider.getTask();
                    Map<String, String> params = buildPayParams(info);
                    params.put(REQUEST_CODE, String.valueOf(requestCode));
                    if (task instanceof PluginServiceConnector) {
                        // The request code is sent through command 40 here, not the plain pay
                        // command 3.
                        command = new JumpCommand(activity, 40, params);
                    }
                }
                logPayInfo(info);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                ReportHelper.reportPayInfo(activity, info);
            }
        });

    }
}
