/*
 * Returns the device's advertising identifier from the identifier client library, or a decoded
 * fallback string when the lookup fails.
 */
package com.vivo.mobilead.f.a;

import android.content.Context;

import com.common.decrypt_string;
import com.hihonor.ads.identifier.AdvertisingIdClient;

public class AdIdProvider {

    public static String getAdvertisingId(Context context){
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String adId = adInfo.id;

            return adId;
        } catch (Throwable t) {
            return decrypt_string.decrypt(new int[]{44202});
        }
    }
}
