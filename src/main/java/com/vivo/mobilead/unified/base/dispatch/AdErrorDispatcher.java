/*
 * Forwards ad-load failures to the listener of each ad type, and fills an AdError's codes and
 * messages from an integer error code. Every notify method first drops the call when either the
 * listener or the error is null. The banner, reward-video and interstitial variants invoke the
 * listener directly on the caller's thread. The float-icon, native-express and exit-float variants
 * post the callback to the main thread through MainThreadHelper, so it runs after the method
 * returns. applyErrorDetails is independent of the notify methods: it sets the sub-code for any
 * input, and a sub-message only for codes 1–18 and 4012–4015.
 */
package com.vivo.mobilead.unified.base.dispatch;

import com.common.decrypt_string;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.MainThreadHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * 广告错误回调分发处理器
 * 负责将广告错误信息分发到各具体广告类型的监听器
 */
public class AdErrorDispatcher {

    /**
     * 分发Banner广告错误
     * @param bannerListener Banner广告监听器
     * @param error 错误信息
     */
    public static void notifyBannerFailed(final UnifiedVivoBannerAdListener bannerListener, final VivoAdError error) {
        // Null listener or null error is ignored silently, so callers need not check either before
        // calling.
        if (bannerListener == null || error == null) {
            return;
        }
        // Runs synchronously on whatever thread called this method, unlike the float-icon,
        // native-express and exit-float variants.
        bannerListener.onAdFailed(error);
    }

    /**
     * 分发激励视频广告错误
     * @param rewardVideoListener 激励视频广告监听器
     * @param error 错误信息
     */
    public static void notifyRewardVideoFailed(final UnifiedVivoRewardVideoAdListener rewardVideoListener,
                                               final VivoAdError error) {
        if (rewardVideoListener == null || error == null) {
            return;
        }
        rewardVideoListener.onAdFailed(error);
    }

    /**
     * 分发插屏广告错误
     * @param interstitialListener 插屏广告监听器
     * @param error 错误信息
     */
    public static void notifyInterstitialFailed(final UnifiedVivoInterstitialAdListener interstitialListener,
                                                final VivoAdError error) {
        if (interstitialListener == null || error == null) {
            return;
        }
        interstitialListener.onAdFailed(error);
    }

