/*
 * Wraps calls into the imported metasec package behind one lazily created process-wide instance.
 * The constructor derives a threshold from DownloadSettingsInfo, then initializes the package with
 * the app id, that threshold and a token observer. If setup throws, the instance is kept but
 * disabled: setCode and setInfo do nothing and signRequest returns empty maps. Tokens from the
 * observer are held in a static field and mirrored into SettingsCache, which getToken falls back
 * on.
 */
package com.bytedance.sdk.openadsdk.security;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.settings3.SettingsCache;
import com.bytedance.sdk.openadsdk.download.settings.model.DownloadSettingsInfo;
import com.common.decrypt_string;
import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;
import com.volcengine.mobsecBiz.metasec.ml.f;
import com.volcengine.mobsecBiz.metasec.ml.z;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MetaSecHelper {
    private static volatile MetaSecHelper instance;


    private final AtomicBoolean started = new AtomicBoolean(false);
    private final String appId;
    private f engine;
    /**
     * Stays at this default when info is null; the constructor may lower it before initialize
     * reads it.
     */
    private volatile int threshold = 99999;
    private volatile String lastValue;

    private volatile boolean enabled;

    /**
     * Worked case: collection, reporting and upload allowed and full mode not, with version 4600
     * and extended mode allowed, gives 810. If extended mode is not allowed it gives 290, because
     * the version check runs last and overrides.
     */
    private MetaSecHelper(String appId, DownloadSettingsInfo info) {
        if (info != null) {
            if (info.allowsCollection() && info.allowsReporting() && info.allowsUpload()) {
                if (!info.allowsFullMode()) {
                    threshold = 810;
                }
            } else {
                threshold = 290;
            }
            if (SdkConstants.version >= 4600) {
                if (!info.allowsExtendedMode()) {
                    threshold = 290;
                }
            }
        }
        // appId and threshold must be set before initialize, which passes both into the options;
        // lastValue is still null when handed over.
        lastValue = null;
        this.appId = appId;
        this.enabled = initialize();
    }

    /**
     * Double-checked locking on the volatile field: only the first caller's appId and info are
     * used, and later arguments are ignored.
     */
    public static MetaSecHelper getInstance(String appId, DownloadSettingsInfo info) {
        if (instance == null) {
            synchronized (MetaSecHelper.class) {
                if (instance == null) {
                    instance = new MetaSecHelper(appId, info);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until getInstance has run once.
     */
    public static MetaSecHelper getExistingInstance() {
        return instance;
    }

    private boolean initialize() {
        String appKey = decrypt_string.decrypt(new int[] {61849,168,170,174,168});

        
        try {
            Context context = AdSdkContext.getContext();
            com.volcengine.mobsecBiz.metasec.ml.u.u_2 options = new com.volcengine.mobsecBiz.metasec.ml.u.u_2(appKey, appId, decrypt_string.decrypt(new int[] {59151,91,71,86,73,105,103,107,62,57,56,86,32,74,123,101,32,69,73,70,36,64,86,103,72,97,78,124,70,103,76,121,70,87,68,94,109,109,68,122,124,99,105,93,66,64,57,87,94,98,76,122,85,70,98,126,64,118,99,101,118,73,57,107,94,54,63,63,71,118,55,106,108,94,117,90,108,71,122,56,61,100,124,56,87,121,121,97,108,126,123,56,77,85,101,105,59,89,92,123,103,32,64,117,85,109,69,99,75,69,126,123,110,118,118,61,99,108,109,58,98,126,76,94,90,117,74,58,105,70,121,73,87,78,85,100,118,119,99,36,92,93,117,72,97,117,90,96,101,77,108,118,126,70,91,85,60,109,72,93,121,123,106,66,102,36,126,122,32,62,58,96,68,66,60,77,88,86,63,70,75,69,54,93,118,58,73,90,72,105,117,123,36,73,118,76,126,121,85,70,55,95,73,94,65,78,117,121,85,87,108,88,71,99,69,96,93,87,118,107,85,90,101,90,109,123,74,118,32,78,73,90,121,122,124,70,64,62,71,75,119}), threshold);

            // Registered on the options before they are built and passed to z.u. Empty tokens
            // still overwrite the static field but are not cached.
            options.u(new PglITokenObserver() {
                @Override
                public void onTokenLoaded(String s) {
                    token = s;
                    if (!TextUtils.isEmpty(s)) {
                        SettingsCache.getInstance().setDisplayInfo(s);
                    }
                }
            });
            // The extra option pair is added only when a non-default endpoint is configured.
            if (!SdkSettings.getInstance().isDefaultEndpoint()) {
                options.u(decrypt_string.decrypt(new int[]{20427,160,152,250}),decrypt_string.decrypt(new int[]{13303,198}));
            }

            z.u(context, options.u(lastValue)
                    .u(1)
                    .u());
            z.f(appKey);
            ensureEngine();
            return true;
            
        } catch (Throwable th) {
            LogUtils.error(decrypt_string.decrypt(new int[] {62109,208,206,206,249,246,212,240,237,241}), decrypt_string.decrypt(new int[] {38713,88,73,73,80,93,25,121091,126275,92213,116004,118514,115759,118280,72220,92216}), th);
            return false;
        }
        
    }

    /**
     * Retried on every public call, so an engine that was unavailable at startup can still be
     * picked up later.
     */
    private void ensureEngine() {
        if (engine == null) {
            engine = z.u(decrypt_string.decrypt(new int[] {48176,1,3,7,1}));
        }
    }

    public void setCode(String value) {
        if (!enabled) {
            return;
        }

        ensureEngine();

        if (TextUtils.isEmpty(value)) {
            return;
        }

        // Duplicates are dropped. lastValue changes only when an engine takes the value, so a
        // value sent while no engine existed is not treated as already sent.
        if (value.equals(lastValue)) {
            return;
        }

        if (engine != null) {
            lastValue = value;
            engine.f(value);
        }
    }

    public void setInfo(String info) {
        if (!enabled) {
            return;
        }

        ensureEngine();

        // Reading the field once means the null check and the call use the same reference.
        f current = engine;
        if (current != null) {
            current.u(info);
        }
    }

    private static volatile String token = "";

    /**
     * Falls back to SettingsCache when the field is empty and stores the result, so later calls
     * skip the cache while the token stays non-empty.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = SettingsCache.getInstance().getDisplayInfo();
        }
        return token;
    }

    public Map<String, String> signRequest(String data, byte[] signKey) {
        if (!enabled) {
            // A fresh empty map is returned on every failure path rather than null.
            return new HashMap<>();
        }
        ensureEngine();
        f current = engine;
        if (current != null) {
            return current.u(data, signKey);
        }
        return new HashMap<>();
    }
}
