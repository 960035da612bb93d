/*
 * Holds one pending jump or pay request in fields and decides, from the client app's version code
 * and two config values, whether the caller goes on by itself (true), or the request is refused
 * and sent to a client page or passed on as a jump command (false). Results come back through
 * handleResult, notifyPayState or onResumeState. From there dispatchResult replays the stored
 * request to UnionSdkManager by payType, or notifyPaymentFailed reports failure, and each then
 * calls reset. The pendingCheckAbility and pendingPayCheck flags make repeat calls to startPay and
 * startPayment return true early until a failure, resetFlags or release clears them.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.unionsdk.AppInfoProvider;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.connect.PluginServiceConnector;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * Decides whether a request can be served by the installed client app, depending on its
 * version, and dispatches the pending request back to {@link UnionSdkManager}.
 */
class PayFlowController {

    /**
     * Lowest client version code accepted when the requested type or mode is 0; for example, 5 is
     * refused.
     */
    private static final int PLUGIN_MIN_VERSION = 9;
    /**
     * Threshold used for mode 2 and whenever Helpers.isVivoMobile() is false. For accepted
     * requests it also splits "caller proceeds" (below 600) from "send a jump command" (600 and
     * above).
     */
    private static final int APP_MIN_VERSION = 600;

    /**
     * Application context, so this object can outlive the Activity passed to the constructor.
     */
    private final Context context;

    /**
     * Selects the branch in dispatchResult and notifyPaymentFailed: 0 jump, 1 pay, 2 pay with
     * request code. The value -1 means nothing is stored, and both switches then do nothing.
     */
    private int payType = -1;
    private VivoPayInfo payInfo;
    private VivoPayCallback callback;
    /**
     * Stored only by startPaymentFallback and passed on to payWithRequestCode.
     */
    private int payMode = -1;
    private Activity activity;

    /**
     * Set by startPay so a second startPay returns true until a failure or resetFlags clears it.
     */
    private boolean pendingCheckAbility = false;
    /**
     * Same guard for startPayment, cleared by the pay branch of notifyPaymentFailed.
     */
    private boolean pendingPayCheck = false;
    /**
     * Set only by notifyPayState for a pending result, so that the next onResumeState replays the
     * request.
     */
    private boolean pendingJump = false;

