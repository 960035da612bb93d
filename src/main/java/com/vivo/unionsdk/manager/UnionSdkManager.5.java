package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.sdkplugin.data.MaskUtils;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.AppInfoProvider;
import com.vivo.unionsdk.ConfigKeys;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.connect.SessionController;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * SDK 的总管理器：登录、支付、签约支付与悬浮窗等功能均通过向服务端发送 command 实现。
 */
public class UnionSdkManager {

    private HashSet<VivoAccountCallback> accountCallbacks;

    Context context;
    private Handler handler;
    private String packageName;
    private GameTaskCallback gameTaskCallback;
    private ActivityGuard activityGuard;

    private SessionController channelProvider;
    private FillRealNameCallback fillRealNameCallback;

    /**
     * This counter is static, starts at 0 and is never reset. It supplies recharge transaction
     * numbers.
     */
    private static int sessionCount;
    private boolean assistViewEnabled = true;


    /**
     * Index 0 is x and index 1 is y. The array is null until it is loaded or set.
     */
    private int[] assistViewPosition;

    // 缓存支付的回调
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();

    // 缓存签约的回调
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<String, SignPayResultCallback>();

    /**
     * -1 means no error. A deferred sign-pay request sets it to 5.
     */
    private int lastErrorCode = -1;

    /**
     * Each pending field holds only the latest deferred request.
     */
    private Activity pendingActivity;
    private VivoRechargeInfo pendingRechargeInfo;
    private SignPayInfo pendingSignPayInfo;
    private VivoPayCallback pendingPayCallback;
    private SignPayResultCallback pendingSignPayCallback;

    public void startSignPay(final Activity activity, final SignPayInfo signPayInfo, final SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }

        // This error is delivered on the caller's thread, not through the handler.
        if (signPayInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }

