package com.vivo.ad.cache;

import android.content.Context;

/**
 * The SDK's cache session id sent with ad requests: kept in the cache's preferences and renewed
 * as SessionCache decides.
 */
public class CacheIdHelper {

    public static String getCacheId(Context context) {
        return SessionCache.obtainSession(context, null);
    }
}
