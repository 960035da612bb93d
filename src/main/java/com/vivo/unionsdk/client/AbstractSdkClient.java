/*
 * Base `ISdkClient` implementation that runs SDK startup and delegates individual features to
 * managers. `initSdk` validates the caller and stops early outside the configured process.
 * Otherwise it starts services, sets up configuration and a region refresh, then installs a hook
 * whose task loads modules and reports completion. Activity state moves from 1 to 2 during startup
 * and on to 4 at login registration. Several interface methods do nothing in this base class.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigPrefs;
import com.vivo.unionsdk.SdkInitializer;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.k.ChannelManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.client.dispatch.CallRouter;
import com.vivo.unionsdk.modules.ModuleLoader;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.ContextProvider;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.manager.AuthManager;
import com.vivo.unionsdk.manager.ShortcutInitializer;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractSdkClient implements ISdkClient {

    /**
     * Filled from the `extras` map in `initSdk`; it also carries the init callback.
     */
    protected VivoConfigInfo mConfigInfo = new VivoConfigInfo();

    /**
     * Set at the start of `initSdk`. `reportRoleInfo` does nothing while it is null.
     */
    protected Context mContext;

    /**
     * Whether to run in another process
     */
    protected boolean otherProcess;

    @Override
    public String getVersion() {
        return new String(decrypt_string.decrypt(new int[]{24882, 6, 28, 10, 28, 5, 28, 2}));
    }

    /**
     * Order matters. Config info and shortcut settings are applied before the environment check,
     * and the check throws when called off the main thread or with an empty `appKey`. In a
     * non-target process only those first steps run.
     */
    @Override
    public void initSdk(Context context, final String appKey, final Map<String, String> extras, final SdkInitCallback sdkCallback, InitCallback callback) {
        mContext = context;
        mConfigInfo.fromMap(extras);
        mConfigInfo.setInitCallback(callback);
        boolean approve = mConfigInfo.isPassPrivacy();
        ShortcutInitializer.getInstance().setEnabledWithType(approve, mConfigInfo.getAppType());
        checkInitEnvironment(context, appKey, mConfigInfo);
        if (otherProcess) {
            return;
        }

        Wave.start();

        SdkInitializer.initialize(context);

        // Channel service
        ChannelManager.getInstance().init(context);

        // Configuration Service
        ConfigManager.getInstance().init(context);

        refreshRegionConfig(context);

        // Initialize the AuthManager
        AuthManager.getInstance().setAppKey(appKey);
        // State 1 marks startup; the hook task moves it to 2 once modules are loaded.
        ActivityStateManager.getInstance().setState(1);
        // `HookInstaller` receives a value from `extras` and a task. The task loads modules with
        // the context from `ContextProvider`, then calls `sdkCallback.onInitFinished`, so
        // `sdkCallback` must not be null.
        HookInstaller.install(context, extras.get(new String(decrypt_string.decrypt(new int[]{34070, 119, 102, 125, 70, 119, 98, 126}))), new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(new String(decrypt_string.decrypt(new int[]{39353, 251, 216, 202, 220, 250, 213, 208, 220, 215, 205})), new String(decrypt_string.decrypt(new int[]{5971, 32, 55, 56, 115, 59, 60, 60, 56, 115, 53, 58, 61, 58, 32, 59, 54, 55})));
                ModuleLoader.loadModules(ContextProvider.getContext(), extras);
                ActivityStateManager.getInstance().setState(2);
                sdkCallback.onInitFinished();
            }
        });

    }

    /**
     * Chooses a config key by whether the device is a vivo phone. After refresh, the value under
     * that key is tested and stored as a boolean under the same key. Example: a value containing
     * the fixed token or the device's product name gives true; an empty value gives false.
     */
    private void refreshRegionConfig(final Context context) {
        final String configKey = Helpers.isVivoMobile() ? new String(decrypt_string.decrypt(new int[]{20689, 153, 228, 156, 190, 181, 180, 189, 157, 184, 162, 165})) : new String(decrypt_string.decrypt(new int[]{3823, 174, 191, 164, 162, 128, 139, 138, 131, 163, 134, 156, 155}));
        ConfigManager.getInstance().refresh(context.getPackageName(), new ConfigManager.RefreshCallback() {
            @Override
            public void onRefresh() {
                String configValue = ConfigManager.getInstance().getConfig(configKey, new String(decrypt_string.decrypt(new int[]{58277})));
                boolean isOversea = !TextUtils.isEmpty(configValue) && (configValue.contains(new String(decrypt_string.decrypt(new int[]{6905, 152, 149, 149}))) || configValue.contains(Device.getProductName()));
                ConfigPrefs.getInstance(context).setBoolean(configKey, isOversea);
            }
        });
    }

    /**
     * Returns false and sets `otherProcess` when the current process differs from the configured
     * one. Nothing in this class resets `otherProcess` to false.
     */
    private boolean checkInitEnvironment(Context context, String appKey, VivoConfigInfo configInfo) {
        // Ensure main thread
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(new String(decrypt_string.decrypt(new int[]{14598, 111, 104, 111, 114, 85, 98, 109, 38, 107, 115, 117, 114, 38, 111, 104, 38, 107, 103, 111, 104, 38, 114, 110, 116, 99, 103, 98, 39})));
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException(new String(decrypt_string.decrypt(new int[]{55068, 125, 108, 108, 85, 120, 60, 113, 105, 111, 104, 60, 114, 115, 104, 60, 126, 121, 60, 114, 105, 112, 112, 61})));
        }

        String processName = configInfo.getProcessName();
        // A null or empty process name falls back to the package name, so `processName` is never
        // null at the comparison below.
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }

        // An app type of -1 is replaced by 1 before any later use of `mConfigInfo`.
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }
        String currentProcessName = Helpers.getCurrentProcessNameNew(context);

        String logInfo = new String(decrypt_string.decrypt(new int[]{13755, 210, 213, 210, 207, 232, 223, 208, 151, 155, 203, 201, 212, 216, 222, 200, 200, 155, 134, 155})) + processName + new String(decrypt_string.decrypt(new int[]{3214, 162, 174, 237, 251, 252, 252, 235, 224, 250, 222, 252, 225, 237, 235, 253, 253, 192, 239, 227, 235, 174, 179, 174})) + currentProcessName;
        LOG.d(new String(decrypt_string.decrypt(new int[]{11705, 251, 216, 202, 220, 250, 213, 208, 220, 215, 205})), logInfo);

        if (!processName.equals(currentProcessName)) {
            otherProcess = true;
            return false;
        }
        return true;
    }

    /**
     * Does nothing in this base class.
     */
    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {

    }

    /**
     * Advances the state only from 2 or below. It sets 3 and then 4 in sequence, so a later call
     * leaves a state above 2 unchanged.
     */
    @Override
    public void registerLoginInfo(Activity activity, String openID, String accessToken, String userName, String signture) {
        if (ActivityStateManager.getInstance().getState() <= 2) {
            ActivityStateManager.getInstance().setState(3);
            ActivityStateManager.getInstance().setState(4);
        }
    }

    /**
     * Sends role details under fixed keys with the package through `ReportHelper`. A null role or
     * a call before `initSdk` sends nothing.
     */
    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        if (roleInfo == null || mContext == null) {
            return;
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put(new String(decrypt_string.decrypt(new int[]{14884, 79, 65, 93})), new String(decrypt_string.decrypt(new int[]{12255, 235, 235, 238})));
        data.put(new String(decrypt_string.decrypt(new int[]{37573, 183, 170, 169, 160, 154, 172, 161})), roleInfo.getRoleId());
        data.put(new String(decrypt_string.decrypt(new int[]{21744, 130, 159, 156, 149, 175, 158, 145, 157, 149})), roleInfo.getRoleName());
        data.put(new String(decrypt_string.decrypt(new int[]{45516, 171, 173, 161, 169, 147, 173, 190, 169, 173, 147, 165, 168})), roleInfo.getServiceAreaID());
        data.put(new String(decrypt_string.decrypt(new int[]{45003, 172, 170, 166, 174, 148, 170, 185, 174, 170, 148, 165, 170, 166, 174})), roleInfo.getServiceAreaName());
        ReportHelper.reportWithPackage(data, mContext);
    }

    /**
     * Does nothing in this base class, as does each of the next three methods.
     */
    @Override
    public void sendCommand(Context context, String commandId, String params, VivoCallback callback) {

    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {

    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {

    }

    @Override
    public void reset() {

    }

    /**
     * Passes the package name under two keys, plus fixed values, to `JumpUtils` along with a fixed
     * target string.
     */
    @Override
    public void jumpGameCenter(Activity activity) {
        Map<String, String> extra = new HashMap<String, String>();
        extra.put(new String(decrypt_string.decrypt(new int[]{30183, 141, 184, 147, 158, 151, 130})), new String(decrypt_string.decrypt(new int[]{20729, 200})));
        extra.put(new String(decrypt_string.decrypt(new int[]{44224, 180, 159, 166, 178, 175, 173})), activity.getPackageName());
        extra.put(new String(decrypt_string.decrypt(new int[]{45933, 29, 6, 10, 35, 12, 0, 8})), activity.getPackageName());
        extra.put(new String(decrypt_string.decrypt(new int[]{109, 2, 31, 4, 10, 4, 3})), new String(decrypt_string.decrypt(new int[]{76, 116, 120, 125})));
        extra.put(new String(decrypt_string.decrypt(new int[]{48607, 170, 177, 182, 176, 177, 128, 176, 173, 182, 184, 182, 177})), new String(decrypt_string.decrypt(new int[]{38792, 185, 185, 176})));
        JumpUtils.jumpToGameCenter(activity, new String(decrypt_string.decrypt(new int[]{37835, 189, 162, 189, 164, 172, 170, 166, 174, 241, 228, 228, 172, 170, 166, 174, 229, 189, 162, 189, 164, 229, 168, 164, 166, 228, 164, 187, 174, 165, 161, 190, 166, 187})), activity.getPackageName(), extra);
    }

    /**
     * Only registers the callback; `ChannelManager` decides when to invoke it.
     */
    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        ChannelManager.getInstance().registerCallback(callback);
    }

    /**
     * `CallRouter` picks a handler for the call, which then runs with this client.
     */
    @Override
    public void doCall(SdkCall call) {
        CallRouter.createHandler(call).handle(this, call);
    }

    @Override
    public void doAuthentication(AuthenticCallback callback, Activity activity, String predefineDialogTitle) {
        AuthManager.getInstance().verify(callback, activity, predefineDialogTitle);
    }

    /**
     * Does nothing here, as do the two vibration methods below.
     */
    @Override
    public void showCoolLight(int lightCount) {
    }

    @Override
    public void gameVibrate(int time) {
    }

    @Override
    public void cancelVibrate() {
    }

    /**
     * Passes `true` as the second argument to `CrashReporter.report`.
     */
    @Override
    public void onCrash(Throwable e) {
        CrashReporter.getInstance().report(e, true);
    }

    /**
     * If the boolean stored under the package name is already true, it returns without reporting.
     * Otherwise it marks agreement for the package and reports startup.
     */
    @Override
    public void onPrivacyAgreed(Context context) {
        String packageName = context.getPackageName();
        if (ConfigPrefs.getInstance(context).getBoolean(packageName, false)) {
            return;
        } else {
            ConfigPrefs.getInstance(context).markPrivacyAgreed(packageName);
        }
        ShortcutInitializer.getInstance().reportStartup(context);
    }
}
