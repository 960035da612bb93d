package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Handler;

import com.common.decrypt_string;
import com.vivo.sdkplugin.cmd.LoginPlugin;
import com.vivo.sdkplugin.cmd.PayPlugin;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.connect.SessionController;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnionSdkManager {
    /**
     * Stays null until updateDynamicShortcuts first runs; after that it holds the last login state
     * passed in, even when that update was rejected.
     */
    public Boolean isLogin = null;
    Context context;
    private SessionController channelProvider;
    private PayPlugin loginProxy;
    private SecretaryHandler secretaryHandler;
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    private Map<String, VivoCallback> callbacks = new HashMap<>();
    private String packageName;

    private String accessToken;
    private LoginPlugin accountHelper;
    private Handler handler;
    private String openId;
    private String pendingAppId;
    private String pendingParam2;
    private Activity pendingActivity;
    /**
     * -1 means no pending error; registerLogin sets 4 while it waits for initialization and resets
     * it to -1 once it can send.
     */
    private int lastErrorCode = -1;
    private SdkCallback sdkCallback;
    private AdEventReporter activityGuard;
    private VibrateStatusCallback vibrateStatusCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private int appType;
    private FillRealNameCallback fillRealNameCallback;
    private FaceVerifyCallback faceVerifyCallback;
    private ProgressDialog progressDialog;

    /**
     * Inside the host package the app type comes from this singleton; otherwise the command server
     * is asked for the given package name.
     */
    public static int getAppType2(Context context, String pkgName) {
        if (isHostPackage(context)) {
            return UnionSdkManager.getInstance().getAppType();
        } else {
            return CommandServer.getInstance(context).getAppType(pkgName);
        }
    }

    public void getRealNameInfo(final Activity activity, VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                // When not initialized nothing is sent and the callback is never invoked.
                if (isInitialized()) {
                    // Only one real-name callback is held, so a second request before the reply
                    // replaces the first, and the first is never called.
                    realNameInfoCallback = callback;
                    int version = Helpers.getAppVersionCode(activity,
                            decrypt_string.decrypt(new int[] { 3120, 83, 95, 93, 30, 70, 89, 70, 95, 30, 67, 84, 91, 64,
                                    92, 69, 87, 89, 94 }));
                    // A version of 0 or below skips this gate and the command is still sent; only
                    // versions 1 to 639 fail at once.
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
        if (realNameInfoCallback != null) {
            // An age of -1 is the failure signal; any other value, including 0, is passed on as a
            // success.
            if (age == -1) {
                realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                realNameInfoCallback.onGetRealNameInfoSucc(authenticated, age);
            }
            // Cleared after delivery so each request is answered at most once; a late or repeated
            // reply with no pending callback is ignored.
            realNameInfoCallback = null;
        }
    }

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
                    // Only versions above 640 get the command; 640 and below, including 0, get an
                    // immediate result on the callback.
                    if (version > 640) {
                        // Keyed by method name, so two pending calls with the same name share one
                        // slot and only the later callback gets the reply.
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
        VivoCallback callback = callbacks.get(methodName);
        if (callback != null) {
            callback.onCallbackResult(methodName, result, version);
        }
        // Removed even when no callback was stored, so each registration is answered once at most.
        callbacks.remove(methodName);
    }

    private void dismissProgressDialog(Activity activity) {
        // Dismisses only while the activity is still running and a dialog exists; otherwise the
        // dialog is left alone.
        if (activity != null && !activity.isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 给服务器发送RegisterLoginCommand；未初始化时先保存参数
     */
    public void registerLogin(final Activity context, final String type, final String channelId,
            final String channelData, final String oauthScene) {
        // Without a stored context the request is dropped silently, with no dialog and no saved
        // parameters.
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
                    // Registration is done before the command is sent, in the same posted task, so
                    // the registry already holds this AppInfo when the command goes out.
                    SdkRegistry.getInstance().register(UnionSdkManager.this.context.getPackageName(), appInfo, null);
                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(type, channelId, channelData, oauthScene);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(),
                            command);
                }
            });
        } else {
            // Not initialized yet: the arguments are kept in fields and a loading dialog is shown
            // instead of sending.
            lastErrorCode = 4;
            showLoadingDialog(context);
            accessToken = type;
            pendingActivity = context;
            pendingAppId = channelId;
            openId = channelData;
            pendingParam2 = oauthScene;
        }
    }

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
        // Only SECRETARY and FORUM do anything; other jump types are ignored without a log.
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
        if (secretaryHandler == null) {
            // A null handler is a caller error and throws, because every outcome below is reported
            // through it.
            throw new RuntimeException(
                    decrypt_string.decrypt(new int[] { 14448, 35, 21, 19, 2, 21, 4, 17, 2, 9, 37, 30, 2, 21, 17, 20,
                            56, 17, 30, 20, 28, 21, 2, 80, 30, 31, 4, 80, 30, 5, 28, 28 }));
        }
        // Stored before the checks; status 1 means the SDK is not ready, 2 means the secretary
        // feature is disabled.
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

    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                vibrateStatusCallback = callback;
                // Status 1 means not initialized, 2 means vibration is disabled; only otherwise is
                // the server asked.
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

    public void sendLoginPluginCommand(BaseCommand cmd, LoginPlugin loginProxy, String pkgName) {
        // The latest LoginPlugin replaces any earlier one before the command is sent.
        this.accountHelper = loginProxy;
        AuthManager.getInstance().sendCommand(pkgName, cmd);
    }

    public void sendPayPluginCommand(BaseCommand cmd, PayPlugin loginProxy, String pkgName) {
        // The latest PayPlugin replaces any earlier one; dispatchPayInfo delivers to whichever was
        // stored last.
        this.loginProxy = loginProxy;
        AuthManager.getInstance().sendCommand(pkgName, cmd);
    }

    public void dispatchPayInfo(VivoPayInfo vivoPayInfo) {
        // Without a stored PayPlugin the pay info is dropped.
        if (loginProxy != null) {
            loginProxy.dispatchPay(vivoPayInfo);
        }

    }

    public void updateDynamicShortcuts(final Context appContext, final boolean isLogin,
            final DynamicShortcutsCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Set before any check, so this records the requested state even when the update
                // is rejected below.
                UnionSdkManager.this.isLogin = isLogin;
                final String TAG = decrypt_string
                        .decrypt(new int[] { 41558, 3, 56, 63, 57, 56, 27, 55, 56, 55, 49, 51, 36 });
                // The checks run in a fixed order and the first failure decides the status: -1 no
                // context, -9 disabled, -3 not a vivo device, -2 below API 25, -4 config switch,
                // -5 no free slots.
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
                // ShortcutManager needs API level 25 or later.
                if (Build.VERSION.SDK_INT < 25) {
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
                // When the config value matches, existing dynamic shortcuts are cleared before -4
                // is reported.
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
                // Starts at 0, so if anything in the try block throws, the count stays 0 and the
                // -5 branch clears the shortcuts.
                int NEW_DYNAMIC_SHORTCUTS_COUNT = 0;
                if (isLogin) {
                    try {
                        ShortcutManager shortcutManager = (ShortcutManager) appContext
                                .getSystemService(decrypt_string.decrypt(
                                        new int[] { 18997, 70, 93, 90, 71, 65, 86, 64, 65 }));
                        int REQUESTED_MANIFEST_SHORTCUTS_COUNT = shortcutManager.getManifestShortcuts().size();
                        List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();
                        ArrayList<ShortcutInfo> oldDynamicShortcuts = new ArrayList<>();
                        // Only dynamic shortcuts whose id lacks this prefix are kept as old ones
                        // and count against the budget; prefixed ones do not.
                        for (ShortcutInfo dynamicShortcutInfo : dynamicShortcuts) {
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

                        // For example, with a system limit of 5, one manifest shortcut and two
                        // kept dynamic ones, min(4, 5) - 1 - 2 = 1 new shortcut; with a limit of
                        // 3, the same inputs give 3 - 1 - 2 = 0.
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
                    // Zero or fewer free slots, including the case where the query threw, clears
                    // the dynamic shortcuts and reports -5.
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
                    // Only a positive slot count gets this far.
                    reportAppInfo(appContext, NEW_DYNAMIC_SHORTCUTS_COUNT, callback);
                } else {
                    // When logged out, dynamic shortcuts are always cleared and status 1 is
                    // reported; none of the limit checks run.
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

}
