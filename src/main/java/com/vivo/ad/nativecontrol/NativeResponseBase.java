/*
 * Common base for a native ad response: it keeps the ad item and the listener and answers bidding
 * questions from the item. It can also put a close icon on the ad container. addCloseButton
 * creates the icon and its layout params, which placeCloseButton then moves, so the first must run
 * before the second has any effect. Win and loss notices both end in reportBidResult, whose
 * one-shot flag lets only the first result reach the reporting calls.
 */
package com.vivo.ad.nativecontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.AdModelManager;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VOpenLog;

public abstract class NativeResponseBase implements NativeResponse {

    protected AdInfo adItem;
    protected NativeAdListener adListener;
    /**
     * True only when there is an ad item and it is full screen.
     */
    protected boolean bidSupported;

    private FrameLayout.LayoutParams closeLayoutParams;
    private ImageView closeView;

    /**
     * Set once by reportBidResult and never cleared, so later win or loss notices are dropped.
     * Volatile, so the flag is seen across threads.
     */
    private volatile boolean reported;

    public NativeResponseBase(AdInfo adModel, NativeAdListener searchAdListener) {
        this.adListener = searchAdListener;
        this.adItem = adModel;
        this.bidSupported = this.adItem != null && this.adItem.isFullScreen();
    }

    protected void placeCloseButton(ClosePosition closePosition) {
        com.vivo.mobilead.model.AdInfo manager = AdModelManager.getInstance().getAdInfo();
        // Does nothing unless the global config allows a close button and addCloseButton has
        // already made the view and params.
        if (manager == null || !manager.isCloseButtonEnabled() || closeView == null || closeLayoutParams == null) {
            return;
        }
        Context context = closeView.getContext();
        final int margin = DensityUtils.dip2px(context, 8);
        // Only the margin on the chosen side is set. The params are reused, so after moving from
        // RIGHT_TOP to LEFT_TOP the old rightMargin is kept as well. Any other position value only
        // reapplies the current params.
        if (closePosition == ClosePosition.LEFT_TOP) {
            closeLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            closeLayoutParams.leftMargin = margin;
        } else if (closePosition == ClosePosition.RIGHT_TOP) {
            closeLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            closeLayoutParams.rightMargin = margin;
        } else if (closePosition == ClosePosition.LEFT_BOTTOM) {
            closeLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            closeLayoutParams.leftMargin = margin;
        } else if (closePosition == ClosePosition.RIGHT_BOTTOM) {
            closeLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            closeLayoutParams.rightMargin = margin;
        }
        closeView.setLayoutParams(closeLayoutParams);

    }

    @Override
    public int getPrice() {
        // Each negative code marks a separate reason there is no price: no item, a cpm of 0, or a
        // negative seq.
        if (adItem == null) {
            return -2001;
        }

        if (adItem.getCpm() == 0) {
            return -2002;
        }

        if (adItem.getSeq() < 0) {
            return -2003;
        }

        return adItem.getSeq();
    }

    @Override
    public String getPriceLevel() {
        if (adItem != null && adItem.getDescription() != null) {
            return adItem.getDescription();
        }
        return decrypt_string.decrypt(new int[]{10759});
    }

    @Override
    public void sendLossNotification(int lossReason, int adNetworkRitId, int adNetworkPlatformId, String adNetworkRitType) {
        // Arguments are passed on by position: adNetworkRitId becomes the bidPrice, lossReason the
        // errcode, the platform id adnid and the rit type msg.
        if (adItem == null || adItem.getCpm() == 0 || reported) {
            return;
        }
        reportBidResult(adItem, false, adNetworkRitId, lossReason, adNetworkPlatformId, adNetworkRitType);
    }

