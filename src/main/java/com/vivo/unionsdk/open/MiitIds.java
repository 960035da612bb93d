package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.unionsdk.utils.MiitHelper;

/** The advertising ids as the host game reads them, for hosts that read the ids themselves. */
public class MiitIds {

    private static volatile IdInfo sIdInfo;

    /** The ids read so far; the first call starts a read and may return null. */
    public static IdInfo getDeviceAvalidIds(Context context) {
        if (sIdInfo == null) {
            getDeviceIdsWithCallback(context, null);
        }
        return sIdInfo;
    }

    public static void getDeviceIdsWithCallback(Context context, final AppIdsUpdater callback) {
        new MiitHelper(new AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(IdInfo idInfo) {
                if (idInfo != null) {
                    sIdInfo = idInfo;
                }
                if (callback != null) {
                    callback.OnIdsAvalid(idInfo);
                }
            }
        }).getDeviceIds(context);
    }
}
