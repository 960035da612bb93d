package com.qq.e.comm.plugin.request;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.settings.PrefConfig;

import java.util.Locale;

/**
 * A per-position padding value that the full-screen ad reports with its show and click events,
 * one per slot. It is the ad's remote config value under the slot's name (0 when none).
 */
public class PaddingHelper {

    public enum PaddingSlot {
        INTERSTITIAL, FS_CLICK
    }

    public static class Padding {
        public final int value;

        Padding(int value) {
            this.value = value;
        }
    }

    public static Padding obtain(PaddingSlot slot, AdInfo2 ad) {
        String key = slot.name().toLowerCase(Locale.ROOT);
        return new Padding(PrefConfig.getIntRemote(key, ad.getPosId(), 0, ad.getRemoteConfig()));
    }
}