    PayFlowController(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Reset internal state after a payment call.
     */
    private void reset() {
        // Clears the stored request. The in-flight flags are cleared only when the looked-up
        // version code is zero or negative; otherwise they survive until resetFlags or release.
        payType = -1;
        payInfo = null;
        callback = null;
        payMode = -1;
        activity = null;
        if (Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{60195,64,76,78,13,85,74,85,76,13,80,71,72,83,79,86,68,74,77})) <= 0) {
            resetFlags();
        }
    }

    /**
     * True only for a version code from 0 to 599 while Helpers.isVivoMobile() is true. For
     * example, 350 makes startPay return true at once without storing anything; a negative code
     * gives false.
     */
    private boolean isLegacyVivoApp() {
        int appVersionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{44066,65,77,79,12,84,75,84,77,12,81,70,73,82,78,87,69,75,76}));
        if (appVersionCode < 0) {
            return false;
        }
        return appVersionCode < 600 && Helpers.isVivoMobile();
    }

    /**
     * Does not touch pendingJump, which onResumeState and the start methods clear themselves.
     */
    public void resetFlags() {
        pendingCheckAbility = false;
        pendingPayCheck = false;
    }

    /**
     * Returns true when the caller should go on by itself, and false when the request was refused
     * or handed to a jump command. For example, with isVivoMobile, empty config and version 300,
     * no rejection matches and the result is true; with version 700 a jump command is sent and the
     * result is false.
     */
    public boolean startPay(Activity activity, int payType) {
        String format = decrypt_string.decrypt(new int[]{24243,208,219,214,208,216,245,220,193,255,220,212,218,221,147,142,147})
                + payType + decrypt_string.decrypt(new int[]{44776,196,200,137,139,156,129,158,129,156,145,213}) + activity;
        String TAG = decrypt_string.decrypt(new int[]{52392,233,216,216,235,192,205,203,195,205,218});
        LOG.i(TAG, format);
        // Dropping any earlier request first means the stored fields always belong to this call.
        reset();
        pendingJump = false;
        // The early return stores nothing, so a later result has no request to replay.
        if (pendingCheckAbility || isLegacyVivoApp()) {
            return true;
        }
        // Set before the version checks so a repeat call during the check returns at the guard
        // above.
        pendingCheckAbility = true;
        // The stored type is 0 whatever payType is passed; the argument only selects the
        // thresholds in the condition below.
        this.payType = 0;
        this.activity = activity;
        int version = Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{59282,241,253,255,188,228,251,228,253,188,225,246,249,226,254,231,245,251,252}));
        String valueConfig = ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{1787,142,149,146,148,149,186,139,144,173,158,137,136,146,148,149}), decrypt_string.decrypt(new int[]{18655}));
        String ifCheckAppVersionCode = ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{9257,79,70,91,74,76,124,89,77,72,93,76}), decrypt_string.decrypt(new int[]{18655}));
        boolean checkAppVersion = Boolean.parseBoolean(ifCheckAppVersionCode);
        // Stays -1 when the config value is empty or not a number, so the config comparison below
        // can only match a negative version, which the first test already catches.
        int configVerCode = -1;
        if (!TextUtils.isEmpty(valueConfig)) {
            try {
                configVerCode = Integer.parseInt(valueConfig);
            } catch (Exception e) {
                LOG.e(TAG, decrypt_string.decrypt(new int[]{13529,186,177,188,186,178,159,182,171,149,182,190,176,183}), e);
            }
        }
        // Any match refuses the request. For example, on a device where isVivoMobile is false,
        // with version 500, the fourth test matches; with version 650, config 700 and the check
        // flag parsed as true, the last one matches.
        if (version < 0
                || (payType == 0 && version < PLUGIN_MIN_VERSION)
                || (payType == 2 && version < APP_MIN_VERSION)
                || (!Helpers.isVivoMobile() && version < APP_MIN_VERSION)
                || (!Helpers.isVivoMobile() && version < configVerCode && checkAppVersion)) {
            // With a live activity this opens the client page with the fallback flag set; with a
            // finishing activity it reports failure and resets.
            handleResult(0, true);
            LOG.i(TAG, decrypt_string.decrypt(new int[]{42617,26,17,28,26,18,63,22,11,53,22,30,16,23,89,68,68,68,89,72}));
            return false;
        } else if (version < APP_MIN_VERSION) {
            LOG.i(TAG, decrypt_string.decrypt(new int[]{42177,162,169,164,162,170,135,174,179,141,174,166,168,175,225,252,252,252,225,243}));
            return true;
        } else if (version >= APP_MIN_VERSION) {
            LOG.i(TAG, decrypt_string.decrypt(new int[]{1027,96,107,102,96,104,69,108,113,79,108,100,106,109,35,62,62,62,35,48}));
            // pendingJump stays false here, so onResumeState will not replay the request.
            sendJumpCommand(activity);
        }
        return false;
    }

    /**
     * Keeps the activity so handleResult can open the page from it; codes below 3370 are refused
     * and redirected.
     */
    public boolean checkPayVersion(Activity activity) {
        this.activity = activity;
        int versionCode = Helpers.getAppVersionCode(activity, decrypt_string.decrypt(new int[]{28417,98,110,108,47,119,104,119,110,47,114,101,106,113,109,116,102,104,111}));
        if (versionCode < 3370) {
            handleResult(0, true);
            return false;
        }
        return true;
    }

    /**
     * Asks CommandClient whether the client app declares support for the given command key.
     */
    public boolean hasJumpAbility() {
        CommandClient cmdClient = CommandClient.getInstance();
        if (cmdClient.checkApkAbility(decrypt_string.decrypt(new int[]{7996,95,83,83,80,112,85,91,84,72}))) {
            return true;
        }
        return false;
    }

    public boolean hasPayAbility() {
        CommandClient cmdClient = CommandClient.getInstance();
        if (cmdClient.checkApkAbility(decrypt_string.decrypt(new int[]{163,207,202,205,198,194,209,238,204,215,204,209}))) {
            return true;
        }
        return false;
    }

    public boolean hasProtocolAbility() {
        CommandClient cmdClient = CommandClient.getInstance();
        if (cmdClient.checkApkAbility(decrypt_string.decrypt(new int[]{11754,153,143,137,152,143,158,139,152,147}))) {
            return true;
        }
        return false;
    }

    /**
     * Replays the stored request only when notifyPayState marked it pending, then always clears
     * the mark so one resume replays at most once.
     */
    void onResumeState() {
        String format = decrypt_string.decrypt(new int[]{24926,49,48,13,58,53,23,48,55,42,24,55,48,55,45,54,59,58,114,126,51,29,54,59,61,53,59,58,31,61,42,55,49,48,126,99,126}) + payType
                + decrypt_string.decrypt(new int[]{9227,39,43,102,66,101,120,127,106,103,103,77,98,101,98,120,99,43,54,43}) + pendingJump;
        String TAG = decrypt_string.decrypt(new int[]{39001,24,41,41,26,49,60,58,50,60,43});
        LOG.i(TAG, format);
        if (pendingJump) {
            dispatchResult();
        }
        pendingJump = false;
    }

    /**
     * Builds a jump command with action 25 and sends it tagged with the calling activity's package
     * name.
     */
    private void sendJumpCommand(Activity activity) {
        JumpCommand cmd = new JumpCommand(activity, 25, null);
        CommandClient cmdClient = CommandClient.getInstance();
        cmdClient.sendCommandToServer(activity.getPackageName(), cmd);
    }

    /**
     * Null activity returns before reset, so the stored request stays. Type -1 calls nothing, and
     * only reset runs.
     */
    private void dispatchResult() {
        String msg = decrypt_string.decrypt(new int[]{36177,48,50,37,56,62,63,2,36,50,50,113,108,113}) + payType;
        String TAG = decrypt_string.decrypt(new int[]{843,10,59,59,8,35,46,40,32,46,57});
        LOG.i(TAG, msg);
        if (activity == null) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{19495,70,68,83,78,72,73,116,82,68,68,66,84,84,11,7,69,82,83,7,74,102,68,83,78,81,78,83,94,7,78,84,7,73,82,75,75,6}));
            return;
        }
        switch (payType) {
            case 0:
                UnionSdkManager.getInstance().jumpOrDefer(activity);
                break;
            case 1:
                UnionSdkManager.getInstance().pay(activity, payInfo, callback);
                break;
            case 2:
                UnionSdkManager.getInstance().payWithRequestCode(activity, payInfo, callback, payMode);
                break;
        }
        reset();
    }

    /**
     * Works like startPay, but is guarded by pendingPayCheck, stores the pay info and callback as
     * type 1, and takes its thresholds from payMode.
     */
    public boolean startPayment(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback, int payMode) {
        reset();
        pendingJump = false;
        // isLegacyJumpSupported covers mode 0 with a version from 9 to 599 on a device where
        // isVivoMobile is true; the caller then proceeds itself.
        if (pendingPayCheck || isLegacyJumpSupported(payMode)) {
            return true;
        }
        pendingPayCheck = true;
        this.payType = 1;
        this.activity = activity;
        this.payInfo = vivoPayInfo;
        this.callback = callback;
        int version = Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{29360,211,223,221,158,198,217,198,223,158,195,212,219,192,220,197,215,217,222}));
        String valueConfig = ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{19743,106,113,118,112,113,94,111,116,73,122,109,108,118,112,113}), decrypt_string.decrypt(new int[]{16364}));
        String ifCheckAppVersionCode = ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{15871,153,144,141,156,154,170,143,155,158,139,154}), decrypt_string.decrypt(new int[]{16364}));
        boolean checkAppVersion = Boolean.parseBoolean(ifCheckAppVersionCode);
        int configVerCode = -1;
        String TAG = decrypt_string.decrypt(new int[]{53822,127,78,78,125,86,91,93,85,91,76});
        if (!TextUtils.isEmpty(valueConfig)) {
            try {
                configVerCode = Integer.parseInt(valueConfig);
            } catch (Exception e) {
                LOG.e(TAG, decrypt_string.decrypt(new int[]{4020,215,220,209,215,223,242,219,198,248,219,211,221,218}), e);
            }
        }

        // Order-specific limits are checked before the general ones. An order number needs version
        // 1800 or more and a withhold pay needs 2110 or more, so a negative version is also
        // refused here.
        if (vivoPayInfo != null) {
            if ((!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo()) && version < 1800)
                    || (vivoPayInfo.isWithHoldPay() && version < 2110)) {
                handleResult(0, true);
                return false;
            }
        }

        if (version < 0
                || (payMode == 0 && version < PLUGIN_MIN_VERSION)
                || (payMode == 2 && version < APP_MIN_VERSION)
                || (!Helpers.isVivoMobile() && version < APP_MIN_VERSION)
                || (!Helpers.isVivoMobile() && version < configVerCode && checkAppVersion)) {
            handleResult(0, true);
            LOG.i(TAG, decrypt_string.decrypt(new int[]{14188,15,4,9,15,7,42,3,30,32,3,11,5,2,76,81,81,81,76,93}));
            return false;
        } else if (version < APP_MIN_VERSION) {
            LOG.i(TAG, decrypt_string.decrypt(new int[]{10305,34,41,36,34,42,7,46,51,13,46,38,40,47,97,124,124,124,97,115}));
            return true;
        } else if (version >= APP_MIN_VERSION) {
            LOG.i(TAG, decrypt_string.decrypt(new int[]{22619,56,51,62,56,48,29,52,41,23,52,60,50,53,123,102,102,102,123,104}));
            sendJumpCommand(activity);
        }
        return false;
    }

    /**
     * Same pattern as checkPayVersion, with 4200 as the lowest accepted code.
     */
    public boolean checkGatewayVersion(Activity activity) {
        this.activity = activity;
        int versionCode = Helpers.getAppVersionCode(activity, decrypt_string.decrypt(new int[]{1636,7,11,9,74,18,13,18,11,74,23,0,15,20,8,17,3,13,10}));
        if (versionCode < 4200) {
            handleResult(0, true);
            return false;
        }
        return true;
    }

    /**
     * Reads the version only and stores no state; for example, 5319 gives false and 5320 gives
     * true.
     */
    public boolean isNewSdkSupported(Context context) {
        int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{43484,191,179,177,242,170,181,170,179,242,175,184,183,172,176,169,187,181,178}));
        return versionCode >= 5320;
    }

    /**
     * Unlike the other start methods, this returns false when it opened the client page and true
     * when it did nothing. It uses no pending flag, so repeat calls are not blocked.
     */
    public boolean startPaymentFallback(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback, int payMode, int subAction, boolean prepayReady) {
        reset();
        pendingJump = false;
        int appVersion = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{49602,161,173,175,236,180,171,180,173,236,177,166,169,178,174,183,165,171,172}));
        String logMsg = decrypt_string.decrypt(new int[]{19665,184,182,191,190,163,180,144,161,161,146,185,180,178,186,151,190,163,129,176,168,159,190,166,253,241,176,161,186,135,180,163,162,184,190,191,241,236,241}) + appVersion;
        String logTag = decrypt_string.decrypt(new int[]{16938,107,90,90,105,66,79,73,65,79,88});
        LOG.i(logTag, logMsg);
        boolean unsupported = false;
        // APP_MIN_VERSION * 3 is 1800, the same order-number limit as in startPayment.
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo()) && appVersion < APP_MIN_VERSION * 3) {
            unsupported = true;
        }
        // Any of the four tests marks the request unsupported; they only ever set the flag and
        // never clear it.
        if (appVersion < 21) {
            unsupported = true;
        }
        if (appVersion < APP_MIN_VERSION && !Helpers.isVivoMobile()) {
            unsupported = true;
        }
        if (prepayReady && appVersion < 1500) {
            unsupported = true;
        }
        // The page opens from UnionSdkManager's current activity, while the passed-in activity is
        // the one stored for a later dispatchResult.
        Activity fgActivity = UnionSdkManager.getInstance().getCurrentActivity();
        if (unsupported && fgActivity != null) {
            // Stored as type 2 so a later result replays it through payWithRequestCode, or fails
            // through the type 2 branch.
            this.payType = 2;
            this.activity = activity;
            this.payInfo = vivoPayInfo;
            this.callback = callback;
            this.payMode = payMode;
            HashMap<String, String> params = new HashMap<>();
            params.put(decrypt_string.decrypt(new int[]{11743,181,128,171,166,175,186}), String.valueOf(26));
            // Here the flag string is always "true"; handleResult passes its own isFallback
            // argument instead.
            params.put(decrypt_string.decrypt(new int[]{61927,129,136,149,132,130,174,137,148,147,134,139,139}), String.valueOf(true));
            String url = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{21187,181,170,181,172,182,173,170,172,173,249,236,236,182,173,170,172,173,237,181,170,181,172,237,160,172,174,236,172,179,166,173,169,182,174,179}), params);
            JumpUtils.jumpToClientActivity(fgActivity, url, context.getPackageName(), null);
        } else {
            LOG.w(logTag, decrypt_string.decrypt(new int[]{18348,202,195,222,207,201,229,194,223,216,205,192,192,140,145,140}) + unsupported + decrypt_string.decrypt(new int[]{21197,225,237,185,162,189,140,174,185,164,187,164,185,180,237,240,237}) + fgActivity);
            return true;
        }
        return false;
    }

    /**
     * Every call in this class passes (0, true), so with a live activity it opens the client page,
     * and with a finishing activity it calls notifyPaymentFailed.
     */
    void handleResult(int resultCode, boolean isFallback) {
        String TAG = decrypt_string.decrypt(new int[]{59901,188,141,141,190,149,152,158,150,152,143});
        // Null activity means no request is stored, so the method only logs.
        if (activity == null) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{10878,17,16,63,14,14,61,22,27,29,21,27,26,82,94,28,11,10,94,19,63,29,10,23,8,23,10,7,94,23,13,94,16,11,18,18,95}));
            return;
        }
        boolean isFinishing = activity.isFinishing();
        String msg = decrypt_string.decrypt(new int[]{23784,135,134,169,152,152,171,128,141,139,131,141,140,196,200,139,135,140,141,200,213,200}) + resultCode
                + decrypt_string.decrypt(new int[]{35325,209,221,155,146,143,158,152,180,147,142,137,156,145,145,221,192,221}) + isFallback
                + decrypt_string.decrypt(new int[]{33088,108,96,45,3,40,37,35,43,37,36,1,35,52,41,47,46,96,125,96}) + payType
                + decrypt_string.decrypt(new int[]{47536,156,144,209,211,196,217,198,217,196,201,246,217,222,217,195,216,213,212,144,141,144}) + isFinishing;
        LOG.i(TAG, msg);
        // Only codes 0 and 101 open the page; any other code goes to failure or replay, depending
        // on isFallback.
        if (!isFinishing && (resultCode == 0 || resultCode == 101)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(decrypt_string.decrypt(new int[]{40165,143,186,145,156,149,128}), String.valueOf(26));
            params.put(decrypt_string.decrypt(new int[]{40912,182,191,162,179,181,153,190,163,164,177,188,188}), String.valueOf(isFallback));
            String url = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{8229,83,76,83,74,80,75,76,74,75,31,10,10,80,75,76,74,75,11,83,76,83,74,11,70,74,72,10,74,85,64,75,79,80,72,85}), params);
            JumpUtils.jumpToClientActivity(this.activity, url, context.getPackageName(), null);
        } else if (isFallback) {
            notifyPaymentFailed();
        } else {
            dispatchResult();
        }
    }

    /**
     * A final result either fails or replays the request. A pending result sets pendingJump so
     * that the next onResumeState replays it.
     */
    void notifyPayState(boolean pending, boolean isError, int errorCode) {
        String msg = decrypt_string.decrypt(new int[]{33880,55,54,25,40,51,17,54,43,44,57,52,52,61,60,116,120,43,45,59,59,61,43,43,120,101,120}) + pending
                + decrypt_string.decrypt(new int[]{52769,13,1,71,78,83,66,68,104,79,82,85,64,77,77,1,28,1}) + isError
                + decrypt_string.decrypt(new int[]{30848,172,160,229,242,242,195,239,228,229,160,189,160}) + errorCode;
        String TAG = decrypt_string.decrypt(new int[]{22975,254,207,207,252,215,218,220,212,218,205});
        LOG.i(TAG, msg);
        if (!pending) {
            if (isError) {
                notifyPaymentFailed();
            } else {
                dispatchResult();
            }
            // Runs after dispatchResult, on the success path only.
            if (!isError) {
                AppInfoProvider.getInstance(context).setLastTime(System.currentTimeMillis());
            }
        } else {
            // With a PluginServiceConnector the request is replayed at once and reset. The later
            // onResumeState then finds a null activity and only logs.
            if (UnionSdkManager.getInstance().getCurrentConnector() instanceof PluginServiceConnector) {
                dispatchResult();
            }
            pendingJump = true;
        }
    }

    /**
     * Each stored type reports failure differently; type -1 does nothing but reset.
     */
    private void notifyPaymentFailed() {
        String msg = decrypt_string.decrypt(new int[]{2015,75715,169,182,169,176,90322,87422,89174,87735,91149,84265,75714,90335,90735,95639,90355,89174,102170,89838,101114});
        switch (payType) {
            case 0:
                UnionSdkManager.getInstance().requestRealName(decrypt_string.decrypt(new int[]{55240,248}));
                // Clearing the guard lets the next startPay run its checks again.
                pendingCheckAbility = false;
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                pendingPayCheck = false;
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                break;
            // Type 2 has no guard flag to clear.
            case 2:
            	UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        reset();
    }

    /**
     * Negative version gives false. For example, payMode 0 with version 300 and isVivoMobile gives
     * true, while version 5 or 600 gives false.
     */
    private boolean isLegacyJumpSupported(int payMode) {
        int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{25008,211,223,221,158,198,217,198,223,158,195,212,219,192,220,197,215,217,222}));
        if (versionCode < 0) {
            return false;
        }
        if (payMode == 0 && versionCode < APP_MIN_VERSION && versionCode >= PLUGIN_MIN_VERSION && Helpers.isVivoMobile()) {
            return true;
        }
        return false;
    }

    /** Whether the service app serves the secretary (message) page. */
    public boolean isSecretaryEnabled() {
        // A new command is built only to read its key, which is then checked against the client's
        // declared abilities.
        return CommandClient.getInstance().checkApkAbility(new ShowSecretaryCommand().getCommandKey());
    }

    /** Whether the service app serves game vibration. */
    public boolean isVibrateEnabled() {
        return CommandClient.getInstance().checkApkAbility(new GameVibrateCommand().getCommandKey());
    }

    /** Drops the pay request it holds and its flags (exit, logout). */
    public void release() {
        // resetFlags follows reset because reset clears the flags only when the version code is
        // zero or negative; pendingJump is left as it is.
        reset();
        resetFlags();
    }
}
