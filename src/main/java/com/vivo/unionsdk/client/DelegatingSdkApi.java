/*
 * Adapts the public SDK client interface onto the process-wide UnionSdkManager singleton, so every
 * operation here is a one-line hand-off to that manager. Each call looks the singleton up again
 * and forwards the caller's arguments unchanged; no argument is checked in this class, so null or
 * invalid input reaches the manager as given. Only initSdk and registerOrderResultEventHandler add
 * logic of their own: both read the inherited otherProcess flag and skip the manager entirely when
 * it is set. Initialisation therefore has to go through initSdk, whose super call runs before that
 * flag and the inherited mConfigInfo are read.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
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
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

public class DelegatingSdkApi extends AbstractSdkClient {

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void cancelVibrate() {
        UnionSdkManager.getInstance().cancelVibrate();
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        UnionSdkManager.getInstance().exitGame(activity, callback);
    }

    @Override
    public void gameVibrate(int vibrateTimes) {
        UnionSdkManager.getInstance().vibrate(vibrateTimes);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionSdkManager.getInstance().getRealNameInfo(activity, callback);
    }

    @Override
    public void initSdk(final Context activity, String appId, Map<String, String> configInfo, SdkInitCallback stateCallback, InitCallback callback) {
        // The parent call runs first because the otherProcess flag and the mConfigInfo map read
        // below are inherited fields that this method itself never assigns.
        super.initSdk(activity, appId, configInfo, stateCallback, callback);
        // With otherProcess set, the manager's init2 is never reached from this instance; the call
        // only logs and returns, though the parent initialisation above has already run.
        if (otherProcess) {
            LOG.d(decrypt_string.decrypt(new int[]{15134, 92, 127, 109, 123, 93, 114, 119, 123, 112, 106}), decrypt_string.decrypt(new int[]{4014, 199, 201, 192, 193, 220, 203, 142, 199, 192, 199, 218, 142, 200, 193, 220, 142, 193, 218, 198, 203, 220, 142, 222, 220, 193, 205, 203, 221, 221}));
            return;
        }
        // Passes the inherited mConfigInfo rather than the configInfo argument, and a fixed false
        // for the third parameter, so whatever the parent kept from the caller's map is what the
        // manager receives.
        UnionSdkManager.getInstance().init2(activity, appId, false, mConfigInfo);
    }

    /** The user's privacy answer also starts the session with the service app, if init has not. */
    @Override
    public void onPrivacyAgreed(Context context) {
        // The parent's handling runs before the manager session is started, keeping the same
        // parent-first order as initSdk.
        super.onPrivacyAgreed(context);
        UnionSdkManager.getInstance().startSession();
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        UnionSdkManager.getInstance().jump(type);
    }

    @Override
    public void login(Activity activity) {
        UnionSdkManager.getInstance().login(activity);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().pay(activity, vivoPayInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback, int channel) {
        // The channel integer is forwarded as-is; this class applies no range check to it.
        UnionSdkManager.getInstance().payWithType(activity, vivoPayInfo, callback, channel);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        UnionSdkManager.getInstance().startSignPay(activity, signPayInfo, callback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().pay2(activity, vivoPayInfo, callback);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().startWithholdPay(activity, vivoPayInfo, callback);
    }

    @Override
    public void queryOrderResult(String transNo) {
        UnionSdkManager.getInstance().queryOrderResult(transNo);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        UnionSdkManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().startRecharge(activity, rechargeInfo, callback);
    }

    @Override
    public void registerAccountCallback(final Activity activity, final VivoAccountCallback callback) {
        UnionSdkManager.getInstance().addAccountCallback(activity, callback);
    }

    @Override
    public void registerLoginInfo(Activity activity, String originProductId, String originCpId, String originAppKey, String originAppSecretKey) {
        UnionSdkManager.getInstance().registerLogin(activity, originProductId, originCpId, originAppKey, originAppSecretKey);
    }

    @Override
    public void registerOrderResultEventHandler(Context activity, MissOrderEventHandler handler) {
        // Same otherProcess guard as initSdk, so when the flag is set the handler is dropped
        // without being stored or reported back to the caller.
        if (otherProcess) {
            return;
        }
        // Registering the missed-order handler goes through the manager's init3 with the given
        // context, so it relies on the manager accepting a handler at that point.
        UnionSdkManager.getInstance().init3(activity, handler);
    }

    @Override
    public void registerSecretaryHandler(Context activity, SecretaryHandler handler) {
        UnionSdkManager.getInstance().requestSecretary(activity, handler);
    }

    @Override
    public void reportOrderComplete(List<String> transNoList, boolean isShowCompleteToast) {
        UnionSdkManager.getInstance().handleMissOrders(transNoList);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        UnionSdkManager.getInstance().reportRoleInfo(roleInfo);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        UnionSdkManager.getInstance().requestCommunity(callback);
    }

    @Override
    public void reset() {
        // Reset does no local cleanup; it only asks the manager to release the context it holds.
        UnionSdkManager.getInstance().releaseContext();
    }

    @Override
    public void sendCommand(Context context, String cmd, String params, VivoCallback callback) {
        // Command name and parameter string pass through unparsed; the callback receives whatever
        // the manager returns for that command.
        UnionSdkManager.getInstance().sendUnionCommand(context, cmd, params, callback);
    }

    @Override
    public void showCoolLight(int lightArea) {

        // The light area value is forwarded without validation.
        UnionSdkManager.getInstance().showCoolLight(lightArea);

    }
}
