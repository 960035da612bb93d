package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.RequestMethod;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.dialog.AdDialog;
import com.vivo.mobilead.unified.base.dialog.common.info.AdClickInfo;
import com.vivo.mobilead.unified.base.dialog.common.listener.AdClickListener;
import com.vivo.mobilead.unified.base.dispatch.AdErrorDispatcher;

/**
 * The media's interstitial ad: loads one ad of its type for the media's position, shows it in the
 * ad dialog and tells the listener.
 */
public class UnifiedVivoInterstitialAdPlugin extends BaseAdPlugin {

    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAdPlugin(Activity context, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 4;
    }

    @Override
    protected void onAdReady() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        AdErrorDispatcher.notifyInterstitialFailed(listener, error);
    }

    /**
     * Shows the loaded ad in the ad dialog: the dialog's show is the show, its ad click the click,
     * its dismissal the close. Without an ad there is nothing to show.
     */
    public void showAd(Activity activity) {
        if (adInfo == null || destroyed || listener == null) {
            return;
        }
        final AdInfo ad = adInfo;
        AdDialog dialog = new AdDialog(activity, false);
        dialog.setShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                reportShow(ad);
                listener.onAdShow();
            }
        });
        dialog.setClickListener(new AdClickListener() {
            @Override
            public void onAdClick(View view, int clickType, AdClickInfo clickInfo, RequestMethod.ClickConfig clickConfig) {
                handleClick(ad, null);
                listener.onAdClick();
            }
        });
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClose();
            }
        });
        dialog.bindAd(ad);
        dialog.show();
    }

    public void showAd() {
        showAd((Activity) context);
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showVideoAd(Activity activity) {
        showAd(activity);
    }
}
