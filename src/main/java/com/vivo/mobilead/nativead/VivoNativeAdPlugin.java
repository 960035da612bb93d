package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.nativecontrol.NativeAdListenerWrapper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Collections;

/**
 * The media's native ad: loads one native ad for its position and hands it to the listener as a
 * NativeResponse (this ad itself).
 */
public class VivoNativeAdPlugin extends BaseAdPlugin implements NativeResponse {

    private final NativeAdListener listener;

    public VivoNativeAdPlugin(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, new AdParams.Builder(params.getPositionId()).build());
        this.listener = new NativeAdListenerWrapper(listener);
    }

    @Override
    protected int getAdType() {
        return 5;
    }

    @Override
    protected void onAdReady() {
        listener.onADLoaded(Collections.<NativeResponse>singletonList(this));
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
    }
}
