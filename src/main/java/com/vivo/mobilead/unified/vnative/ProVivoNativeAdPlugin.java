package com.vivo.mobilead.unified.vnative;

import android.content.Context;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The media's native ad: loads one ad of its type for the media's position and hands it to the
 * listener as a NativeResponse (this ad itself).
 */
public class ProVivoNativeAdPlugin extends BaseAdPlugin implements NativeResponse {

    private final ProVivoNativeAdListener listener;

    public ProVivoNativeAdPlugin(Context context, AdParams adParams, ProVivoNativeAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 5;
    }

    @Override
    protected void onAdReady() {
        if (listener != null) {
            listener.onAdReady(this);
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
