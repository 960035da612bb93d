package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;

import java.util.List;
import java.util.Map;

/**
 * One native ad that the app renders itself: its content, the views it is bound to, its video
 * and its bidding notices.
 */
public interface NativeUnifiedADData {
    void bindAdToCustomVideo(ViewGroup container, Context context, List<View> clickViews, List<View> ctaViews);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews, List<View> ctaViews);

    void bindCTAViews(List<View> views);

    void bindImageViews(List<ImageView> views, int defaultImage);

    void bindImageViews(List<ImageView> views, byte[] defaultImage);

    void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener);

    void destroy();

    boolean equalsAdData(NativeUnifiedADData other);

    int getAdPatternType();

    String getApkInfoUrl();

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    double getAppPrice();

    int getAppScore();

    int getAppStatus();

    String getButtonText();

    String getCTAText();

    CustomizeVideo getCustomizeVideo();

    String getDesc();

    long getDownloadCount();

    int getECPM();

    String getECPMLevel();

    Map<String, Object> getExtraInfo();

    String getIconUrl();

    List<String> getImgList();

    String getImgUrl();

    int getPictureHeight();

    int getPictureWidth();

    int getProgress();

    String getTitle();

    int getVideoCurrentPosition();

    int getVideoDuration();

    boolean isAppAd();

    boolean isValid();

    boolean isWeChatCanvasAd();

    void negativeFeedback();

    void pauseAppDownload();

    void pauseVideo();

    void resume();

    void resumeAppDownload();

    void resumeVideo();

    void sendLossNotification(int price, int reason, String winner);

    void sendLossNotification(Map<String, Object> info);

    void sendWinNotification(int price);

    void sendWinNotification(Map<String, Object> info);

    void setBidECPM(int price);

    void setDownloadConfirmListener(DownloadConfirmListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void setNegativeFeedbackListener(NegativeFeedbackListener listener);

    void setVideoMute(boolean mute);

    void startVideo();

    void stopVideo();
}
