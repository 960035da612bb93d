package com.qq.e.comm.pi;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.LoadAdParams;

import java.util.Map;

/**
 * The plugin's side of the public unified interstitial: the host's ad hands each call on to it
 * (load and show, in a popup or full screen, its bid notices and what it tells of the loaded ad).
 */
public interface UIADI extends IBidding {
    void loadAd();

    void loadFullScreenAD();

    void show();

    void show(Activity activity);

    void showFullScreenAD(Activity activity);

    void close();

    void destroy();

    boolean isValid();

    String getAdNetWorkName();

    int getAdPatternType();

    String getApkInfoUrl();

    int getECPM();

    String getECPMLevel();

    Map<String, Object> getExtraInfo();

    int getVideoDuration();

    void sendLossNotification(int price, int reason, String winner);

    void sendLossNotification(Map<String, Object> params);

    void sendWinNotification(int price);

    void sendWinNotification(Map<String, Object> params);

    void setBidECPM(int price);

    void setLoadAdParams(LoadAdParams params);

    void setMaxVideoDuration(int maxVideoDuration);

    void setMinVideoDuration(int minVideoDuration);

    void setServerSideVerificationOptions(ServerSideVerificationOptions options);

    void setVideoOption(VideoOption option);
}
