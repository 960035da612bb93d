package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.m.client.SdkManager;
import com.vivo.unionsdk.open.shared.ISdkClient;

import java.util.List;

/**
 * The game's entry to the account, pay and licence SDK. initSdk starts it (SdkManager.init);
 * every other call goes to SdkManager's client, a proxy that queues the call until the real
 * client is loaded and initialised, so calls made before that run once it is ready.
 */
public class VivoUnionSDK {

    private static ISdkClient client() {
        return SdkManager.getInstance().getClient();
    }

    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        SdkManager.getInstance().init(context, appId, configInfo == null ? new VivoConfigInfo() : configInfo);
    }

    public static void onPrivacyAgreed(Context context) {
        client().onPrivacyAgreed(context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        client().registerAccountCallback(activity, callback);
    }

    public static void login(Activity activity) {
        client().login(activity);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        client().payV2(activity, payInfo, callback);
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int channel) {
        client().payNowV2(activity, payInfo, callback, channel);
    }

    public static void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        client().payWithhold(activity, payInfo, callback);
    }

    public static void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        client().paySign(activity, signPayInfo, callback);
    }

    public static void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        client().recharge(activity, rechargeInfo, callback);
    }

    public static void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        client().registerOrderResultEventHandler(context, handler);
    }

    public static void reportOrderComplete(List<String> transNos, boolean showToast) {
        client().reportOrderComplete(transNos, showToast);
    }

    public static void queryOrderResult(String transNo) {
        client().queryOrderResult(transNo);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        client().getRealNameInfo(activity, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        client().exit(activity, callback);
    }

    public static void jumpTo(VivoConstants.JumpType type) {
        client().jumpTo(type);
    }

    public static void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        client().registerSecretaryHandler(context, handler);
    }

    public static void requestCommunityInfo(VivoCommunityCallback callback) {
        client().requestCommunityInfo(callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        client().reportRoleInfo(roleInfo);
    }

    public static void sendCommand(Context context, String commandId, String params, VivoCallback callback) {
        client().sendCommand(context, commandId, params, callback);
    }

    public static void showCoolLight(int lightCount) {
        client().showCoolLight(lightCount);
    }

    public static void gameVibrate(int times) {
        client().gameVibrate(times);
    }

    public static void cancelVibrate() {
        client().cancelVibrate();
    }

    public static void queryVibrateStatus(VibrateStatusCallback callback) {
        client().queryVibrateStatus(callback);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        client().getChannelInfo(callback);
    }

    /** The paid-game licence check: the answer comes to the callback (verifyOk, or verifyFailed with its code). */
    public static void doAuthentication(AuthenticCallback callback, Activity activity, String dialogTitle) {
        client().doAuthentication(callback, activity, dialogTitle);
    }
}