    @Override
    public void sendWinNotification(int str) {
        if (adItem == null || adItem.getCpm() == 0 || reported) {
            return;
        }
        int price = str;
        // With cpm 2, the winning price must lie in 1..seq. Example: seq 500 and str 300 sets
        // loadType to 300 and reports 300. str 600 logs a warning and sends onNoAD with code
        // 402136, yet still reports a win at 600.
        if (adItem.getCpm() == 2) {
            if (str > 0 && str <= adItem.getSeq()) {
                adItem.setLoadType(str);
            } else {//数据不合理，回调错误
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(decrypt_string.decrypt(new int[]{55564, 69, 98, 122, 109, 96, 101, 104, 44, 122, 109, 96, 121, 105, 44, 106, 99, 126, 44, 124, 109, 126, 109, 97, 105, 120, 105, 126, 44, 43, 124, 126, 101, 111, 105, 43, 34, 44, 79, 121, 126, 126, 105, 98, 120, 44, 101, 127, 44}));
                stringBuilder.append(str);
                stringBuilder.append(decrypt_string.decrypt(new int[]{6503, 73}));
                VOpenLog.w(decrypt_string.decrypt(new int[]{19250, 124, 83, 70, 91, 68, 87, 96, 87, 65, 66, 93, 92, 65, 87}), stringBuilder.toString());
                if (adListener != null) {
                    adListener.onNoAD(new AdError(402136, decrypt_string.decrypt(new int[]{55115, 104903, 104892, 89322, 88690, 100660, 99073, 104454, 75847, 110689, 104555, 99886, 104892, 114551, 111965, 104555, 99886, 100215, 111275, 111107}), null, null));
                }
            }
        } else if (adItem.getCpm() == 1) {
            // With cpm 1, the passed price is replaced by the item's own seq, for both the load
            // type and the report.
            price = adItem.getSeq();
            adItem.setLoadType(adItem.getSeq());

        }
        // Every path that gets past the guard reports a win, including the out-of-range case
        // above.
        reportBidResult(adItem, true, price, 0, 0, null);
    }

    protected void addCloseButton(VivoNativeAdContainer vivoNativeAdContainer, View.OnClickListener onClickListener) {
        if (vivoNativeAdContainer == null) {
            return;
        }
        Context context = vivoNativeAdContainer.getContext();
        com.vivo.mobilead.model.AdInfo manager = AdModelManager.getInstance().getAdInfo();
        if (manager == null || !manager.isCloseButtonEnabled()) {
            return;
        }
        // Any earlier close view is removed first, so repeated calls leave one icon in the
        // container.
        if (closeView != null) {
            vivoNativeAdContainer.removeView(closeView);
            closeView = null;
        }
        if (context == null) {
            return;
        }
        closeView = new ImageView(context);
        Bitmap bitmap = BitmapUtils.loadBitmap(context, decrypt_string.decrypt(new int[]{25535, 201, 214, 201, 208, 224, 210, 208, 219, 202, 211, 218, 224, 221, 214, 197, 224, 202, 214, 224, 221, 222, 209, 209, 218, 205, 224, 220, 211, 208, 204, 218, 224, 221, 216, 224, 209, 208, 205, 210, 222, 211, 145, 207, 209, 216}));
        closeView.setImageBitmap(bitmap);
        // The params are made only once, at 16dp square at the top right, and then reused, so a
        // position set by placeCloseButton carries over to later calls.
        if (closeLayoutParams == null) {
            final int w = DensityUtils.dip2px(context, 16);
            final int margin = DensityUtils.dip2px(context, 8);

            closeLayoutParams = new FrameLayout.LayoutParams(w, w);
            closeLayoutParams.rightMargin = margin;
            closeLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        }
        closeView.setLayoutParams(closeLayoutParams);
        closeView.setOnClickListener(onClickListener);
        vivoNativeAdContainer.addView(closeView);

    }

    protected void reportBidResult(AdInfo adItem, boolean result, int bidPrice, int errcode, int adnid, String msg) {
        // Only the first call reports. The flag is set before both reporting calls, so a second
        // call that overlaps the first is also turned away.
        if (reported) {
            return;
        }

        reported = true;
        ReportUtil.reportBidResultForServer(adItem, result, bidPrice, errcode, null);
        ReportUtil.reportBidResult(adItem, result, bidPrice, errcode, adnid, msg, null);
    }
}
