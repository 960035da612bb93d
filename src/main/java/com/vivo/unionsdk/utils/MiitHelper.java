package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.unionsdk.open.AppIdsUpdater;

/**
 * Reads the advertising ids (OAID, VAID, AAID) through the device makers' id provider and hands
 * them to the AppIdsUpdater. The provider library isn't in the game, so the updater gets null,
 * as it does on a device that has no provider.
 */
public class MiitHelper {

    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    /** True when the build is the one for markets outside the maker's phones (the provider check applies there). */
    public static boolean isOutward() {
        return !Helpers.isVivoMobile();
    }

    public void getDeviceIds(Context context) {
        if (updater != null) {
            updater.OnIdsAvalid(null);
        }
    }
}
