/*
 * Abstract native ad that passes context and params up to AdBase and keeps the listener for
 * subclasses. It reports a fixed ad type string and leaves loading, and the handling of the loaded
 * AdInfo list, to subclasses.
 */
package com.vivo.ad.nativecontrol;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.ad.AdBase;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.List;

public abstract class NativeAdBase extends AdBase {
    protected NativeAdListener listener;

    public NativeAdBase(Context context, NativeAdParams params, NativeAdListener listener) {
        super(context, params);
        this.listener = listener;
    }

    @Override
    protected String getAdType() {
        return decrypt_string.decrypt(new int[]{49786, 78});
    }

    public abstract void onAdLoaded(List<AdInfo> list);

    public abstract void load();
}