    /**
     * 分发浮动图标广告错误
     * @param floatIconListener 浮动图标广告监听器
     * @param error 错误信息
     */
    public static void notifyFloatIconFailed(final UnifiedVivoFloatIconAdListener floatIconListener,
                                             final VivoAdError error) {
        if (floatIconListener == null || error == null) {
            return;
        }
        // Posting moves the callback onto the main thread; the final parameters are captured by
        // the runnable, so the listener fires later, not before this method returns.
        MainThreadHelper.getInstance().post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                floatIconListener.onAdFailed(error);
            }
        });
    }

    /**
     * 分发原生广告错误
     * @param nativeListener 原生广告监听器
     * @param error 错误信息
     */
    public static void notifyNativeExpressFailed(final UnifiedVivoNativeExpressAdListener nativeListener,
                                                 final VivoAdError error) {
        if (nativeListener == null || error == null) {
            return;
        }
        // Same main-thread posting as the float-icon variant; the error object delivered is the
        // one passed in, captured when the method is called.
        MainThreadHelper.getInstance().post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                nativeListener.onAdFailed(error);
            }
        });
    }

    /**
     * 分发退出浮层广告错误
     * @param exitFloatListener 退出浮层广告监听器
     * @param error 错误信息
     */
    public static void notifyExitFloatFailed(final ExitFloatAdListener exitFloatListener,
                                             final VivoAdError error) {
        if (exitFloatListener == null || error == null) {
            return;
        }
        // Posted to the main thread like the other overlay-style listeners; a null check is not
        // repeated inside the runnable because both values are final and were already checked.
        MainThreadHelper.getInstance().post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                exitFloatListener.onAdFailed(error);
            }
        });
    }

    /**
     * 应用错误详情到AdError对象
     * @param adError 需要填充的错误对象
     * @param errorCode 错误码
     */
    public static void applyErrorDetails(AdError adError, int errorCode) {
        // A null target is ignored, so no field is touched and no exception is raised.
        if (adError == null) {
            return;
        }

        // 子码2-5时同时设置对应的错误码和错误信息
        if (errorCode >= 2 && errorCode <= 5) {
            adError.setErrorCode(ErrorCodes.parseFourthCode(errorCode));
            adError.setErrorMsg(ErrorCodes.getMessage(errorCode));
        }

        // Set before the switch so codes with no case still carry their raw value as the sub-code;
        // cases 4012–4015 overwrite it afterwards.
        adError.setSubCode(errorCode);

        // 根据不同错误码设置具体错误信息
        switch (errorCode) {
            case 1:
                adError.setSubMsg(decrypt_string.decrypt(new int[]{51684,104347,105902,107685,99845,108939,112350,102613}));
                break;
            // 2 and 4012 share one branch; setting sub-code 2 here normalises the 4012 alias, and
            // is a no-op when the input was already 2.
            case 2:
            case 4012:
                adError.setSubCode(2);
                adError.setSubMsg(decrypt_string.decrypt(new int[]{64733,174,168,191,158,178,185,184,240,239,240,107170,108695,111504,111312,108421,109557}));
                break;
            // 4013 is folded onto sub-code 3 with the same message as plain 3.
            case 3:
            case 4013:
                adError.setSubCode(3);
                adError.setSubMsg(decrypt_string.decrypt(new int[]{59874,145,151,128,161,141,134,135,207,209,207,112541,114088,108207,90441,112729,104241}));
                break;
            // 4014 is folded onto sub-code 4 with the same message as plain 4.
            case 4:
            case 4014:
                adError.setSubCode(4);
                adError.setSubMsg(decrypt_string.decrypt(new int[]{9382,213,211,196,229,201,194,195,139,146,139,83975,82863,98143,96818,86562,96985,94444}));
                break;
            // 4015 is folded onto sub-code 5 with the same message as plain 5.
            case 5:
            case 4015:
                adError.setSubCode(5);
                adError.setSubMsg(decrypt_string.decrypt(new int[]{23328,83,85,66,99,79,68,69,13,21,13,66594,66840}));
                break;
            // From here on each code keeps its raw value as the sub-code set above and only gains
            // its own sub-message.
            case 6:
                adError.setSubMsg(decrypt_string.decrypt(new int[]{6506,104752,85346,40,3,14,14,3,4,13,71,6,5,11,14,58,11,24,11,7,87911,90700,85346,82582,104606,88044,97418,97306,96772}));
                break;
            case 7:
                adError.setSubMsg(decrypt_string.decrypt(new int[]{9196,107446,96228,174,133,136,136,133,130,139,193,159,131,153,158,143,137,184,149,156,137,93665,88266,96228,96272,107032,93546,83468,83612,82050}));
                break;
            case 8:
                adError.setSubMsg(decrypt_string.decrypt(new int[]{64562,96197,102512,107085,108664,98377,109497,111164,95206,109292,107085,108664,98377,109497,111167,110347,93567,108494,97734,111284,104914,104770,106332}));
                break;
            case 9:
                adError.setSubMsg(decrypt_string.decrypt(new int[]{56306,99686,110298,103929,87183,108425,101497,113124,114056,88847,186,199,108425,101497,107720,100323,99686,110298,103443,113565,98318,88582,103796,114194,114306,112796}));
                break;
            case 10:
                adError.setSubMsg(decrypt_string.decrypt(new int[]{49505,88549,114631,113946,104170,106270,103723,114267,105840,106485,111689,102016,106766,107383,82276,5,4,4,17,13,8,15,10,102016,106766,105117,82069,102375,107649,107537,107023}));
                break;
            case 11:
                adError.setSubMsg(decrypt_string.decrypt(new int[]{38426,125259,115034,125537,115089,116837,115280,125216,117259,126,127,127,106,118,115,116,113,121339,128629,118246,71662,120988,127994,127850,128372}));
                break;
            case 12:
                adError.setSubMsg(decrypt_string.decrypt(new int[]{35902,119765,129313,126015,127045,121781,119361,120948,127748,118831,125520,72740,119466,129302,129722,90,91,91,78,82,87,80,85,115679,121010,76,78,85,119466,129302,129722,90,91,91,78,82,87,80,85,115679,126033,120770,69066,115384,125406,125262,126800}));
                break;
            case 13:
                adError.setSubMsg(decrypt_string.decrypt(new int[]{30772,71668,76421,127474,123045,25,67227,79526,76444,75339,76926,67342,74789,79526,76444,74858,71699,72226,79526,76444,67429,77684,74696,129472,79538,73172,73028,72538}));
                break;
            case 14:
                adError.setSubMsg(decrypt_string.decrypt(new int[]{55744,112128,101233,86022,82257,237,112128,101233,86022,82257,108282,99793,109481,113753,113622,86022,82257,103969,113071,98876,88116,104262,113696,113840,113326}));
                break;
            case 15:
                adError.setSubMsg(decrypt_string.decrypt(new int[]{49726,110078,102543,84984,88751,19,110078,102543,84984,88751,21,101548,102550,113924,106031,84984,88751,101855,107089,106536,101548,102550,101855,107089,104898,82890,101560,108510,108366,106832}));
                break;
            case 16:
                adError.setSubMsg(decrypt_string.decrypt(new int[]{39441,115822,118363,124721,130369,119851,122987,115181,72677,119959,131057,130913,129407}));
                break;
            case 17:
                adError.setSubMsg(decrypt_string.decrypt(new int[]{7260,98190,81939,90151,84951,82467,83990,82467,83990,90492,97036,86630,91686,83872,105896,86746,96700,96556,98098}));
                break;
            case 18:
                adError.setSubMsg(decrypt_string.decrypt(new int[]{49171,106092,103513,87564,102916,107875,107389,85972,110327,103453,105455,82407,102037,108019,107875,107389}));
                break;
        }
    }
}
