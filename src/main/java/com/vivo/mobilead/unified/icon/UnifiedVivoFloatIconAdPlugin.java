package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.model.AdModel;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.dialog.FloatingAdView;
import com.vivo.mobilead.unified.base.dispatch.AdErrorDispatcher;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.listener.ExposureCallback;

/**
 * The media's float icon ad: loads one ad of its type for the media's position, shows it in the
 * float tile and tells the listener.
 */
public class UnifiedVivoFloatIconAdPlugin extends BaseAdPlugin {

    private final UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAdPlugin(Activity context, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 7;
    }

    @Override
    protected void onAdReady() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        AdErrorDispatcher.notifyFloatIconFailed(listener, error);
    }

    /**
     * Shows the loaded ad at the activity's top left.
     */
    public void showAd(Activity activity) {
        showAd(activity, 0, 0);
    }

    /**
     * Shows the loaded ad in the float tile at x, y over the activity: the tile's first exposure is
     * the show, its ad click the click, its close button the close; dragging moves it. Without an
     * ad there is nothing to show.
     */
    public void showAd(Activity activity, int x, int y) {
        if (adInfo == null || destroyed || listener == null) {
            return;
        }
        final AdInfo ad = adInfo;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FloatingAdView tile = new FloatingAdView(activity);
        tile.setExposureListener(new ExposureCallback() {
            private boolean shown;

            @Override
            public void onExposed() {
                if (!shown) {
                    shown = true;
                    reportShow(ad);
                    listener.onAdShow();
                }
            }
        });
        tile.setAdClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdModel adModel) {
                handleClick(ad, adModel);
                listener.onAdClick();
            }
        }, ad);
        tile.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content.removeView(tile);
                listener.onAdClose();
            }
        });
        tile.setDragListener(new FloatingAdView.DragListener() {
            @Override
            public void onDrag(float dx, float dy) {
                tile.setX(tile.getX() + dx);
                tile.setY(tile.getY() + dy);
            }
        });
        tile.setAdContent(ImageCacheManager.getInstance().decodeBitmap(ad.getIcon()), null, null, null, ad.getTitle(),
                ad.getDescription());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        content.addView(tile, params);
    }
}
