/*
 * Stand-in for the security SDK's entry, as the ad SDK's MetaSecHelper calls it: start with options,
 * start collection for an app key, and the engine of an app key (one per key, made once the SDK has
 * started with that key's options).
 */
package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;

import com.volcengine.mobsecBiz.metasec.ml.u.u_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class z {
    private static final Map<String, f> ENGINES = new ConcurrentHashMap<>();

    private z() {
    }

    public static void u(Context context, u_2 options) {
        ENGINES.putIfAbsent(options.getAppKey(), new f());
    }

    public static void f(String appKey) {
    }

    public static f u(String appKey) {
        return ENGINES.get(appKey);
    }
}
