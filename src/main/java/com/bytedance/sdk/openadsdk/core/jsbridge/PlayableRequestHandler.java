/*
 * Serves a JS request for playable ad data asynchronously. register binds a Factory, so each call
 * gets a new task holding the session weakly and the ad model strongly. execute builds a
 * DataCallback that converts the returned ads to JSON and delivers them. It then either lets
 * PlayableManager answer from its cache, when the caller asks for that, or passes the parameters
 * and callback to the session's handleRequest.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.util.Log;

import com.bytedance.sdk.component.bridge.AbstractTask;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.playable.PlayableManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.volume.DataCallback;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @apiNote 用来返回可试玩数据
 **/
public class PlayableRequestHandler extends AbstractTask<JSONObject, JSONObject> {


    private WeakReference<AdSession> adRef;

    //可试玩素材对应的广告Model
    private AdModel adInfo;

    /**
     * Replaced on every execute call. Within this class, it is the only route by which results
     * reach deliverResult.
     */
    private DataCallback callback2;

    public static void register(BridgeDispatcher dispatcher, AdSession ad, AdModel adInfo) {
        Factory factory = new Factory() {
            @Override
            public AbstractTask create() {
                return new PlayableRequestHandler(ad, adInfo);
            }
        };
        dispatcher.register(decrypt_string.decrypt(new int[]{30036, 51, 49, 32, 26, 49, 32, 35, 59, 38, 63, 16, 53, 32, 53}), factory);
    }

    public PlayableRequestHandler(AdSession ad, AdModel adInfo) {
        this.adRef = new WeakReference<>(ad);
        this.adInfo = adInfo;
    }

    @Override
    protected void execute(JSONObject param, CallContext callback) throws Exception {
        AdSession ad = adRef.get();
        if (ad == null) {
            deliverNullError();
            return;
        }

        // Captured before the request starts, so the cache age below is measured from when JS
        // asked, not from when the answer arrived.
        final long requestTime = System.currentTimeMillis();
        callback2 = new DataCallback() {
            @Override
            public void onResult(boolean success, List<AdModel> ads, boolean fromCache) {
                String tag = decrypt_string.decrypt(new int[]{18157, 169, 130, 170, 136, 153, 172, 137, 158, 171, 159, 130, 128, 163, 136, 153, 154, 130, 159, 134});
                try {
                    JSONObject toNative = new JSONObject();
                    // A failed load still delivers, but as an empty object with no data array or
                    // cache flag.
                    if (!success) {
                        deliverResult(toNative);
                    } else {
                        JSONArray dataArray = AdSession.toJsonArray(ads);
                        toNative.put(decrypt_string.decrypt(new int[]{43116, 15, 30, 9, 13, 24, 5, 26, 9, 31}), dataArray);
                        toNative.put(decrypt_string.decrypt(new int[]{50645, 188, 166, 138, 182, 180, 182, 189, 176}), fromCache);
                        if (fromCache) {
                            //附带请求时刻与缓存时刻之差
                            long cacheTime = requestTime - PlayableManager.getInstance().getCacheTime(adInfo);
                            toNative.put(decrypt_string.decrypt(new int[]{21162, 218, 216, 207, 204, 207, 222, 201, 194, 245, 197, 218, 222, 245, 222, 195, 199, 207}), cacheTime);
                        }
                        deliverResult(toNative);
                    }
                    if (AdSdkManager.getInstance().isDebugMode()) {
                        Log.d(tag, decrypt_string.decrypt(new int[]{39057, 202, 219, 194, 211, 188, 195, 194, 193, 204, 177, 231, 244, 227, 226, 248, 254, 255, 171, 177, 162, 177, 245, 240, 229, 240, 172}) + toNative.toString());
                    }
                } catch (Throwable throwable) {
                    // Any Throwable while building or delivering the reply is only logged. If it
                    // happens before deliverResult, this callback delivers nothing.
                    Log.e(tag, decrypt_string.decrypt(new int[]{33907, 28, 29, 50, 23, 63, 28, 18, 23, 22, 23, 83, 22, 1, 1, 28, 1}), throwable);
                }
            }
        };

        boolean isFromCache = false;
        // The cache is consulted only when this flag is present and true. A null param skips the
        // cache and goes straight to handleRequest.
        if (param != null && param.optBoolean(decrypt_string.decrypt(new int[]{19081, 224, 250, 214, 239, 224, 251, 250, 253, 214, 251, 236, 248, 252, 236, 250, 253}), false)) {
            //参数要求时先交给PlayableManager处理，处理成功则不再发起请求
            isFromCache = PlayableManager.getInstance().shouldHandle(adInfo, callback2);
        }

        // When shouldHandle returns false, or the cache was never asked, param and callback2 go to
        // the session, and param may be null here.
        if (!isFromCache) {
            ad.handleRequest(param, callback2);
        }
    }

    @Override
    protected void onCancel() {

    }
}
