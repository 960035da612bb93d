/*
 * Wraps a native ad data object from the ad SDK and forwards every call to it, checking first that
 * the wrapped object is not null. When it is null, actions do nothing and getters return a
 * fallback: zero, false, null, an empty collection or a fixed string. Only
 * setNativeAdEventListener changes what is passed on: it wraps the caller's listener in
 * EventReportingListener. That listener reports clicks and exposures tagged with the app id, then
 * returns control to the caller's code.
 */
package com.ae.init.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.CustomizeVideo;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.util.ReportUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DelegatingNativeAdData implements NativeUnifiedADData {
    /**
     * The data methods never read this; it is only handed to each EventReportingListener so that
     * reports name the app.
     */
    private String appId;
    /**
     * May be null and is assigned only in the constructor. Whether it is null therefore decides,
     * for the object's whole life, whether methods forward or fall back.
     */
    private NativeUnifiedADData delegate;

    public DelegatingNativeAdData(String appId, NativeUnifiedADData delegate) {
        this.appId = appId;
        this.delegate = delegate;
    }

    @Override
    public void bindAdToCustomVideo(ViewGroup viewGroup, Context context, List<View> list, List<View> list1) {
        if (delegate != null) {
            delegate.bindAdToCustomVideo(viewGroup, context, list, list1);
        }
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> list) {
        if (delegate != null) {
            delegate.bindAdToView(context, nativeAdContainer, layoutParams, list);
        }
    }

    @Override
    public void bindCTAViews(List<View> list) {
        if (delegate != null) {
            delegate.bindCTAViews(list);
        }
    }

    @Override
    public void bindImageViews(List<ImageView> list, int i) {
        if (delegate != null) {
            delegate.bindImageViews(list, i);
        }
    }

    @Override
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener nativeADMediaListener) {
        if (delegate != null) {
            delegate.bindMediaView(mediaView, videoOption, nativeADMediaListener);
        }
    }

    /**
     * The reference is kept after this call, so later calls on the wrapper still reach the
     * destroyed delegate.
     */
    @Override
    public void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
    }

    /**
     * The argument reaches the delegate unchanged, so a wrapper passed in is compared as itself,
     * not as the object it wraps.
     */
    @Override
    public boolean equalsAdData(NativeUnifiedADData nativeUnifiedADData) {
        if (delegate != null) {
            return delegate.equalsAdData(nativeUnifiedADData);
        }
        return false;
    }

    /**
     * Zero is the pattern type reported when there is no delegate.
     */
    @Override
    public int getAdPatternType() {
        if (delegate != null) {
            return delegate.getAdPatternType();
        }
        return 0;
    }

    /**
     * Without a delegate, each string getter returns a fixed decoded string instead of null.
     */
    @Override
    public String getApkInfoUrl() {
        if (delegate != null) {
            return delegate.getApkInfoUrl();
        }
        return decrypt_string.decrypt(new int[]{57188});
    }

    @Override
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        if (delegate != null) {
            return delegate.getAppMiitInfo();
        }
        return null;
    }

    /**
     * Price, score, status and download count all fall back to zero.
     */
    @Override
    public double getAppPrice() {
        if (delegate != null) {
            return delegate.getAppPrice();
        }
        return 0;
    }

    @Override
    public int getAppScore() {
        if (delegate != null) {
            return delegate.getAppScore();
        }
        return 0;
    }

    @Override
    public int getAppStatus() {
        if (delegate != null) {
            return delegate.getAppStatus();
        }
        return 0;
    }

    @Override
    public String getButtonText() {
        if (delegate != null) {
            return delegate.getButtonText();
        }
        return decrypt_string.decrypt(new int[]{23280});
    }

    @Override
    public String getCTAText() {
        if (delegate != null) {
            return delegate.getCTAText();
        }
        return decrypt_string.decrypt(new int[]{48915});
    }

    @Override
    public CustomizeVideo getCustomizeVideo() {
        if (delegate != null) {
            return delegate.getCustomizeVideo();
        }
        return null;
    }

    @Override
    public String getDesc() {
        if (delegate != null) {
            return delegate.getDesc();
        }
        return decrypt_string.decrypt(new int[]{49638});
    }

    @Override
    public long getDownloadCount() {
        if (delegate != null) {
            return delegate.getDownloadCount();
        }
        return 0;
    }

    /**
     * Bid value falls back to zero, so without a delegate the ad reports no bid value.
     */
    @Override
    public int getECPM() {
        if (delegate != null) {
            return delegate.getECPM();
        }
        return 0;
    }

    @Override
    public String getECPMLevel() {
        if (delegate != null) {
            return delegate.getECPMLevel();
        }
        return decrypt_string.decrypt(new int[]{17421});
    }

    /**
     * The empty map from Collections.emptyMap is immutable, so a caller that adds to the result
     * fails only when there is no delegate.
     */
    @Override
    public Map<String, Object> getExtraInfo() {
        if (delegate != null) {
            return delegate.getExtraInfo();
        }
        return Collections.emptyMap();
    }

    @Override
    public String getIconUrl() {
        if (delegate != null) {
            return delegate.getIconUrl();
        }
        return decrypt_string.decrypt(new int[]{45675});
    }

    /**
     * The same applies here: the empty fallback list rejects changes.
     */
    @Override
    public List<String> getImgList() {
        if (delegate != null) {
            return delegate.getImgList();
        }
        return Collections.emptyList();
    }

    @Override
    public String getImgUrl() {
        if (delegate != null) {
            return delegate.getImgUrl();
        }
        return decrypt_string.decrypt(new int[]{45050});
    }

    @Override
    public int getPictureHeight() {
        if (delegate != null) {
            return delegate.getPictureHeight();
        }
        return 0;
    }

    @Override
    public int getPictureWidth() {
        if (delegate != null) {
            return delegate.getPictureWidth();
        }
        return 0;
    }

    @Override
    public int getProgress() {
        if (delegate != null) {
            return delegate.getProgress();
        }
        return 0;
    }

    @Override
    public String getTitle() {
        if (delegate != null) {
            return delegate.getTitle();
        }
        return decrypt_string.decrypt(new int[]{40206});
    }

    @Override
    public int getVideoCurrentPosition() {
        if (delegate != null) {
            return delegate.getVideoCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getVideoDuration() {
        if (delegate != null) {
            return delegate.getVideoDuration();
        }
        return 0;
    }

    @Override
    public boolean isAppAd() {
        if (delegate != null) {
            return delegate.isAppAd();
        }
        return false;
    }

    /**
     * False without a delegate, so a caller that checks validity before showing the ad will treat
     * the wrapper as unusable.
     */
    @Override
    public boolean isValid() {
        if (delegate != null) {
            return delegate.isValid();
        }
        return false;
    }

    @Override
    public boolean isWeChatCanvasAd() {
        if (delegate != null) {
            return delegate.isWeChatCanvasAd();
        }
        return false;
    }

    @Override
    public void negativeFeedback() {
        if (delegate != null) {
            delegate.negativeFeedback();
        }

    }

    @Override
    public void pauseAppDownload() {
        if (delegate != null) {
            delegate.pauseAppDownload();
        }
    }

    @Override
    public void pauseVideo() {
        if (delegate != null) {
            delegate.pauseVideo();
        }
    }

    @Override
    public void resume() {
        if (delegate != null) {
            delegate.resume();
        }
    }

    @Override
    public void resumeAppDownload() {
        if (delegate != null) {
            delegate.resumeAppDownload();
        }
    }

    @Override
    public void resumeVideo() {
        if (delegate != null) {
            delegate.resumeVideo();
        }
    }

    /**
     * The reason code, price and extra text are passed on in the same order.
     */
    @Override
    public void sendLossNotification(int i, int i1, String s) {
        if (delegate != null) {
            delegate.sendLossNotification(i, i1, s);
        }
    }

    @Override
    public void sendWinNotification(int i) {
        if (delegate != null) {
            delegate.sendWinNotification(i);
        }
    }

    @Override
    public void setBidECPM(int i) {
        if (delegate != null) {
            delegate.setBidECPM(i);
        }
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
        if (delegate != null) {
            delegate.setDownloadConfirmListener(downloadConfirmListener);
        }
    }

    /**
     * A new EventReportingListener is made on each call, even for a null listener, so clicks and
     * exposures are still reported when the caller passes null. Nothing is stored here, so the
     * delegate holds the only reference. Without a delegate the listener is dropped and no reports
     * are made.
     */
    @Override
    public void setNativeAdEventListener(NativeADEventListener nativeADEventListener) {
        if (delegate != null) {
            delegate.setNativeAdEventListener(new EventReportingListener(appId, nativeADEventListener));
        }
    }

    @Override
    public void setNegativeFeedbackListener(NegativeFeedbackListener negativeFeedbackListener) {
        if (delegate != null) {
            delegate.setNegativeFeedbackListener(negativeFeedbackListener);
        }
    }

    @Override
    public void setVideoMute(boolean b) {
        if (delegate != null) {
            delegate.setVideoMute(b);
        }
    }

    @Override
    public void startVideo() {
        if (delegate != null) {
            delegate.startVideo();
        }
    }

    @Override
    public void stopVideo() {
        if (delegate != null) {
            delegate.stopVideo();
        }
    }

    /**
     * This overload takes a second view list, which is passed on as given.
     */
    @Override
    public void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> list, List<View> list1) {
        if (delegate != null) {
            delegate.bindAdToView(context, nativeAdContainer, layoutParams, list, list1);
        }
    }

    /**
     * Here image positions are given as a byte array instead of an int.
     */
    @Override
    public void bindImageViews(List<ImageView> list, byte[] imgPosition) {
        if (delegate != null) {
            delegate.bindImageViews(list, imgPosition);
        }
    }

    /**
     * The map-based loss and win notifications are forwarded exactly as the int-based ones.
     */
    @Override
    public void sendLossNotification(Map<String, Object> map) {
        if (delegate != null) {
            delegate.sendLossNotification(map);
        }
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
        if (delegate != null) {
            delegate.sendWinNotification(map);
        }
    }

    /**
     * Passes each ad event on to the caller's listener, which may be null. Clicks and exposures
     * are then also reported with a count of 1, while errors and status changes are only passed
     * on. Being static, it keeps no reference to the wrapper, only to the app id and listener
     * given to it.
     */
    static class EventReportingListener implements NativeADEventListener {
        private String appId;
        private NativeADEventListener listener;

        public EventReportingListener(String appId, NativeADEventListener listener) {
            this.appId = appId;
            this.listener = listener;
        }

        /**
         * The caller's listener runs before the report, so an exception thrown there skips the
         * click report.
         */
        @Override
        public void onADClicked() {
            if (listener != null) {
                listener.onADClicked();
            }
            ReportUtil.reportGdtAdClick(appId, 1);
        }

        /**
         * Errors produce no report.
         */
        @Override
        public void onADError(AdError adError) {
            if (listener != null) {
                listener.onADError(adError);
            }

        }

        /**
         * Same order as clicks: the caller's listener first, then the exposure report with a count
         * of 1.
         */
        @Override
        public void onADExposed() {
            if (listener != null) {
                listener.onADExposed();
            }
            ReportUtil.reportGdtAdExposure(appId, 1);
        }

        /**
         * Status changes are only passed on.
         */
        @Override
        public void onADStatusChanged() {
            if (listener != null) {
                listener.onADStatusChanged();
            }
        }
    }
}
