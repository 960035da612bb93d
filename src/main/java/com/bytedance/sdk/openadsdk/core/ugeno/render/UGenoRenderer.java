/*
 * Loads a template described by a TemplateState, renders it into a widget tree and adds the result
 * to the given container, reporting success or failure through LoadCallback. load takes the
 * template from UGenoDataManager's cache or, on a miss, fetches it over the network. render builds
 * a TemplateRenderer fed with the AdModel's JSON and the extra parameters set through setMap. The
 * renderer registers itself as the event handler, so touches are recorded into a shared
 * TouchInfo2. Actions with index 1 go either to the AdContainerView, along with that touch record,
 * or to DelegateLauncher. setMap, setLoadCallback and setActionCallback take effect only if called
 * before the steps that read them.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.animation.ActionHandler;
import com.bytedance.adsdk.ugeno.animation.DataSource;
import com.bytedance.adsdk.ugeno.animation.RenderCallback;
import com.bytedance.adsdk.ugeno.animation.TemplateRenderer;
import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.bytedance.sdk.openadsdk.core.network2.NetworkRequestHelper;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.ugeno.UGenoDataManager;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState;
import com.bytedance.sdk.openadsdk.core.ugeno.webview.PageWebView;
import com.bytedance.sdk.openadsdk.core.util.DelegateLauncher;
import com.bytedance.sdk.openadsdk.core.util.SystemInfoReporter;
import com.bytedance.sdk.openadsdk.core.interaction.AdContainerView;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UGenoRenderer implements ActionHandler, RenderCallback {

    private Context context;

    private TemplateState dataSource;

    private BaseWidget widget;

    private ViewGroup container;

    private LoadCallback loadCallback;

    private AdContainerView actionCallback;

    private AdModel sdkContext;

    /**
     * Set through setMap and placed into the render parameters; if it was never set, a null value
     * goes into the map.
     */
    private Map<String, Object> extraParams;

    /**
     * Shared record of the latest gesture, filled by onTouch and handed to the action callback
     * when a matching action fires.
     */
    private TouchInfo2 touchInfo = new TouchInfo2();

    /**
     * Kept from the last render call and used as the key for PageWebView's download listener and
     * release; it is null until render runs.
     */
    private JSONObject materialJson;

    public UGenoRenderer(Context context, ViewGroup loader, TemplateState dataSource, AdModel sdkContext) {
        this.context = context;
        this.container = loader;
        this.dataSource = dataSource;
        this.sdkContext = sdkContext;
    }

    public void setLoadCallback(LoadCallback callback) {
        loadCallback = callback;
    }

    /**
     * Before render has run, materialJson is still null, and that null is what gets passed on.
     */
    public void setDownloadListener(DownloadListener callback) {
        PageWebView.setDownloadListener(materialJson, callback);
    }

    public void load() {
        // Without template state nothing can be looked up or fetched, so the error code -1 is
        // reported at once.
        if (dataSource == null) {
            if (loadCallback != null) {
                loadCallback.onLoadError(-1);
            }

            return;
        }

        String tempId = dataSource.getKey();
        String version = dataSource.getName();

        // prepare is called on the state before either the cache path or the network path uses it.
        dataSource.prepare();

        // A cache hit goes straight to render on this thread. A miss fetches the template and
        // renders from the network callback, or reports -1 on failure.
        JSONObject json = UGenoDataManager.getInstance().getTemplate(tempId, version);
        if (json == null) {
            NetworkRequestHelper.fetchAndCallback(dataSource, new NetworkRequestHelper.JsonSuccessCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    UGenoRenderer.this.render(json);
                }

                @Override
                public void onFailure() {
                    if (loadCallback != null) {
                        loadCallback.onLoadError(-1);
                    }
                }
            });
        } else {
            render(json);
        }

    }

    public void render(JSONObject json) {
        TemplateRenderer renderer = new TemplateRenderer(context);

        // The AdModel is converted once, kept for later download and release calls, and bound only
        // after the tree is built.
        JSONObject data = materialJson = sdkContext.toJson();

        DataSource dataSource = new DataSource();
        dataSource.setContext(context);

        Map<String, Object> dataMap = new HashMap<>();
        // The extra parameters are exposed to the template under a single fixed key.
        dataMap.put(decrypt_string.decrypt(new int[]{54381, 6, 8, 20, 50, 31, 8, 26, 12, 31, 9, 50, 29, 12, 10, 8}), extraParams);

        dataSource.setParams(dataMap);

        renderer.setDataSource(decrypt_string.decrypt(new int[]{33289, 123, 108, 126, 104, 123, 109, 86, 121, 104, 110, 108}), dataSource);

        renderer.setEventHandler(this);

        // Widget creation and view insertion are posted to the main thread because they touch the
        // view hierarchy; render is also reached from the network callback.
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                widget = renderer.render(json);

                if (widget != null) {
                    // Data is bound only after rendering succeeds, and the view is then added with
                    // the width and height the widget reports.
                    renderer.updateData(data);
                    container.addView(widget.getView(), new FrameLayout.LayoutParams(widget.getWidth(), widget.getHeight()));
                    if (loadCallback != null) {
                        loadCallback.onLoaded(widget.getView());
                    }
                } else {
                    if (loadCallback != null) {
                        loadCallback.onLoadError(-1);
                    }
                }
            }
        });
    }

    public void setActionCallback(AdContainerView callback) {
        actionCallback = callback;
    }

    @Override
    public void handleAction(TreeNode node, ActionHandler.Callback callback, ActionHandler.Listener listener) {
        if (node == null) {
            return;
        }

        // Only nodes with index 1 are dispatched; the callback and listener arguments are not
        // used.
        if (node.getIndex() == 1) {
            dispatchAction(node, node.getJson());
        }
    }

    private void dispatchAction(TreeNode node, JSONObject json) {
        if (json == null) {
            return;
        }

        // The action name selects one of two behaviours; an empty or unmatched name is ignored.
        String name = json.optString(decrypt_string.decrypt(new int[]{62073, 13, 0, 9, 28}));
        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (name.equals(decrypt_string.decrypt(new int[]{50571, 232, 231, 226, 232, 224, 206, 253, 238, 229, 255}))) {
            if (actionCallback != null) {
                // The view of the node's model is bound together with the touch record gathered in
                // onTouch.
                actionCallback.bindAdView(node.getModel().getView(), touchInfo);
            }
        } else if (name.equals(decrypt_string.decrypt(new int[]{53165, 194, 221, 200, 195, 253, 194, 193, 196, 206, 212}))) {
            DelegateLauncher.openFromAd(context, sdkContext);
        }
    }

    @Override
    public void onTouch(BaseWidget widget, MotionEvent event) {
        // These three fields are refreshed on every event, not only on down.
        touchInfo.setDeviceId(event.getDeviceId());
        touchInfo.setToolType(event.getToolType(0));
        touchInfo.setSource(event.getSource());

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down records both integer and float raw coordinates plus a wall-clock time and
                // marks the gesture as started; it is the only case that forwards the event to
                // SystemInfoReporter.
                touchInfo.setDownX((int) event.getRawX());
                touchInfo.setDownY((int) event.getRawY());
                touchInfo.setDownRawX(event.getRawX());
                touchInfo.setDownRawY(event.getRawY());
                touchInfo.setDownTime(System.currentTimeMillis());
                touchInfo.setToolType(event.getToolType(0));
                touchInfo.setDeviceId(event.getDeviceId());
                touchInfo.setSource(event.getSource());
                touchInfo.setDown(true);
                SystemInfoReporter.feedTouchEvent(event);
                break;

            // Up and move only overwrite the latest raw position, so after an up it holds the
            // release point; up also stamps the end time.
            case MotionEvent.ACTION_UP:
                touchInfo.setRawX(event.getRawX());
                touchInfo.setRawY(event.getRawY());
                touchInfo.setUpTime(System.currentTimeMillis());
                break;

            case MotionEvent.ACTION_MOVE:
                touchInfo.setRawX(event.getRawX());
                touchInfo.setRawY(event.getRawY());
                break;

            default:
                break;
        }
    }

    public void setMap(Map<String, Object> map) {
        extraParams = map;
    }

    /**
     * Releases the PageWebView resources keyed by the JSON from the last render; no views are
     * removed from the container here.
     */
    public void destroy() {
        PageWebView.release(materialJson);
    }

    @Override
    public void onEvent(BaseWidget child, String type, ActionConfig.ActionItem action) {

    }
}