        // With no activity the callback is never called.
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
                        // The callback is keyed by agreement number. A second request with the
                        // same number replaces the earlier callback before its result arrives.
                        signPayCallbacks.put(signPayInfo.getCpAgreementNo(), callback);
                        // The uid is filled from the registered app key only when the caller left
                        // it empty. If the package is not registered, it stays empty.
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
                    // The request is parked rather than failed. Only one deferred request is kept,
                    // so a later one overwrites it.
                    lastErrorCode = 5;
                    pendingActivity = activity;
                    pendingSignPayInfo = signPayInfo;
                    pendingSignPayCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }


    public void startRecharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (isInitialized()) {
                    lastErrorCode = -1;
                    // The transaction number comes from the static counter, so it is unique only
                    // within this process and is shared by every instance. For example, the first
                    // two recharges get "0" and "1".
                    String transNo = String.valueOf(sessionCount);
                    sessionCount += 1;
                    rechargeInfo.setTransNo(transNo);
                    Map<String, String> params = rechargeInfo.toMapParams();
                    // The callback is stored before the version check, because the low-version
                    // branch reads it back from the map to report -1.
                    payCallbacks.put(rechargeInfo.getTransNo(), callback);
                    String isRecharge = String.valueOf(true);
                    params.put(decrypt_string.decrypt(new int[]{32, 73, 83, 114, 69, 67, 72, 65, 82, 71, 69}), isRecharge);
                    JumpCommand command = null;
                    int version = Helpers.getAppVersionCode(activity, decrypt_string.decrypt(new int[]{53338, 57, 53, 55, 116, 44, 51, 44, 53, 116, 41, 62, 49, 42, 54, 47, 61, 51, 52}));
                    // A host app below version 622 is not asked to pay. The caller gets -1 at
                    // once, and the stored callback is removed again so it cannot fire twice.
                    if (version < 622) {
                        OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(rechargeInfo.getTransNo()).build();
                        notifyPayResult(-1, orderResultInfo, payCallbacks.get(rechargeInfo.getTransNo()));
                        payCallbacks.remove(rechargeInfo.getTransNo());
                    } else {
                        command = new JumpCommand(activity, 13, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    pendingActivity = activity;
                    pendingRechargeInfo = rechargeInfo;
                    pendingPayCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    private void showAssistView(String packName, int x, int y, boolean isLand, String loginInfo) {
        if (!checkSdkReady(false)) {
            return;
        }
        ShowAssitViewCommand command = new ShowAssitViewCommand();
        command.setCommandParams(x, y, isLand, loginInfo);
        CommandClient.getInstance().sendCommandToServer(packName, command);
    }

    private void hideAssistView(String packName, long delayMilli, String loginInfo) {
        if (!checkSdkReady(false)) {
            return;
        }
        HideAssitViewCommand command = new HideAssitViewCommand();
        command.setCommandParams(delayMilli, loginInfo);
        CommandClient.getInstance().sendCommandToServer(packName, command);
    }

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

        // The view is shown only in activity state 4. hideAssistViewIfNeeded hides it in every
        // other state, so the two never act in the same state.
        if (ActivityStateManager.getInstance().getState() == 4) {
            if (assistViewPosition == null) {
                // The position is loaded lazily, once, from stored data. After that, only
                // setAssistViewPosition changes it. The code reads indexes 0 and 1, so the stored
                // array must hold at least two values.
                assistViewPosition = AppInfoProvider.getInstance(context).getAssistViewPosition();
            }
            // If there is no current activity, the view is shown as landscape.
            boolean land = true;
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                land = Helpers.isFullScreen(currentActivity);
            }
            showAssistView(context.getPackageName(), assistViewPosition[0], assistViewPosition[1], land, loginInfo);
        }
    }

    private void hideAssistViewIfNeeded(long delayMilli, String loginInfo) {
        String logInfo = decrypt_string.decrypt(new int[]{2604, 77, 89, 88, 67, 100, 69, 72, 73, 109, 95, 95, 69, 95, 88, 122, 69, 73, 91, 12}) + loginInfo;
        LOG.d(decrypt_string.decrypt(new int[]{26277, 240, 203, 204, 202, 203, 232, 196, 203, 196, 194, 192, 215}), logInfo);
        if (ActivityStateManager.getInstance().getState() != 4) {
            hideAssistView(context.getPackageName(), delayMilli, loginInfo);
        }
    }

    private boolean checkSdkReady(boolean shouldTip) {
        if (context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{21912, 238, 241, 238, 247, 184, 235, 252, 243, 184, 246, 247, 236, 184, 241, 246, 241, 236, 249, 241, 244, 253, 252, 184, 225, 253, 236, 185}));
        }
        // The state is read once into a final local, so the posted restart logs the same value
        // that was tested here.
        final int sessionState = channelProvider.getState();
        // Only states 0 and 2 pass without a tip and a warning. The warning logs a new Throwable
        // so that the log records the calling stack.
        if (sessionState != 2 && sessionState != 0) {
            if (shouldTip) {
                Toast.makeText(context, ConfigKeys.getText(decrypt_string.decrypt(new int[]{55003, 173, 178, 173, 180, 254, 190, 237, 254, 226, 184, 254, 227, 191, 254, 190, 238, 254, 227, 186, 254, 186, 234, 254, 190, 238, 254, 186, 190, 254, 227, 226, 254, 190, 238, 254, 227, 238, 254, 186, 227, 254, 190, 237, 254, 227, 189, 254, 226, 233, 254, 190, 239, 254, 185, 185, 254, 185, 237, 254, 190, 238, 254, 227, 227, 254, 226, 191, 254, 190, 238, 254, 186, 236, 254, 227, 185, 254, 190, 238, 254, 227, 184, 254, 226, 237, 254, 190, 238, 254, 186, 239, 254, 185, 234, 254, 190, 227, 254, 185, 239, 254, 186, 238, 254, 190, 189, 254, 185, 184, 254, 227, 184, 254, 190, 227, 254, 186, 189, 254, 185, 236, 254, 190, 238, 254, 226, 233, 254, 186, 227, 254, 190, 227, 254, 186, 189, 254, 186, 233, 173, 178, 173, 180, 254, 190, 237, 254, 185, 227, 254, 185, 227, 254, 190, 237, 254, 227, 227, 254, 227, 189, 254, 190, 239, 254, 185, 227, 254, 186, 191, 254, 190, 238, 254, 185, 189, 254, 227, 232, 254, 190, 238, 254, 186, 190, 254, 186, 233, 254, 190, 237, 254, 226, 184, 254, 227, 191})), Toast.LENGTH_SHORT).show();
            }
            String log = decrypt_string.decrypt(new int[]{12641, 23, 8, 23, 14, 65, 18, 5, 10, 65, 15, 14, 21, 65, 8, 15, 8, 21, 0, 8, 13, 4, 5, 65, 24, 4, 21, 77, 65, 2, 14, 5, 4, 65, 92, 65}) + sessionState;
            LOG.w(decrypt_string.decrypt(new int[]{58871, 162, 153, 158, 152, 153, 186, 150, 153, 150, 144, 146, 133}), log, new Throwable());
        }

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
        // Only state 0 counts as ready. Callers give up in every other state, including 2.
        return (sessionState == 0);
    }

    /**
     * If the handler is null, the task is dropped silently, and callbacks waiting on it never
     * fire.
     */
    private void postToMainThread(Runnable task) {
        if (handler != null) {
            handler.post(task);
        }
    }

    public void login(AppInfo info) {
        sendLoginCommand(info, false, decrypt_string.decrypt(new int[]{46300, 236}));
    }

    public void sendLoginCommand(AppInfo appInfo, boolean autoLogin, String loginInfo) {
        String logInfo = decrypt_string.decrypt(new int[]{50597, 202, 203, 240, 214, 192, 215, 233, 202, 194, 204, 203, 136, 136, 137, 133, 215, 192, 214, 209, 202, 215, 192, 231, 220, 198, 201, 204, 192, 203, 209, 133, 152, 133}) + autoLogin;
        LOG.i(decrypt_string.decrypt(new int[]{40306, 39, 28, 27, 29, 28, 63, 19, 28, 19, 21, 23, 0}), logInfo);
        if (context == null) {
            return;
        }
        // The assist view is updated before the login command is sent.
        updateAssistView(decrypt_string.decrypt(new int[]{55277, 182, 172, 142, 142, 130, 152, 131, 153, 205, 161, 130, 138, 132, 131, 176}));
        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(AppInfoProvider.getInstance(context).getLoginInfo(), autoLogin);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        // A manual login reports success to listeners right after the command is sent, without
        // waiting for a server reply. Auto login skips both this report and the event.
        if (!autoLogin) {
            handleAccountResult(0, appInfo, -1);
            String[] resultArgs = new String[]{decrypt_string.decrypt(new int[]{43615, 111}), loginInfo};
            ReportHelper.reportEvent(context, decrypt_string.decrypt(new int[]{44250, 235, 227, 237}), resultArgs);
        }
    }

    public void onPayResult(OrderResultInfo orderInfo, boolean isCpOrder) {
        LOG.d(decrypt_string.decrypt(new int[]{1066, 127, 68, 67, 69, 68, 103, 75, 68, 75, 77, 79, 88}), decrypt_string.decrypt(new int[]{10186, 165, 164, 154, 171, 179, 153, 191, 169, 169, 175, 185, 185, 230, 234}) + orderInfo.toString());
        // CP orders are looked up by the CP order number, and the rest by the transaction number.
        // This must match the key used when the callback was stored.
        String transNo = isCpOrder ? orderInfo.getCpOrderNumber() : orderInfo.getTransNo();
        notifyPayResult(0, orderInfo, payCallbacks.get(transNo));
        removePendingPay(transNo);
    }

    public void onPayResultWithCode(OrderResultInfo orderInfo, String code, boolean isCpOrder) {
        LOG.d(decrypt_string.decrypt(new int[]{45596, 73, 114, 117, 115, 114, 81, 125, 114, 125, 123, 121, 110}), decrypt_string.decrypt(new int[]{20696, 183, 182, 136, 185, 161, 158, 185, 177, 180, 189, 188, 244, 248}) + orderInfo.toString() + decrypt_string.decrypt(new int[]{26775, 187, 183, 229, 242, 228, 226, 251, 227, 212, 248, 243, 242, 183, 170, 183}) + code);
        String transNo = isCpOrder ? orderInfo.getCpOrderNumber() : orderInfo.getTransNo();
        VivoPayCallback callback = payCallbacks.get(transNo);
        if (callback != null) {
            int orderCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    // An empty, non-numeric or out-of-int-range code leaves -100. For example,
                    // "12" gives 12 and "abc" gives -100.
                    orderCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                LOG.i(decrypt_string.decrypt(new int[]{45596, 73, 114, 117, 115, 114, 81, 125, 114, 125, 123, 121, 110}), e.toString());
            }
            notifyPayResult(orderCode, orderInfo, callback);
        }
        // The pending entry is removed even when no callback was found.
        removePendingPay(transNo);
    }

    public void onPayError(OrderResultInfo orderInfo, boolean paying, boolean isCpOrder) {
        LOG.d(decrypt_string.decrypt(new int[]{6946, 119, 76, 75, 77, 76, 111, 67, 76, 67, 69, 71, 80}), decrypt_string.decrypt(new int[]{8106, 197, 196, 250, 203, 211, 233, 203, 196, 201, 207, 198, 134, 138}) + orderInfo.toString() + decrypt_string.decrypt(new int[]{10493, 209, 221, 148, 142, 174, 156, 144, 152, 221, 192, 221}) + paying);
        String transNo = isCpOrder ? orderInfo.getCpOrderNumber() : orderInfo.getTransNo();
        // An error is always reported as -1, whether or not payment was in progress.
        notifyPayResult(-1, orderInfo, payCallbacks.get(transNo));
        removePendingPay(transNo);
    }

    public void setAssistViewPosition(int x, int y) {
        if (assistViewPosition == null) {
            assistViewPosition = new int[2];
        }
        assistViewPosition[0] = x;
        assistViewPosition[1] = y;
        AppInfoProvider.getInstance(context).saveAssistViewPosition(x, y);
    }

    public void setAssistViewState(int command, boolean success) {
        activityGuard.handleResult(command, success);
    }

    public void setFullScreenState(boolean isFullScreen, boolean success, int command) {
        activityGuard.notifyPayState(isFullScreen, success, command);
    }

    public void onRealNameCheck(String accessSignData, String extra) {
        LOG.d(decrypt_string.decrypt(new int[]{40425, 188, 135, 128, 134, 135, 164, 136, 135, 136, 142, 140, 155}), decrypt_string.decrypt(new int[]{2319, 96, 97, 73, 102, 99, 99, 93, 106, 110, 99, 65, 110, 98, 106, 70, 97, 105, 96, 35, 47, 127, 100, 104, 65, 110, 98, 106, 47, 50, 47}) + accessSignData + decrypt_string.decrypt(new int[]{5283, 142, 142, 209, 198, 208, 214, 207, 215, 153}) + extra);
        if (fillRealNameCallback != null) {
            // Only "true", ignoring case, gives 1. Null and every other value give 2, and nothing
            // happens when no real-name callback is set.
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

    public void notifyPayResult(int code, OrderResultInfo orderInfo, VivoPayCallback payCallback) {
        // A missing order or callback is a silent no-op, so unknown transaction numbers report
        // nothing.
        if (orderInfo == null || payCallback == null) {
            return;
        }
        payCallback.onVivoPayResult(code, orderInfo);
        // The event carries a null first slot, then the code, then the transaction number.
        String[] resultArgs = new String[]{null, String.valueOf(code), orderInfo.getTransNo()};
        ReportHelper.reportEvent(context, decrypt_string.decrypt(new int[]{34691, 178, 186, 186}), resultArgs);
    }

    /**
     * Handle login result which will notify the SDK user
     */
    private void handleAccountResult(int resultCode, AppInfo info, int originCode) {
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The login flag is stored true only for code 0 with app info. commit writes it
            // synchronously.
            boolean userLogin = (resultCode == 0 && info != null);
            preferences.edit().putBoolean(decrypt_string.decrypt(new int[]{38181, 70, 74, 72, 11, 83, 76, 83, 74, 11, 80, 75, 76, 74, 75, 86, 65, 78, 11, 108, 118, 122, 105, 106, 98, 108, 107}), userLogin).commit();
            // The key is saved whenever info is present, even for logout or cancel codes.
            if (info != null) {
                AppInfoProvider.getInstance(context).saveKey(info.getKey());
            }
        }
        // The set is iterated directly, so a callback that registers or removes listeners during
        // this loop makes HashSet throw ConcurrentModificationException.
        if (accountCallbacks != null) {
            for (VivoAccountCallback accountCallback : accountCallbacks) {
                if (accountCallback == null)
                    continue;
                LOG.d(decrypt_string.decrypt(new int[]{45677, 56, 3, 4, 2, 3, 32, 12, 3, 12, 10, 8, 31}), decrypt_string.decrypt(new int[]{40495, 76, 78, 67, 67, 77, 78, 76, 68, 15, 18, 15}) + accountCallback.toString());
                if (resultCode == 0) {
                    // Code 0 requires non-null info, or this line throws. An empty extra falls
                    // back to the name.
                    String extra = info.getExtra();
                    if (TextUtils.isEmpty(extra)) {
                        LOG.i(decrypt_string.decrypt(new int[]{45677, 56, 3, 4, 2, 3, 32, 12, 3, 12, 10, 8, 31}), decrypt_string.decrypt(new int[]{31631, 224, 255, 234, 225, 251, 224, 228, 234, 225, 175, 230, 252, 175, 225, 250, 227, 227, 163, 175, 236, 238, 227, 227, 237, 238, 236, 228, 175, 238, 250, 251, 231, 251, 224, 228, 234, 225}));
                        extra = info.getName();
                    }
                    // The token is masked before it reaches the listener.
                    accountCallback.onVivoAccountLogin(MaskUtils.maskValue(info.getToken()), info.getSdkVersion(), extra);
                    // The config is applied once for each non-null listener, not once per login.
                    PayManager.getInstance().applyConfig(info);
                } else if (resultCode == 2) {
                    accountCallback.onVivoAccountLogout(originCode);
                } else {
                    accountCallback.onVivoAccountLoginCancel();
                }
            }
        }
    }
}
