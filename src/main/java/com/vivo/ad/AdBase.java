package com.vivo.ad;

import android.content.Context;

import com.vivo.mobilead.nativead.NativeAdParams;

/**
 * Base of the SDK's older ad loaders: the context and the media's parameters, and the ad type that
 * each kind of loader names.
 */
public abstract class AdBase {

    protected final Context context;
    protected final NativeAdParams params;

    public AdBase(Context context, NativeAdParams params) {
        this.context = context;
        this.params = params;
    }

    protected abstract String getAdType();
}
