/*
 * Keeps a process-wide pool of SSWebView instances in two FIFO lists, warm views and recycled idle
 * views. Each list is capped by a size read from the stored AdExpressConfig, or 10 when there is
 * none. Callers take a view with obtainWarmView or obtainIdleView, which return null when the list
 * is empty. They give it back with returnView or recycleView, which reset it and detach its
 * client, then store it or destroy it if the list is full. Client and JS-bridge callback holders
 * are kept in maps keyed by hashCode and re-targeted on each bind, and bridge registration runs on
 * the main thread.
 */
package com.bytedance.sdk.component.adexpress.webcache;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.template.config.AdExpressConfig;
import com.bytedance.sdk.component.adexpress.template.db.DatabaseManager;
import com.bytedance.sdk.component.bridge.WebJsBridge;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainHandler;
import com.bytedance.sdk.component.web.JsonAdapter;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebViewPool {
    /**
     * Assigned under double-checked locking in getInstance; volatile so another thread never sees
     * a partly built pool.
     */
    private static volatile WebViewPool instance;
    /**
     * These static caps are overwritten by the constructor when a config exists; otherwise the
     * default of 10 stays.
     */
    private static int maxWarmCount = 10;
    private static int maxIdleCount = 10;
    private static final byte[] LOCK = new byte[0];
    private final AtomicBoolean released = new AtomicBoolean(false);
    private List<SSWebView> warmViews = new ArrayList<>();  // 预热的 WebView
    private List<SSWebView> idleViews = new ArrayList<>();  // 已回收的 WebView

    // 按 hashCode 复用的回调持有者
    private Map<Integer, ClientCallback> clientCallbacks = new HashMap<>();
    /**
     * Keyed by the JsonAdapter's hashCode rather than by a web view's. Entries here and in
     * clientCallbacks are never removed, only re-targeted or cleared.
     */
    private Map<Integer, JsbCallback> jsbCallbacks = new HashMap<>();

    private WebViewPool() {
        // The config is read once, when the singleton is first created, so later config changes do
        // not alter the caps.
        AdExpressConfig config = DatabaseManager.getInstance().getConfig();
        if (config != null) {
            maxWarmCount = config.getWarmPoolSize();
            maxIdleCount = config.getIdlePoolSize();
        }
    }

    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    public SSWebView obtainIdleView(Context context, String source) {
        // Views are taken from the head, so the oldest released view is handed out first: idle [A,
        // B] returns A, leaves [B] and logs size 1.
        if (getIdleCount() <= 0) return null;
        SSWebView ssWebView = idleViews.remove(0);
        if (ssWebView == null) return null;

        LogUtils.debug(decrypt_string.decrypt(new int[]{51788, 27, 41, 46, 26, 37, 41, 59, 28, 35, 35, 32}),
                decrypt_string.decrypt(new int[]{60801, 230, 228, 245, 161, 214, 228, 227, 215, 232, 228, 246, 161, 231, 243, 238, 236, 161, 241, 238, 238, 237, 186, 161, 226, 244, 243, 243, 228, 239, 245, 161, 224, 247, 224, 232, 237, 224, 227, 237, 228, 161, 226, 238, 244, 239, 245, 187, 161}) + idleViews.size());

        return ssWebView;
    }


    public void releaseToIdle(SSWebView ssWebView) {
        if (ssWebView == null) return;
        // When the idle list already holds maxIdleCount views, the incoming one is destroyed
        // instead of queued; with the default of 10, the eleventh release destroys its view.
        if (idleViews.size() >= maxIdleCount) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{22963, 228, 214, 209, 229, 218, 214, 196, 227, 220, 220, 223}), decrypt_string.decrypt(new int[]{47552, 151, 165, 162, 150, 169, 165, 183, 224, 176, 175, 175, 172, 224, 169, 179, 224, 166, 181, 172, 172, 83660, 164, 165, 179, 180, 178, 175, 185, 224, 183, 165, 162, 182, 169, 165, 183}));
            ssWebView.destroy();
        } else if (!idleViews.contains(ssWebView)) {
            idleViews.add(ssWebView);
            LogUtils.debug(decrypt_string.decrypt(new int[]{22963, 228, 214, 209, 229, 218, 214, 196, 227, 220, 220, 223}), decrypt_string.decrypt(new int[]{46098, 96, 119, 113, 107, 113, 126, 119, 50, 69, 119, 112, 68, 123, 119, 101, 84766, 113, 103, 96, 96, 119, 124, 102, 50, 115, 100, 115, 123, 126, 115, 112, 126, 119, 50, 113, 125, 103, 124, 102, 40, 50}) + idleViews.size());
        }
    }

    public void recycleView(SSWebView ssWebView) {
        if (ssWebView == null) return;
        // Reset and detach run before the view is stored, so a pooled view keeps no reference to
        // its previous BaseAdWebViewClient.
        ssWebView.reset();
        detachClient(ssWebView);
        releaseToIdle(ssWebView);
    }

    public SSWebView obtainWarmView(Context context, String source) {
        if (getWarmCount() <= 0) return null;
        SSWebView ssWebView = warmViews.remove(0);
        if (ssWebView == null) return null;
        LogUtils.debug(decrypt_string.decrypt(new int[]{1831, 112, 66, 69, 113, 78, 66, 80, 119, 72, 72, 75}),
                decrypt_string.decrypt(new int[]{44045, 106, 104, 121, 45, 90, 104, 111, 91, 100, 104, 122, 45, 107, 127, 98, 96, 45, 125, 98, 98, 97, 54, 45, 110, 120, 127, 127, 104, 99, 121, 45, 108, 123, 108, 100, 97, 108, 111, 97, 104, 45, 110, 98, 120, 99, 121, 55, 45}) + getWarmCount());

        return ssWebView;
    }

    public void returnView(SSWebView ssWebView) {
        if (ssWebView == null) return;
        ssWebView.reset();
        detachClient(ssWebView);
        // Unlike recycleView, this sends the view back to the warm list, which is bounded by
        // maxWarmCount.
        addWarmView(ssWebView);
    }

    public void addWarmView(SSWebView ssWebView) {
        if (ssWebView == null)
            return;
        if (warmViews.size() >= maxWarmCount) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{52786, 101, 87, 80, 100, 91, 87, 69, 98, 93, 93, 94}), decrypt_string.decrypt(new int[]{11949, 250, 200, 207, 251, 196, 200, 218, 141, 221, 194, 194, 193, 141, 196, 222, 141, 203, 216, 193, 193, 119201, 201, 200, 222, 217, 223, 194, 212, 141, 218, 200, 207, 219, 196, 200, 218}));
            ssWebView.destroy();
        } else if (!warmViews.contains(ssWebView)) {
            warmViews.add(ssWebView);
            LogUtils.debug(decrypt_string.decrypt(new int[]{52786, 101, 87, 80, 100, 91, 87, 69, 98, 93, 93, 94}), decrypt_string.decrypt(new int[]{12220, 206, 217, 223, 197, 223, 208, 217, 156, 235, 217, 222, 234, 213, 217, 203, 118960, 223, 201, 206, 206, 217, 210, 200, 156, 221, 202, 221, 213, 208, 221, 222, 208, 217, 156, 223, 211, 201, 210, 200, 134, 156}) + getWarmCount());
        }
    }

    /**
     * Destroys the view without touching either list or the callback maps, so a view still held in
     * a list stays there. Returns false only for null.
     */
    public boolean destroyView(SSWebView ssWebView) {
        if (ssWebView == null) return false;
        LogUtils.debug(decrypt_string.decrypt(new int[]{56408, 15, 61, 58, 14, 49, 61, 47, 8, 55, 55, 52}), decrypt_string.decrypt(new int[]{56291, 180, 134, 129, 181, 138, 134, 148, 195, 145, 134, 141, 135, 134, 145, 195, 133, 130, 138, 143, 195, 130, 141, 135, 195, 130, 129, 130, 141, 135, 140, 141}));
        ssWebView.destroy();
        return true;
    }

    public void clearAll() {
        // Destroys every stored view in both lists and then empties them; the callback maps are
        // left unchanged.
        for (SSWebView sswebview : warmViews) {
            if (sswebview != null) sswebview.destroy();
        }
        warmViews.clear();
        for (SSWebView sswebview : idleViews) {
            if (sswebview != null) sswebview.destroy();
        }
        idleViews.clear();
    }

    public int getWarmCount() {
        return warmViews.size();
    }

    public int getIdleCount() {
        return idleViews.size();
    }

    public int getTotalCount() {
        return warmViews.size() + getIdleCount();
    }


    /**
     * 每个 SSWebView（按 hashCode）只创建一个 ClientCallback 并复用；绑定时持有引用，回收时 detachClient 断引用。
     */
    public void attachClient(SSWebView ssWebView, final BaseAdWebViewClient baseAdWebViewClient) {
        if (ssWebView == null || baseAdWebViewClient == null) return;
        // Because the lookup uses hashCode, a view with the same hash gets the same holder object
        // back, and only its target is swapped.
        ClientCallback callback = clientCallbacks.get(ssWebView.hashCode());
        if (callback != null) {
            callback.setTarget(baseAdWebViewClient);   // set new reference
        } else {
            callback = new ClientCallback(baseAdWebViewClient);
            clientCallbacks.put(ssWebView.hashCode(), callback);
        }
        // The interface is added on every attach, including when the holder already existed.
        ssWebView.addJavascriptInterface(callback, decrypt_string.decrypt(new int[]{4140, 127, 104, 103, 115, 101, 98, 102, 105, 111, 120, 115, 107, 96, 99, 110, 109, 96}));
    }

    /**
     * 回收时断掉外部引用。
     * ClientCallback 本身仍保留在 Map 里，下次同 hashCode 复用。
     */
    public void detachClient(SSWebView ssWebView) {
        if (ssWebView == null) return;
        ClientCallback callback = clientCallbacks.get(ssWebView.hashCode());
        if (callback != null) {
            callback.setTarget(null);
        }
    }

    /**
     * 在主线程执行 runnable：若当前即主线程则直接执行，否则 post 到主线程执行。
     */
    private static void runOnMainThread(final Runnable runnable) {
        Looper mainLooper = Looper.getMainLooper();
        Looper currentLooper = Looper.myLooper();
        // A background thread without a looper gets null from myLooper, which never equals the
        // main looper, so such a thread posts instead of running inline.
        if (mainLooper == currentLooper) {
            runnable.run();

        } else {
            MainHandler.getHandler().post(runnable);
        }
    }

    public void bindJsBridge(final JsonAdapter adapter, final WebJsBridge jsBridge, final String script) {
        // A null argument or an empty script makes the call a no-op and leaves any existing
        // callback target unchanged.
        if (adapter == null || jsBridge == null || TextUtils.isEmpty(script)) return;
        JsbCallback callback = jsbCallbacks.get(adapter.hashCode());
        if (callback != null) {
            callback.setTarget(jsBridge);        // set new reference
        } else {
            callback = new JsbCallback(jsBridge);
            jsbCallbacks.put(adapter.hashCode(), callback);
        }

        // Copied into a final local so the Runnable can capture it. When called off the main
        // thread, registration may happen after this method returns.
        final JsbCallback bridge = callback;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.register(bridge, script);
            }
        });
    }

    /**
     * If the adapter has no callback yet, only the unregister is scheduled.
     */
    public void unbindJsBridge(final JsonAdapter adapter, final String interfaceName) {
        if (adapter == null || TextUtils.isEmpty(interfaceName)) return;
        JsbCallback callback = jsbCallbacks.get(adapter.hashCode());
        if (callback != null) {
            // The target is cleared immediately, but the named interface is removed on the main
            // thread. The callback stays mapped for a later bindJsBridge.
            callback.setTarget(null);      // 断开外部引用
        }
        // 在主线程执行：若当前即主线程则直接执行，否则 post 到主线程。
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.unregister(interfaceName);
            }
        });
    }
}
