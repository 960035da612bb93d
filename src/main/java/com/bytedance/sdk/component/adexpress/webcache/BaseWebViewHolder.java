/*
 * Wraps one SSWebView that renders an ad template. The constructor takes a view from WebViewPool
 * or builds a new one. startRender checks the request, then either runs a script in a reused page
 * or loads the url. onRenderResult sizes and shows the view, or reports failure through the
 * RenderResultCallback stored by startRender, so startRender must run first for results to reach a
 * caller. The RenderRequest's pool flag decides both how a view is obtained and how destroy hands
 * it back. Subclasses supply onStatusChanged and onRelease and may override the hooks and
 * getRenderType, where 9 selects full-size layout and a different parameter check.
 */
package com.bytedance.sdk.component.adexpress.webcache;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.cache.CacheHelper;
import com.bytedance.sdk.component.adexpress.render.AdLifecycle;
import com.bytedance.sdk.component.adexpress.render.AdViewComponent;
import com.bytedance.sdk.component.adexpress.render.InteractionListener;
import com.bytedance.sdk.component.adexpress.render.RenderData;
import com.bytedance.sdk.component.adexpress.render.RenderRequest;
import com.bytedance.sdk.component.adexpress.render.RenderResultCallback;
import com.bytedance.sdk.component.adexpress.model.TemplateInfo;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusListener;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.adexpress.ViewProvider;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.WebUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class BaseWebViewHolder implements AdViewComponent, AdLifecycle, ThemeStatusListener, ViewProvider {

    /**
     * True when createWebView returned a pooled view; startRender then runs a script in the
     * existing page instead of loading url, and markCached records the choice.
     */
    private boolean usingCachedView = false;

    /**
     * Replaced by AdContextHolder's context in initWebView when null; used for pool lookups, the
     * fallback view and size conversion.
     */
    private Context context;

    private String templateUrl;

    /**
     * May stay null if no context is available; startRender then fails with code 102.
     */
    protected SSWebView webView;

    private String url;

    /**
     * Copied from the last non-null RenderData before applyRender runs; destroy uses it to choose
     * between returning the view to the pool and destroying it.
     */
    protected boolean isVisible;
    /**
     * Passed to onStatusChanged on a successful render; starts as View.GONE.
     */
    protected int visibility = View.GONE;
    /**
     * Volatile because onRenderResult may read it on a background thread before posting to the
     * main thread.
     */
    private volatile RenderResultCallback callback;
    /**
     * Set by setPaused; a visible result while hidden is reported as a failure instead of a
     * success.
     */
    private boolean hidden;
    private InteractionListener listener;

    /**
     * Hash of the activity bound in bindActivity; 0 means none is bound, and onActivityDestroyed
     * ignores every activity in that case.
     */
    private int activityHash;

    /**
     * Makes destroy run its release steps once; later calls return early.
     */
    protected AtomicBoolean released = new AtomicBoolean(false);

    private RenderRequest adModel;

    /**
     * 配置参数
     */
    protected JSONObject jsonParams;

    protected TemplateInfo renderTracker;

    /**
     * Starts false; when true, and pooling is off, startRender requires a resource array in
     * jsonParams instead of a primary key.
     */
    private boolean preloaded = false;

    /**
     * Registers with the receiver before any view exists. When AdContextHolder is initialized,
     * initWebView does the work. Otherwise a pooled view is tried with the given context, and a
     * new SSWebView on the holder's context is the fallback, so webView is null only if both fail.
     */
    public BaseWebViewHolder(Context context, RenderRequest adModel,
                             ThemeStatusBroadcastReceiver receiver) {
        this.context = context;
        this.adModel = adModel;
        this.templateUrl = adModel.getTemplateUrl();
        receiver.register(this);
        if (AdContextHolder.isInitialized()) {
            initWebView();
        } else {
            webView = createWebView();
            if (webView == null) {
                Log.d(decrypt_string.decrypt(new int[]{27867, 140, 190, 185, 141, 178, 190, 172, 137, 190, 181, 191, 190, 169}), decrypt_string.decrypt(new int[]{40483, 74, 77, 74, 87, 116, 70, 65, 117, 74, 70, 84, 25, 3, 64, 81, 70, 66, 87, 70, 3, 116, 70, 65, 117, 74, 70, 84}));
                if (AdContextHolder.getContext() != null) {
                    webView = new SSWebView(AdContextHolder.getContext());
                }
            } else {
                usingCachedView = true;
                Log.d(decrypt_string.decrypt(new int[]{27867, 140, 190, 185, 141, 178, 190, 172, 137, 190, 181, 191, 190, 169}), decrypt_string.decrypt(new int[]{58645, 124, 123, 124, 97, 66, 112, 119, 67, 124, 112, 98, 47, 53, 103, 112, 96, 102, 112, 53, 66, 112, 119, 67, 124, 112, 98}));
            }
        }
    }

    /**
     * With neither context available this leaves webView null. A new view is wrapped in a
     * MutableContextWrapper over the application context rather than the given context.
     */
    private void initWebView() {
        if (context == null && AdContextHolder.getContext() != null) {
            context = AdContextHolder.getContext();
        }
        if (context != null) {
            webView = createWebView();
            if (webView == null) {
                Log.d(decrypt_string.decrypt(new int[]{35302, 177, 131, 132, 176, 143, 131, 145, 180, 131, 136, 130, 131, 148}), decrypt_string.decrypt(new int[]{19741, 116, 115, 116, 105, 74, 120, 127, 75, 116, 120, 106, 39, 61, 126, 111, 120, 124, 105, 120, 61, 74, 120, 127, 75, 116, 120, 106, 61, 127, 100, 61, 124, 126, 105}));
                webView = new SSWebView(new MutableContextWrapper(context.getApplicationContext()));
            } else {
                usingCachedView = true;
                Log.d(decrypt_string.decrypt(new int[]{35302, 177, 131, 132, 176, 143, 131, 145, 180, 131, 136, 130, 131, 148}), decrypt_string.decrypt(new int[]{18474, 67, 68, 67, 94, 125, 79, 72, 124, 67, 79, 93, 16, 10, 88, 79, 95, 89, 79, 10, 125, 79, 72, 124, 67, 79, 93}));
            }
        }
    }

    /**
     * A null result means the pool had no view for this template; both callers then build a new
     * SSWebView and leave usingCachedView false.
     */
    private SSWebView createWebView() {
        return adModel.isPoolEnabled() ? WebViewPool.getInstance().obtainIdleView(context, templateUrl) : WebViewPool.getInstance().obtainWarmView(context, templateUrl);
    }

    /**
     * Mirrors createWebView: a view taken with the pool flag on goes back through recycleView,
     * otherwise through returnView.
     */
    private void releaseWebView() {
        if (adModel.isPoolEnabled()) {
            WebViewPool.getInstance().recycleView(webView);
        } else {
            WebViewPool.getInstance().returnView(webView);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public SSWebView getSSWebView() {
        return webView;
    }

    public void setListener(InteractionListener listener) {
        this.listener = listener;
    }

    /**
     * 启动加载
     */
    @Override
    public void startRender(final RenderResultCallback callback) {
        // Stored first so onRenderResult can report to this callback even when startRender itself
        // fails. Checks run in order and each failure returns: missing view (102), inner WebView
        // missing after initialization (102), empty url (102), then jsonParams (103).
        this.callback = callback;
        boolean hasError = false;
        if (getSSWebView() == null) {
            hasError = true;
        } else if (AdContextHolder.isInitialized() && getSSWebView().getWebView() == null) {
            hasError = true;
        }
        if (hasError) {
            this.callback.onRenderFail(102,
                    decrypt_string.decrypt(new int[]{47420, 111, 111, 107, 89, 94, 74, 85, 89, 75, 28, 82, 73, 80, 80, 28, 85, 79, 28}) + (getSSWebView() == null) + decrypt_string.decrypt(new int[]{11110, 70, 9, 20, 70, 49, 3, 4, 16, 15, 3, 17, 70, 15, 21, 70, 8, 19, 10, 10}));
            return;
        }
        if (TextUtils.isEmpty(url)) {
            this.callback.onRenderFail(102, decrypt_string.decrypt(new int[]{47176, 61, 58, 36, 104, 33, 59, 104, 45, 37, 56, 60, 49}));
            return;
        }

        // 校验 jsonParams
        if (!adModel.isPoolEnabled()) {
            if (preloaded) {
                if (!CacheHelper.hasResourceArray(jsonParams)) {
                    this.callback.onRenderFail(103,
                            decrypt_string.decrypt(new int[]{30827, 8, 3, 4, 2, 8, 14, 75, 10, 15, 75, 15, 10, 31, 10, 75, 5, 30, 7, 7, 75, 2, 24, 75}) + (jsonParams == null));
                    return;
                }
            } else if (!CacheHelper.hasPrimaryKey(jsonParams)) {
                this.callback.onRenderFail(103, decrypt_string.decrypt(new int[]{36384, 68, 65, 84, 65, 0, 78, 85, 76, 76, 0, 73, 83, 0}) + (jsonParams == null));
                return;
            }
        } else {
            if (getRenderType() == 9 && !CacheHelper.hasSecondaryKey(jsonParams)) {
                this.callback.onRenderFail(103, decrypt_string.decrypt(new int[]{36384, 68, 65, 84, 65, 0, 78, 85, 76, 76, 0, 73, 83, 0}) + (jsonParams == null));
                return;
            }
        }

        adModel.getRenderMonitor().markCached(usingCachedView);

        // A reused view already holds a page, so url is not loaded and only a script is run; url
        // must still be non-empty to get this far.
        if (usingCachedView) {
            final String script = decrypt_string.decrypt(new int[]{44199, 205, 198, 209, 198, 212, 196, 213, 206, 215, 211, 157, 208, 206, 201, 195, 200, 208, 137, 244, 227, 236, 248, 245, 226, 244, 226, 243, 248, 245, 226, 233, 227, 226, 245, 143, 142, 156, 208, 206, 201, 195, 200, 208, 137, 244, 227, 236, 248, 243, 245, 238, 224, 224, 226, 245, 248, 245, 226, 233, 227, 226, 245, 143, 142, 156});
            try {
                SSWebView ssWebView = getSSWebView();
                ssWebView.prepareLoad();
                adModel.getRenderMonitor().markLoaded();
                WebUtils.runScript(webView.getWebView(), script);
            } catch (Exception e) {
                LogUtils.e(decrypt_string.decrypt(new int[]{21706, 157, 175, 168, 156, 163, 175, 189, 152, 175, 164, 174, 175, 184}), decrypt_string.decrypt(new int[]{1156, 246, 225, 241, 247, 225, 164, 243, 225, 230, 242, 237, 225, 243, 164, 232, 235, 229, 224, 164, 226, 229, 237, 232, 164}));
                WebViewPool.getInstance().destroyView(webView);
                this.callback.onRenderFail(102, decrypt_string.decrypt(new int[]{52537, 85, 86, 88, 93, 25, 92, 65, 90, 92, 73, 77, 80, 86, 87, 25, 80, 74, 25}) + e.getMessage());
            }
        } else {
            // A new view loads url from scratch after prepareLoad.
            SSWebView ssWebView = getSSWebView();
            ssWebView.prepareLoad();
            adModel.getRenderMonitor().markLoaded();
            ssWebView.loadPage(url);
        }
    }

    public SSWebView getWebViewRef() {
        return getSSWebView();
    }

    @Override
    public View getView() {
        return getWebViewRef();
    }

    /**
     * 销毁重置
     */
    public void destroy() {
        // released is set before onRelease so a repeat call returns at once. The view is detached
        // from its parent before going to the pool, so a reused view can be added to a new parent.
        // A visible view goes back to the pool; any other is destroyed.
        if (released.get()) {
            return;
        }
        released.set(true);
        onRelease();
        if (webView == null) {
            return;
        }
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (isVisible) {
            releaseWebView();
        } else {
            WebViewPool.getInstance().destroyView(webView);
        }
    }

    /**
     * Any exception is ignored, including one thrown when the inner WebView is missing.
     */
    public void resumeTimers() {
        if (getSSWebView() == null) {
            return;
        }
        try {
            getSSWebView().getWebView().resumeTimers();
        } catch (Exception e) {

        }
    }

    /**
     * Only affects results applied after this call; a render that already succeeded is not undone.
     */
    public void setPaused(boolean paused) {
        hidden = paused;
    }

    /**
     * 渲染视图大小
     * 控制展现和隐藏
     */
    @Override
    public void onRenderResult(final RenderData data) {
        // Failures return before isVisible changes: null data fails with 105, and render type 0
        // needs both sizes above zero, so width 300 with height 0 fails with 105, while type 9
        // skips the size check.
        if (data == null) {
            if (callback != null) {
                callback.onRenderFail(105,
                        decrypt_string.decrypt(new int[]{58772, 230, 241, 250, 240, 241, 230, 198, 241, 231, 225, 248, 224, 180, 253, 231, 180, 250, 225, 248, 248}));
            }
            return;
        }
        boolean visible = data.isVisible();
        float width = (float) data.getWidth();
        float height = (float) data.getHeight();
        if (getRenderType() == 0 && (width <= 0 || height <= 0)) {
            if (callback != null) {
                callback.onRenderFail(105,
                        decrypt_string.decrypt(new int[]{14053, 146, 140, 129, 145, 141, 197, 140, 150, 197}) + width + decrypt_string.decrypt(new int[]{32357, 13, 0, 12, 2, 13, 17, 69, 12, 22, 69}) + height);
            }
            return;
        }
        // Assigned before the thread check so the posted Runnable reads the value from this
        // result. The layout changes in applyRender touch views, so they run on the main looper,
        // either at once or by posting.
        isVisible = visible;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            applyRender(data, width, height);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    applyRender(data, width, height);
                }
            });
        }
    }

    /**
     * onVisibilityChanged runs on every result, before either branch. Success needs visible and
     * not hidden: the size is applied, onStatusChanged gets the visibility field, then the
     * callback gets the view. On failure, notifyError passes the layout type as the error code and
     * the template config as the message; an invisible result also destroys the view first.
     */
    private void applyRender(RenderData data, float width, float height) {
        onVisibilityChanged(isVisible, data.getLayoutType());

        if (isVisible && !hidden) {
            applySize(width, height);
            onStatusChanged(visibility);
            if (callback != null) {
                callback.onRenderSuccess(getSSWebView(), data);
            }
        } else {
            if (!isVisible) {
                WebViewPool.getInstance().destroyView(webView);
                notifyError(data.getLayoutType(), data.getTemplateConfig());
            } else {
               notifyError(data.getLayoutType(), data.getTemplateConfig());
            }
        }
    }

    @Override
    public void onViewClick(View clickView, int tag, ClickInfo info) {
        if (listener != null) {
            listener.onClick(clickView, tag, info);
        }
    }

    @Override
    public void onViewClickIndexed(View clickView, int tag, ClickInfo info, int interact) {
        if (listener != null) {
            listener.onClickIndexed(clickView, tag, info, interact);
        }
    }

    /**
     * Render type 9 with an initialized holder fills the parent (MATCH_PARENT both ways).
     * Otherwise width and height go through DisplayUtils.dpToPx and are cast to int, dropping any
     * fraction, so 641.7 becomes 641. Existing layout params must be FrameLayout.LayoutParams or
     * the cast throws; new ones are created only when none exist.
     */
    private void applySize(float width, float height){
        adModel.getRenderMonitor().markSized();
        int w, h;
        if (AdContextHolder.isInitialized() && getRenderType() == 9) {
            FrameLayout.LayoutParams wm = (FrameLayout.LayoutParams) getSSWebView().getLayoutParams();
            if (wm == null) {
                wm = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            w = ViewGroup.LayoutParams.MATCH_PARENT;
            h = ViewGroup.LayoutParams.MATCH_PARENT;
            wm.width = w;
            wm.height = h;
            getSSWebView().setLayoutParams(wm);
        } else {
            w = (int) DisplayUtils.dpToPx(context, width);
            h = (int) DisplayUtils.dpToPx(context, height);
            FrameLayout.LayoutParams wm = (FrameLayout.LayoutParams) getSSWebView().getLayoutParams();
            if (wm == null) {
                wm = new FrameLayout.LayoutParams(w, h);
            }
            wm.width = w;
            wm.height = h;
            getSSWebView().setLayoutParams(wm);
        }
    }

    /**
     * Does nothing when startRender was never called, since callback is then null.
     */
    private void notifyError(int layoutType, String config) {
        if (callback != null) {
            callback.onRenderFail(layoutType, config);
        }
    }

    private int getActivityHash(Activity activity) {
        return activity.hashCode();
    }

    /**
     * 贴合宿主生命周期
     */
    public void bindActivity() {
        onPrepare();
        Activity activity = ActivityLauncher.getActivity(webView);
        if (activity == null) {
            return;
        }
        this.activityHash = getActivityHash(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityHash == 0
                || activity == null
                || activity.hashCode() != activityHash
        ) {
            return;
        }
        LogUtils.e(decrypt_string.decrypt(new int[]{62173, 138, 184, 191, 139, 180, 184, 170, 143, 184, 179, 185, 184, 175}),
                decrypt_string.decrypt(new int[]{17015, 5, 18, 27, 18, 22, 4, 18, 87, 17, 5, 24, 26, 87, 22, 20, 3, 30, 1, 30, 3, 14, 87, 24, 25, 51, 18, 4, 3, 5, 24, 14}));
        destroy();
        onAfterRender();
    }

    public RenderRequest getAdModel() {
        return adModel;
    }

    protected void onPrepare() {
    }

    protected void onAfterRender() {
    }

    protected void onVisibilityChanged(boolean visible, int layoutType) {
    }

    /**
     * Subclasses override this; 0 enforces positive sizes in onRenderResult, and 9 changes the
     * jsonParams check and sizes the view to fill its parent.
     */
    @Override
    public int getRenderType() {
        return 0;
    }

    /**
     * Called after applySize on each successful render, with the visibility field.
     */
    public abstract void onStatusChanged(int status);

    /**
     * Called once from destroy, before the view is detached and handed back or destroyed.
     */
    public abstract void onRelease();
}
