package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/**
 * What the SDK does for the game. SdkManager hands the game a proxy of it that queues each call
 * until the real client (the service-app client or the local web client) is loaded, so every
 * method returns nothing but getVersion.
 */
public interface ISdkClient {

    String getVersion();

    void initSdk(Context context, String appKey, Map<String, String> extras, SdkInitCallback sdkCallback, InitCallback callback);

    void onPrivacyAgreed(Context context);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void login(Activity activity);

    void registerLoginInfo(Activity activity, String openId, String accessToken, String userName, String signature);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int channel);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void queryOrderResult(String transNo);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void reportOrderComplete(List<String> transNoList, boolean isShowCompleteToast);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void exit(Activity activity, VivoExitCallback callback);

    /** Asks the player to fill in real-name data; the answer comes to the callback. */
    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void jumpTo(VivoConstants.JumpType type);

    void jumpGameCenter(Activity activity);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void sendCommand(Context context, String commandId, String params, VivoCallback callback);

    void showCoolLight(int lightCount);

    void gameVibrate(int times);

    void cancelVibrate();

    void queryVibrateStatus(VibrateStatusCallback callback);

    void getChannelInfo(ChannelInfoCallback callback);

    void doCall(SdkCall call);

    void doAuthentication(AuthenticCallback callback, Activity activity, String predefineDialogTitle);

    void reset();

    void onCrash(Throwable e);
}
