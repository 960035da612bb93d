/*
 * Keeps small per-position queues of reusable AdWebView instances. Each view wraps a
 * MutableContextWrapper. acquire points a pooled view at the caller's context, and release points
 * it back at the application context before queuing it. The queue limit comes from the plugin data
 * cache with a default of 2, and views that cannot be pooled are destroyed. destroyPooled removes
 * one view or the whole pool in a task posted through ThreadUtil.
 */
package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.ads.comm.plugin.util.ViewReleaser;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewPool {
    /**
     * Keyed by position. The map is concurrent, but each queue is a plain LinkedList.
     */
    private final Map<String, Queue<AdWebView>> pools;

    private final int maxPoolSize;

    private WebViewPool() {
        this.pools = new ConcurrentHashMap<String, Queue<AdWebView>>();
        this.maxPoolSize = PluginManager.getInstance().getDataCache().getInt(
                decrypt_string.decrypt(new int[]{23897, 46, 47, 52, 58, 58}), 2);
    }

    public static WebViewPool getInstance() {
        return SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        private static final WebViewPool instance = new WebViewPool();
    }

    /**
     * Reuses the oldest pooled view for position when one exists and rebinds it to context;
     * otherwise it builds a new view. The cast holds because release only queues views whose
     * context is a MutableContextWrapper.
     */
    public AdWebView acquire(Context context, String position) {
        AdWebView target = null;
        Queue<AdWebView> pool = this.pools.get(position);
        if (pool != null && !pool.isEmpty()) {
            target = pool.poll();
        }
        if (target == null) {
            return createWebView(context);
        } else {
            MutableContextWrapper cw = (MutableContextWrapper) target.getContext();
            cw.setBaseContext(context);
            return target;
        }
    }

    private AdWebView createWebView(Context context) {
        AdWebView view;
        try {
            view = new AdWebView(new MutableContextWrapper(context));
        } catch (Resources.NotFoundException e) {
            // On API 21-22 the WebView resources may be missing from the given context
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view = new AdWebView(
                        new MutableContextWrapper(context.getApplicationContext()));
            } else {
                // On API 21 and 22 the retry uses a context built from an empty Configuration
                // instead of the application context.
                Configuration config = new Configuration();
                Context configurationContext = context.createConfigurationContext(config);
                view = new AdWebView(new MutableContextWrapper(configurationContext));
            }
        }
        return view;
    }

    /**
     * Destroys and detaches the view when position is empty, its context cannot be rebound, or it
     * is already destroyed. Otherwise the view is queued while the position's queue holds fewer
     * than maxPoolSize views. With the default of 2, the third release for one position destroys
     * the view. A view already in the queue is returned early, still attached to its parent.
     */
    public void release(AdWebView wv, String position) {
        if (wv == null) {
            return;
        }
        if (TextUtils.isEmpty(position)
                || !(wv.getContext() instanceof MutableContextWrapper) || wv.getDestroyed()) {
            wv.destroy();
            ViewReleaser.removeFromParent(wv);
            return;
        }
        Queue<AdWebView> pool = this.pools.get(position);
        if (pool == null) {
            pool = new LinkedList<AdWebView>();
            this.pools.put(position, pool);
        }
        if (pool.contains(wv)) {
            return;
        }
        if (pool.size() < this.maxPoolSize) {
            MutableContextWrapper cw = (MutableContextWrapper) wv.getContext();
            // Rebinding to the application context keeps a waiting pooled view from holding on to
            // the caller's context.
            cw.setBaseContext(cw.getApplicationContext());
            wv.setPooled(true);
            wv.resetClients();
            pool.offer(wv);
            Logger2.logArgs(decrypt_string.decrypt(new int[]{53031, 112, 66, 69, 81, 78, 66, 80, 103978, 113167, 77885,
                    105863, 106050, 104953, 109073, 107335}), new Object[0]);
        } else {
            wv.destroy();
        }
        ViewReleaser.removeFromParent(wv);
    }

    public void destroyPooled(final WebView toDestroy) {
        ThreadUtil.post(new Runnable() {

            @Override
            public void run() {
                if (pools.isEmpty()) {
                    return;
                }
                Iterator<Map.Entry<String, Queue<AdWebView>>> iterator = pools.entrySet()
                        .iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Queue<AdWebView>> entry = iterator.next();
                    Queue<AdWebView> queue = entry.getValue();
                    if (queue == null || queue.isEmpty()) {
                        continue;
                    }
                    Iterator<AdWebView> queueIterator = queue.iterator();
                    while (queueIterator.hasNext()) {
                        AdWebView webView = queueIterator.next();
                        // A null argument matches every non-null pooled view; otherwise only that
                        // same instance is matched.
                        if ((toDestroy == null && webView != null) || toDestroy != null
                                && webView == toDestroy) {
                            webView.destroy();
                            queueIterator.remove();
                        }
                    }
                }
                // After a full purge the map itself is cleared, dropping empty queues and any null
                // entries too.
                if (null == toDestroy) {
                    pools.clear();
                }
            }
        });
    }
}
